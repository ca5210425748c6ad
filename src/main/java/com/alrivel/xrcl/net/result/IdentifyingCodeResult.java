/*
 * Pairs the integer GetIdentifyingCodeResult code with a string IdentifyingCode, and toString
 * prints both.
 */
package com.alrivel.xrcl.net.result;

public class IdentifyingCodeResult {
	public int GetIdentifyingCodeResult;
	public String IdentifyingCode;
	@Override
	public String toString() {
		return "IdentifyingCodeResult [GetIdentifyingCodeResult="
				+ GetIdentifyingCodeResult + ", IdentifyingCode="
				+ IdentifyingCode + "]";
	}
	
	
	
}
