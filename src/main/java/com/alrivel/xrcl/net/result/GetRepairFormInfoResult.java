/*
 * Pairs an integer result code with one RepairFormInfo object; both are public fields, and
 * toString prints both.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.RepairFormInfo;

public class GetRepairFormInfoResult {
	public int GetRepairFormInfoResult;
	public RepairFormInfo repairFormInfo;
	@Override
	public String toString() {
		return "GetRepairFormInfoResult [GetRepairFormInfoResult="
				+ GetRepairFormInfoResult + ", repairFormInfo="
				+ repairFormInfo + "]";
	}
	
	
}
