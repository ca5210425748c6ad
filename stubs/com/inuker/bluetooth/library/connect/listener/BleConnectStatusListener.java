// Stand-in for inuker BluetoothKit (connect.listener.BleConnectStatusListener).
package com.inuker.bluetooth.library.connect.listener;

public interface BleConnectStatusListener {
    void onConnectStatusChanged(String mac, int status);
}
