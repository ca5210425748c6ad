/*
 * Holds a single int code, which toString prints inside square brackets.
 */
package com.alrivel.cyrotia.net.result;

public class CloseOrderResult {
    public int CloseOrderResult;

    @Override
    public String toString() {
        return "CloseOrderResult [CloseOrderResult=" + CloseOrderResult + "]";
    }
}
