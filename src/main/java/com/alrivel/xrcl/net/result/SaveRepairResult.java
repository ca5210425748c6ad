/*
 * Holds one public int result, and toString prints the field in bracketed name=value form.
 */
package com.alrivel.xrcl.net.result;

public class SaveRepairResult {

    public int SaveRepairResult;

    @Override
    public String toString() {
        return "SaveRepairResult [SaveRepairResult=" + SaveRepairResult + "]";
    }
}
