/*
 * Holds a driver-handling reply as two public fields, an int result code and an error message,
 * plus a toString of both.
 */
package com.alrivel.xrcl.net.result;

public class DealDriverResult {
    public int DealDriverResult;

    public String errorMsg;

    @Override
    public String toString() {
        return "DealDriverResult [DealDriverResult=" + DealDriverResult + ", errorMsg=" + errorMsg + "]";
    }
}
