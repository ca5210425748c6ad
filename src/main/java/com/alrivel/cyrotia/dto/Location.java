/*
 * Holds a result string and an int, with accessors and a toString that prints both. The values are
 * stored unchanged, and the string is null until set.
 */
package com.alrivel.cyrotia.dto;

import java.io.Serializable;

public class Location implements Serializable{

	private static final long serialVersionUID = -5313166497833563509L;

	private String GetLocationResult;

	private int intReturn;

	public String getGetLocationResult() {
		return GetLocationResult;
	}

	public void setGetLocationResult(String getLocationResult) {
		GetLocationResult = getLocationResult;
	}

	public int getIntReturn() {
		return intReturn;
	}

	public void setIntReturn(int intReturn) {
		this.intReturn = intReturn;
	}

	@Override
	public String toString() {
		return "Location [GetLocationResult=" + GetLocationResult
				+ ", intReturn=" + intReturn + "]";
	}
	
}
