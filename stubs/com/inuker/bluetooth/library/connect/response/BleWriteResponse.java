// Stand-in for inuker BluetoothKit (connect.response.BleWriteResponse).
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
