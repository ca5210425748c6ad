// Stand-in for inuker BluetoothKit (connect.response.BleNotifyResponse).
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

/**
 * Notified values and setup code.
 */
public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
