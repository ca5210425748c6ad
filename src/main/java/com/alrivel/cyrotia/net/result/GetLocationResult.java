/*
 * Holds a location string and an int return code, both printed by toString.
 */
package com.alrivel.cyrotia.net.result;

public class GetLocationResult {

	public String GetLocationResult;
	public int intReturn;
	@Override
	public String toString() {
		return "GetLocationResult [GetLocationResult=" + GetLocationResult + ", intReturn=" + intReturn
				+ "]";
	}
	
	
}
