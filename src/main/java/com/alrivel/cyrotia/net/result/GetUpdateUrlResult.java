/*
 * Holds a string array that is reachable both as a public field and through a getter and setter
 * sharing it.
 */
package com.alrivel.cyrotia.net.result;

import java.util.Arrays;

public class GetUpdateUrlResult {

	public String[] GetUpdateUrlResult;

	public String[] getGetUpdateUrlResult() {
		return GetUpdateUrlResult;
	}

	public void setGetUpdateUrlResult(String[] getUpdateUrlResult) {
		GetUpdateUrlResult = getUpdateUrlResult;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the elements, for example [a, b], and yields null for a null
		// array instead of throwing.
		return "GetUpdateUrlResult [GetUpdateUrlResult=" + Arrays.toString(GetUpdateUrlResult) + "]";
	}

	

	
	
}
