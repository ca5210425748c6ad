/*
 * Wraps one public int result, and toString renders it, for example SaveBillResult
 * [SaveBillResult=0].
 */
package com.alrivel.xrcl.net.result;

public class SaveBillResult {

    public int SaveBillResult;

    @Override
    public String toString() {
        return "SaveBillResult [SaveBillResult=" + SaveBillResult + "]";
    }

}
