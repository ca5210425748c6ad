/*
 * Carries an integer result code, a list of OrderInfo entries and a total count that is stored on
 * its own.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.OrderInfo;

import java.util.ArrayList;

public class GetMyOrderResult {
	public int GetMyOrderResult;
	public ArrayList<OrderInfo> order;
	public int total;
	@Override
	public String toString() {
		return "GetMyOrderResult [GetMyOrderResult=" + GetMyOrderResult
				+ ", order=" + order + ", total=" + total + "]";
	}
	
	
}
