/*
 * Carries one public integer result code, which toString prints.
 */
package com.alrivel.xrcl.net.result;

public class ComplainRepairResult {
	public int ComplainRepairResult;
	@Override
	public String toString() {
		return "ComplainRepairResult [ComplainRepairResult="
				+ ComplainRepairResult + "]";
	}

	
	
}
