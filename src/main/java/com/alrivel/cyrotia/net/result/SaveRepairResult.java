/*
 * Pairs an int result code with an errorMsg; toString quotes the message, printing null as 'null'.
 */
package com.alrivel.cyrotia.net.result;

public class SaveRepairResult {

	public int SaveRepairResult;
	public String errorMsg;
	@Override
	public String toString() {
		return "SaveRepairResult{" +
				"SaveRepairResult=" + SaveRepairResult +
				", errorMsg='" + errorMsg + '\'' +
				'}';
	}
}
