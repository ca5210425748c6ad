/*
 * Holds a result code and one ComplainInfo in private fields, which getters and setters expose and
 * toString prints.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.ComplainInfo;

public class GetComplainRepairResult {
	private int ComplainRepairResult;
	private ComplainInfo complainInfo;
	public int getComplainRepairResult() {
		return ComplainRepairResult;
	}
	public void setComplainRepairResult(int complainRepairResult) {
		// The lowercase parameter name leaves the field unshadowed, so this assignment writes the
		// field.
		ComplainRepairResult = complainRepairResult;
	}
	public ComplainInfo getComplainInfo() {
		return complainInfo;
	}
	public void setComplainInfo(ComplainInfo complainInfo) {
		this.complainInfo = complainInfo;
	}
	@Override
	public String toString() {
		return "GetComplainRepairResult [ComplainRepairResult="
				+ ComplainRepairResult + ", complainInfo=" + complainInfo + "]";
	}
	
	
}
