/*
 * Keeps a result code and a list of RepairCarInfo entries in private fields, which are reached
 * only through the getter and setter pairs.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.RepairCarInfo;

import java.util.ArrayList;

public class GetCarIsRepairResult {
	private int GetCarIsRepairResult;
	private ArrayList<RepairCarInfo> repairCarInfos;
	
	public int getGetCarIsRepairResult() {
		return GetCarIsRepairResult;
	}
	public void setGetCarIsRepairResult(int getCarIsRepairResult) {
		// The parameter's lowercase first letter keeps it distinct from the field, so the bare
		// name here is the field.
		GetCarIsRepairResult = getCarIsRepairResult;
	}
	public ArrayList<RepairCarInfo> getRepairCarInfos() {
		return repairCarInfos;
	}
	public void setRepairCarInfos(ArrayList<RepairCarInfo> repairCarInfos) {
		this.repairCarInfos = repairCarInfos;
	}
	@Override
	public String toString() {
		return "GetCarIsRepairResult [GetCarIsRepairResult="
				+ GetCarIsRepairResult + ", repairCarInfos=" + repairCarInfos
				+ "]";
	}
	
	
}
