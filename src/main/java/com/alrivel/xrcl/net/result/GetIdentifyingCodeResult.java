/*
 * Pairs an integer result code with a string IdentifyingCode; both are public, and toString prints
 * both.
 */
package com.alrivel.xrcl.net.result;

public class GetIdentifyingCodeResult {
	public int GetIdentifyingCodeResult;
	public String IdentifyingCode;
	@Override
	public String toString() {
		return "GetIdentifyingCodeResult [GetIdentifyingCodeResult="
				+ GetIdentifyingCodeResult + ", IdentifyingCode=" + IdentifyingCode
				+ "]";
	}
	
	
	
}
