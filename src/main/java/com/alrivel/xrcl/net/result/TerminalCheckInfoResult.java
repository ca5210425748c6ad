/*
 * Pairs an int result with a list of TerminalCheckInfo entries. toString prints the list through
 * ArrayList's own toString, so each element's toString decides what appears inside the brackets.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.TerminalCheckInfo;

import java.util.ArrayList;

public class TerminalCheckInfoResult {

	public int TermianlCheckResult;
	public ArrayList<TerminalCheckInfo> checkInfos;
	@Override
	public String toString() {
		return "TerminalCheckInfoResult [TermianlCheckResult="
				+ TermianlCheckResult + ", checkInfos=" + checkInfos + "]";
	}

}
