/*
 * Wraps a single int result code, which toString prints.
 */
package com.alrivel.cyrotia.net.result;

public class JudgeRepairResult {

	public int JudgeRepairResult;
	@Override
	public String toString() {
		return "JudgeRepairResult [JudgeRepairResult=" + JudgeRepairResult + "]";
	}
	
}
