/*
 * Wraps one public integer result code, which toString prints.
 */
package com.alrivel.xrcl.net.result;

public class CancelBillResult {
	public int CancelBillResult;
	@Override
	public String toString() {
		return "CancelBillResult [CancelBillResult=" + CancelBillResult + "]";
	}


}
