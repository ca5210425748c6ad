/*
 * Holds a list of OrderInfo, a separate total count and an int result code; toString prints the
 * code first, then order and total.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.OrderInfo;

import java.util.List;

public class GetMyOrderResult {

	public List<OrderInfo> order;
	public int total;
	public int GetMyOrderResult;
	@Override
	public String toString() {
		return "GetMyOrderResult [GetMyOrderResult=" + GetMyOrderResult + ", order=" + order + ", total=" + total + "]";
	}
	
	
	
}
