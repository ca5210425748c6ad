/*
 * Holds one int code, shown by toString inside square brackets.
 */
package com.alrivel.cyrotia.net.result;

public class CancelRepairResult {

    public int CancelRepairResult;

    @Override
    public String toString() {
        return "CancelRepairResult [CancelRepairResult=" + CancelRepairResult + "]";
    }

}
