/*
 * Pairs a RepairFormInfo with an int result code; toString prints the code, then the form info,
 * writing null if it is unset.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.RepairFormInfo;

public class GetRepairFormInfoResult {

	public RepairFormInfo repairFormInfo;
	public int GetRepairFormInfoResult;
	@Override
	public String toString() {
		return "GetRepairFormInfoResult [GetRepairFormInfoResult=" + GetRepairFormInfoResult + ", repairFormInfo="
				+ repairFormInfo + "]";
	}
	
	
}
