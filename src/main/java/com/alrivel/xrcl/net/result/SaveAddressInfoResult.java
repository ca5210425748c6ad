/*
 * Holds a single public int result, and toString prints it in bracketed name=value form.
 */
package com.alrivel.xrcl.net.result;

public class SaveAddressInfoResult {

    public int SaveAddressInfoResult;

    @Override
    public String toString() {
        return "SaveAddressInfoResult [SaveAddressInfoResult=" + SaveAddressInfoResult + "]";
    }
}
