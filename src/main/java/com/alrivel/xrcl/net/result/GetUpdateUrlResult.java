/*
 * Holds a String array; toString uses Arrays.toString to list its elements, or prints null when
 * the array is null.
 */
package com.alrivel.xrcl.net.result;

import java.util.Arrays;

public class GetUpdateUrlResult {
	public String[] GetUpdateUrlResult;

	@Override
	public String toString() {
		return "GetUpdateUrlResult [GetUpdateUrlResult="
				+ Arrays.toString(GetUpdateUrlResult) + "]";
	}

}
