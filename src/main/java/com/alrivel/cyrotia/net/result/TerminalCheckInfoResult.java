/*
 * Holds an int result code in TermianlCheckResult and a list of TerminalCheckInfo; toString prints
 * both under those names.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.TerminalCheckInfo;

import java.util.List;

public class TerminalCheckInfoResult {

	public int TermianlCheckResult;
	public List<TerminalCheckInfo> checkInfos;
	@Override
	public String toString() {
		return "TerminalCheckInfoResult [TermianlCheckResult=" + TermianlCheckResult + ", checkInfos=" + checkInfos
				+ "]";
	}
	
	
	
}
