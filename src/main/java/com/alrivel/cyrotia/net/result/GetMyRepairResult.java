/*
 * Pairs one RepairContentInfo with an int result code; toString prints the code, then the content
 * info's own string.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.RepairContentInfo;

public class GetMyRepairResult {

	public RepairContentInfo contentInfo;
	public int GetMyRepairResult;
	@Override
	public String toString() {
		return "GetMyRepairResult [GetMyRepairResult=" + GetMyRepairResult + ", contentInfo=" + contentInfo + "]";
	}

}
