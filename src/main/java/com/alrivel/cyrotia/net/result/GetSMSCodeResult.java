/*
 * Carries an int result code and an errorMsg; toString quotes the message, printing null as
 * 'null'.
 */
package com.alrivel.cyrotia.net.result;

public class GetSMSCodeResult {
	public int GetSMSCodeResult;
	public String errorMsg;
	@Override
	public String toString() {
		return "GetSMSCodeResult{" +
				"GetSMSCodeResult=" + GetSMSCodeResult +
				", errorMsg='" + errorMsg + '\'' +
				'}';
	}
}
