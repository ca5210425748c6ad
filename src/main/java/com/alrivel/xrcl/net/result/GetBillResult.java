/*
 * Pairs an integer result code with a single BillContentInfo, which prints as null until it is
 * assigned.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.BillContentInfo;

public class GetBillResult {
	public int GetBillResult;
	public BillContentInfo billContentInfo;
	@Override
	public String toString() {
		return "GetBillResult [GetBillResult=" + GetBillResult
				+ ", billContentInfo=" + billContentInfo + "]";
	}
	
	
	
}
