/*
 * Pairs an int code with a BillContentInfo; toString prints both in square brackets using that
 * object's toString.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.BillContentInfo;

public class GetBillResult {
    public int GetBillResult;
    public BillContentInfo billContentInfo;

    @Override
    public String toString() {
        return "GetBillResult [GetBillResult=" + GetBillResult
                + ", billContentInfo=" + billContentInfo + "]";
    }
}
