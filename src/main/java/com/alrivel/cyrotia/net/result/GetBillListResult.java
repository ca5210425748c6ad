/*
 * Combines an int code, a List of BillInfo entries and a separate int total; toString prints all
 * three in braces.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.BillInfo;

import java.util.List;

public class GetBillListResult {
    public int GetBillListResult;
    public List<BillInfo> billInfos;
    public int total;

    @Override
    public String toString() {
        return "GetBillListResult{" +
                "GetBillListResult=" + GetBillListResult +
                ", billInfos=" + billInfos +
                ", total=" + total +
                '}';
    }
}
