/*
 * Holds an integer result code, a list of RepairInfo entries and a total count kept apart from the
 * list's size.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.RepairInfo;

import java.util.ArrayList;

public class GetMyRepairListResult {
	public int GetMyRepairListResult;
	public ArrayList<RepairInfo> repairs;
	public int total;
	@Override
	public String toString() {
		return "GetMyRepairListResult [GetMyRepairListResult="
				+ GetMyRepairListResult + ", repairs=" + repairs + ", total="
				+ total + "]";
	}
	

}
