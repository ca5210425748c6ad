/*
 * Holds a single public integer result code, which toString prints.
 */
package com.alrivel.xrcl.net.result;

public class JudgeRepairResult {
	public int JudgeRepairResult;
	@Override
	public String toString() {
		return "JudgeRepairResult [JudgeRepairResult=" + JudgeRepairResult
				+ "]";
	}


}
