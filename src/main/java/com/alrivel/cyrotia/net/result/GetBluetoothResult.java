/*
 * Holds an int code, a message string and a BluetoothInfo.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.BluetoothInfo;

public class GetBluetoothResult {

    public int GetBluetoothResult;
    public String msg;
    public BluetoothInfo info;

    /**
     * Named constants -2, -3 and 1; annotation members are implicitly public static final.
     */
    public @interface ResultCode {
        int NEED_APPLY_CODE = -2;
        int VERIFY_CODE = -3;
        int SUCCESS = 1;
    }
}
