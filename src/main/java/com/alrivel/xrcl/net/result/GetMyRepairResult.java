/*
 * Pairs an integer result code with a single RepairContentInfo, which toString shows as
 * contentInfo.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.RepairContentInfo;

public class GetMyRepairResult {
	public int GetMyRepairResult;
	public RepairContentInfo contentInfo;
	@Override
	public String toString() {
		return "GetMyRepairResult [GetMyRepairResult=" + GetMyRepairResult
				+ ", contentInfo=" + contentInfo + "]";
	}
	

}
