/*
 * Holds a single public integer result code, and toString prints just that value.
 */
package com.alrivel.xrcl.net.result;

public class CancelRepairResult {
	public int CancelRepairResult;
	@Override
	public String toString() {
		return "CancelRepairResult [CancelRepairResult=" + CancelRepairResult
				+ "]";
	}


}
