/*
 * Holds a string payload under the class's name, plus an integer return code.
 */
package com.alrivel.xrcl.net.result;

public class GetLocationResult {

	public String GetLocationResult;
	public int intReturn;

	@Override
	public String toString() {
		return "GetLocationResult [GetLocationResult=" + GetLocationResult
				+ ", intReturn=" + intReturn + "]";
	}

}
