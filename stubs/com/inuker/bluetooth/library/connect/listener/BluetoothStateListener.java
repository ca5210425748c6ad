// Stand-in for inuker BluetoothKit (connect.listener.BluetoothStateListener).
package com.inuker.bluetooth.library.connect.listener;

public interface BluetoothStateListener {
    void onBluetoothStateChanged(boolean openOrClosed);
}
