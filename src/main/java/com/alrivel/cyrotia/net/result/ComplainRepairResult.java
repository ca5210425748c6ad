/*
 * Holds one int code; toString wraps it in square brackets with its field name.
 */
package com.alrivel.cyrotia.net.result;

public class ComplainRepairResult {
    public int ComplainRepairResult;

    @Override
    public String toString() {
        return "ComplainRepairResult [ComplainRepairResult=" + ComplainRepairResult + "]";
    }
}
