/*
 * Holds a total count, a list of BillOrder entries and a result code; toString prints them in that
 * declared order.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.BillOrder;

import java.util.ArrayList;

public class GetBillOrderListResult {
	public int total;
	public ArrayList<BillOrder> billOrders;
	public int GetBillOrderListResult;
	@Override
	public String toString() {
		return "GetBillOrderListResult [total=" + total + ", billOrders="
				+ billOrders + ", GetBillOrderListResult="
				+ GetBillOrderListResult + "]";
	}
	
	
	
}
