/*
 * Holds a list of RepairInfo, a total count kept apart from the list and an int result code;
 * toString leads with the code.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.RepairInfo;

import java.util.List;

public class GetMyRepairListResult {

	public List<RepairInfo> repairs;
	public int total;
	public int GetMyRepairListResult;
	@Override
	public String toString() {
		return "GetMyRepairListResult [GetMyRepairListResult=" + GetMyRepairListResult + ", repairs=" + repairs
				+ ", total=" + total + "]";
	}
	
	
}
