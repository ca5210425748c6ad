/*
 * Keeps a result code and a RepairFormInfo, exposed as car, in private fields with getters and
 * setters.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.RepairFormInfo;

public class GetrSaveRepairResult {
	private int SaveRepairResult;
	private RepairFormInfo car;
	
	public int getSaveRepairResult() {
		return SaveRepairResult;
	}
	public void setSaveRepairResult(int saveRepairResult) {
		// The lowercase parameter name leaves the field unshadowed, so this assignment writes the
		// field.
		SaveRepairResult = saveRepairResult;
	}
	public RepairFormInfo getCar() {
		return car;
	}
	public void setCar(RepairFormInfo car) {
		this.car = car;
	}
	@Override
	public String toString() {
		return "GetrSaveRepairResult [SaveRepairResult=" + SaveRepairResult
				+ ", car=" + car + "]";
	}
	
}
