/*
 * Pairs an int result code with a photoUrl string; toString prints both, a null url as null.
 */
package com.alrivel.cyrotia.net.result;

public class SaveCarDriverResult {

	public int SaveCarDriverResult;
	public String photoUrl;
	@Override
	public String toString() {
		return "SaveCarDriverResult [SaveCarDriverResult=" + SaveCarDriverResult + ", photoUrl=" + photoUrl + "]";
	}
	
	
}
