/*
 * Pairs an integer result code with one Alarm object; both are public, and toString prints both.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.Alarm;

public class GetAlarmResult {
	public int GetAlarmResult;
	public Alarm alarm;
	@Override
	public String toString() {
		return "GetAlarmResult [GetAlarmResult=" + GetAlarmResult + ", alarm="
				+ alarm + "]";
	}
	

}
