// Stand-in for inuker BluetoothKit (search.SearchResult): a found device; equal results share the MAC address.
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

/**
 * Equality and hash use only the address; getName turns a null name into "NULL".
 */
public class SearchResult {
    public BluetoothDevice device;
    public int rssi;
    private final String name;

    public SearchResult(BluetoothDevice device, String name, int rssi) {
        this.device = device;
        this.name = name;
        this.rssi = rssi;
    }

    public String getName() { return name == null ? "NULL" : name; }

    public String getAddress() { return device.getAddress(); }

    @Override
    public boolean equals(Object o) {
        return o instanceof SearchResult && getAddress().equals(((SearchResult) o).getAddress());
    }

    @Override
    public int hashCode() { return getAddress().hashCode(); }

    @Override
    public String toString() { return "SearchResult{" + getName() + ", " + getAddress() + ", rssi=" + rssi + "}"; }
}
