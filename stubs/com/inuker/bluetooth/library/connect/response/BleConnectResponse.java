// Stand-in for inuker BluetoothKit (connect.response.BleConnectResponse).
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

/**
 * Receives a connect's code and profile.
 */
public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile data);
}
