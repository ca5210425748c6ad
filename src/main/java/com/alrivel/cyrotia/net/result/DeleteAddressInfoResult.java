/*
 * Holds a single int code, which toString prints with its field name in square brackets.
 */
package com.alrivel.cyrotia.net.result;

public class DeleteAddressInfoResult {

    public int DeleteAddressInfoResult;

    @Override
    public String toString() {
        return "DeleteAddressInfoResult [DeleteAddressInfoResult=" + DeleteAddressInfoResult + "]";
    }

}
