/*
 * Pairs an integer result code with a string IdentifyingCode; toString prints the string as it is.
 */
package com.alrivel.xrcl.net.result;

public class GetCodeByLogNameResult {
	public int GetCodeByLogNameResult;
	public String IdentifyingCode;
	@Override
	public String toString() {
		return "GetCodeByLogNameResult [GetCodeByLogNameResult="
				+ GetCodeByLogNameResult + ", IdentifyingCode=" + IdentifyingCode
				+ "]";
	}
	
	
	
}
