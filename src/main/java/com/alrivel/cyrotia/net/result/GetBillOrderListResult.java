/*
 * Holds a total count, a List of BillOrder entries and an int code; toString prints them in that
 * declared order inside square brackets.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.BillOrder;

import java.util.List;

public class GetBillOrderListResult {
    public int total;
    public List<BillOrder> billOrders;
    public int GetBillOrderListResult;

    @Override
    public String toString() {
        return "GetBillOrderListResult [total=" + total + ", billOrders="
                + billOrders + ", GetBillOrderListResult="
                + GetBillOrderListResult + "]";
    }
}
