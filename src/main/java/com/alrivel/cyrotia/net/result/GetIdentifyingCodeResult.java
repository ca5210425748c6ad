/*
 * Pairs an int result code with the IdentifyingCode string and an errorMsg; toString prints all
 * three fields in declaration order.
 */
package com.alrivel.cyrotia.net.result;

public class GetIdentifyingCodeResult {

	public int GetIdentifyingCodeResult;
	public String IdentifyingCode;
	public String errorMsg;
	@Override
	public String toString() {
		return "GetIdentifyingCodeResult [GetIdentifyingCodeResult=" + GetIdentifyingCodeResult + ", IdentifyingCode="
				+ IdentifyingCode + ", errorMsg=" + errorMsg + "]";
	}
	
	
	
}
