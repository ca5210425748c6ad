/*
 * Carries a result code, a list of BillInfo entries and a total count that is set apart from the
 * list's size.
 */
package com.alrivel.xrcl.net.result;

import com.alrivel.cyrotia.entity.BillInfo;

import java.util.ArrayList;

public class GetBillListResult {
	public int GetBillListResult;
	public ArrayList<BillInfo> billInfos;
	public int total;
	@Override
	public String toString() {
		return "GetBillListResult [GetBillListResult=" + GetBillListResult
				+ ", billInfos=" + billInfos + ", total=" + total + "]";
	}
	
	
	
}
