/*
 * Pairs a RepairCarInfo with an int result code; toString prints the code first, then the car
 * info, or null when unset.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.RepairCarInfo;

public class GetRepairCarInfoResult {

	public RepairCarInfo repairCarInfo;
	public int GetRepairCarInfoResult;
	@Override
	public String toString() {
		return "GetRepairCarInfoResult{" +
				"GetRepairCarInfoResult=" + GetRepairCarInfoResult +
				", repairCarInfo=" + repairCarInfo +
				'}';
	}
}
