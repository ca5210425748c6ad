/*
 * Holds a result string and an int return code; toString prints both, with a null string shown as
 * null.
 */
package com.alrivel.cyrotia.net.result;

public class GetHistoryDataResult {

	public String getHistoryDataResult;
	public int intReturn;
	@Override
	public String toString() {
		return "GetHistoryDataResult [getHistoryDataResult=" + getHistoryDataResult + ", intReturn=" + intReturn
				+ "]";
	}

}
