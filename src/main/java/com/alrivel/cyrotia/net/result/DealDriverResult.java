/*
 * Holds an int code and an error message; toString prints both unquoted inside square brackets.
 */
package com.alrivel.cyrotia.net.result;

public class DealDriverResult {
    public int DealDriverResult;
    public String errorMsg;

    @Override
    public String toString() {
        return "DealDriverResult [DealDriverResult=" + DealDriverResult
                + ", errorMsg=" + errorMsg + "]";
    }
}
