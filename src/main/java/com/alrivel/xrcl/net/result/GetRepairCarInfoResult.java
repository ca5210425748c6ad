/*
 * Keeps a result code and one RepairCarInfo in private fields, which getter and setter pairs reach
 * and toString prints.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.RepairCarInfo;

public class GetRepairCarInfoResult {
	private int GetRepairCarInfoResult;
	private RepairCarInfo repairCarInfo;
	
	public int getGetRepairCarInfoResult() {
		return GetRepairCarInfoResult;
	}
	public void setGetRepairCarInfoResult(int getRepairCarInfoResult) {
		// The parameter's lowercase first letter keeps it distinct from the field, so this bare
		// assignment updates the field.
		GetRepairCarInfoResult = getRepairCarInfoResult;
	}
	public RepairCarInfo getRepairCarInfo() {
		return repairCarInfo;
	}
	public void setRepairCarInfo(RepairCarInfo repairCarInfo) {
		this.repairCarInfo = repairCarInfo;
	}
	@Override
	public String toString() {
		return "GetRepairCarInfoResult [GetRepairCarInfoResult="
				+ GetRepairCarInfoResult + ", repairCarInfo=" + repairCarInfo
				+ "]";
	}
	
	
}
