// Stand-in for inuker BluetoothKit (com.inuker.bluetooth.library.BluetoothClient): a device stand-in.
// No radio is used. A search finds the devices a test registered with addDevice; connect, notify and
// write answer through the caller's callbacks on the main thread; written frames are kept on the device.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothClient {

    /** A device within reach: what a search reports, the profile a connection returns, what it was sent. */
    public static class Device {
        public final String name, mac;
        public final int rssi;
        public final android.bluetooth.BluetoothDevice device;
        public final BleGattProfile profile = new BleGattProfile();
        /** Every frame written to the device, in order. */
        public final List<byte[]> written = new ArrayList<>();
        /** Bytes the device sends to its notify subscriber after each write; null sends nothing. */
        public byte[] answer;
        public boolean connected;
        private UUID notifyService, notifyCharacter;
        private BleNotifyResponse notifyResponse;

        Device(String name, String mac, int rssi) {
            this.name = name;
            this.mac = mac;
            this.rssi = rssi;
            device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        }

        /** Adds a service with its characteristics to the profile a connection returns. */
        public Device addService(UUID service, BleGattCharacter... characters) {
            BleGattService s = new BleGattService(service);
            for (BleGattCharacter c : characters) s.getCharacters().add(c);
            profile.getServices().add(s);
            return this;
        }

        public Device answer(byte[] bytes) {
            answer = bytes;
            return this;
        }
    }

    private static final Map<String, Device> DEVICES = new LinkedHashMap<>();
    private static final List<BluetoothStateListener> STATE_LISTENERS = new CopyOnWriteArrayList<>();
    private static final Map<String, List<BleConnectStatusListener>> STATUS_LISTENERS = new LinkedHashMap<>();
    private static boolean opened = true, openable = true;

    /** A device within reach from now on; mac as "AA:BB:CC:DD:EE:FF" (upper case). */
    public static Device addDevice(String name, String mac, int rssi) {
        Device d = new Device(name, mac, rssi);
        DEVICES.put(mac, d);
        return d;
    }

    public static Device getDevice(String mac) { return DEVICES.get(mac); }

    /** Switches Bluetooth on or off and tells the registered state listeners. */
    public static void setBluetoothOpened(boolean open) {
        if (opened == open) return;
        opened = open;
        Handler main = new Handler(Looper.getMainLooper());
        for (BluetoothStateListener l : STATE_LISTENERS) main.post(() -> l.onBluetoothStateChanged(open));
    }

    /** Whether openBluetooth() can switch Bluetooth on. */
    public static void setBluetoothOpenable(boolean canOpen) { openable = canOpen; }

    /** Forgets all devices and listeners; Bluetooth is opened again. */
    public static void reset() {
        DEVICES.clear();
        STATE_LISTENERS.clear();
        STATUS_LISTENERS.clear();
        opened = openable = true;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private Runnable pendingStop;
    private SearchResponse searching;

    public BluetoothClient(Context context) {
    }

    public boolean isBluetoothOpened() { return opened; }

    public boolean openBluetooth() {
        if (!openable) return false;
        setBluetoothOpened(true);
        return true;
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) { STATE_LISTENERS.add(listener); }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) { STATE_LISTENERS.remove(listener); }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = STATUS_LISTENERS.get(mac);
        if (list == null) STATUS_LISTENERS.put(mac, list = new CopyOnWriteArrayList<>());
        list.add(listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = STATUS_LISTENERS.get(mac);
        if (list != null) list.remove(listener);
    }

    /**
     * Every registered device is reported in one batch right after onSearchStarted, and the
     * request is read only for its total time; the library instead reports devices one by one as
     * its scan passes find them.
     */
    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        searching = response;
        List<Device> found = opened ? new ArrayList<>(DEVICES.values()) : new ArrayList<>();
        main.post(() -> {
            response.onSearchStarted();
            for (Device d : found) response.onDeviceFounded(new SearchResult(d.device, d.name, d.rssi));
        });
        pendingStop = () -> {
            searching = null;
            pendingStop = null;
            response.onSearchStopped();
        };
        main.postDelayed(pendingStop, request.getDuration());
    }

    public void stopSearch() {
        if (searching == null) return;
        main.removeCallbacks(pendingStop);
        SearchResponse r = searching;
        searching = null;
        pendingStop = null;
        main.post(r::onSearchCanceled);
    }

    public void connect(String mac, BleConnectResponse response) { connect(mac, null, response); }

    /**
     * The options are ignored, so no retry or time-out applies and the answer is posted at once;
     * the library retries a failed connection and bounds its wait as these options set.
     */
    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        Device d = opened ? DEVICES.get(mac) : null;
        main.post(() -> {
            if (d == null) {
                response.onResponse(Constants.REQUEST_FAILED, null);
                return;
            }
            if (!d.connected) {
                d.connected = true;
                status(mac, Constants.STATUS_CONNECTED);
            }
            response.onResponse(Constants.REQUEST_SUCCESS, d.profile);
        });
    }

    public void disconnect(String mac) {
        Device d = DEVICES.get(mac);
        if (d == null || !d.connected) return;
        d.connected = false;
        d.notifyResponse = null;
        main.post(() -> status(mac, Constants.STATUS_DISCONNECTED));
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        Device d = DEVICES.get(mac);
        boolean ok = d != null && d.connected && has(d, service, character);
        if (ok) {
            d.notifyService = service;
            d.notifyCharacter = character;
            d.notifyResponse = response;
        }
        main.post(() -> response.onResponse(ok ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED));
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        Device d = DEVICES.get(mac);
        boolean ok = d != null && d.connected && has(d, service, character);
        if (ok) d.written.add(value.clone());
        main.post(() -> {
            response.onResponse(ok ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED);
            BleNotifyResponse n = ok ? d.notifyResponse : null;
            if (n != null && d.answer != null) n.onNotify(d.notifyService, d.notifyCharacter, d.answer.clone());
        });
    }

    private static boolean has(Device d, UUID service, UUID character) {
        BleGattService s = d.profile.getService(service);
        if (s == null || character == null) return false;
        for (BleGattCharacter c : s.getCharacters()) if (c.getUuid().equals(character)) return true;
        return false;
    }

    private static void status(String mac, int status) {
        List<BleConnectStatusListener> list = STATUS_LISTENERS.get(mac);
        if (list != null) for (BleConnectStatusListener l : list) l.onConnectStatusChanged(mac, status);
    }
}
