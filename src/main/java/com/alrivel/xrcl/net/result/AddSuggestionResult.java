/*
 * Holds a boolean outcome and an integer return code as public fields, and toString shows both.
 */
package com.alrivel.xrcl.net.result;

public class AddSuggestionResult {
	public boolean AddSuggestionResult;
	public int intReturn;
	@Override
	public String toString() {
		return "AddSuggestionResult [AddSuggestionResult="
				+ AddSuggestionResult + ", intReturn=" + intReturn + "]";
	}

	
	
}
