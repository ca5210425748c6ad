/*
 * The payload here is a String field, kept beside a separate integer return code.
 */
package com.alrivel.xrcl.net.result;

public class GetHistoryDataResult {

	public String getHistoryDataResult;
	public int intReturn;

	@Override
	public String toString() {
		return "GetHistoryDataResult [getHistoryDataResult="
				+ getHistoryDataResult + ", intReturn=" + intReturn + "]";
	}

	
	
}
