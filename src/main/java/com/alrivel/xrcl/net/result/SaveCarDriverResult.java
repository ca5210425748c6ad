/*
 * Pairs an int result with a photo URL string, and toString prints both, showing "null" for an
 * unset URL.
 */
package com.alrivel.xrcl.net.result;

public class SaveCarDriverResult {


	public int SaveCarDriverResult;
	public String photoUrl;
	
	@Override
	public String toString() {
		return "SaveCarDriverResult [SaveCarDriverResult="
				+ SaveCarDriverResult + ", photoUrl=" + photoUrl + "]";
	}

	
}
