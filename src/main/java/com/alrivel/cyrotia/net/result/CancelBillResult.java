/*
 * Holds a single int code, which toString prints inside square brackets.
 */
package com.alrivel.cyrotia.net.result;

public class CancelBillResult {
    public int CancelBillResult;

    @Override
    public String toString() {
        return "CancelBillResult [CancelBillResult=" + CancelBillResult + "]";
    }
}
