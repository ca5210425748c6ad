/*
 * Holds a result string and an int, with accessors and a toString that prints both. Neither value
 * is checked or parsed, and the string stays null until set.
 */
package com.alrivel.cyrotia.dto;

import java.io.Serializable;

public class HistoryData implements Serializable {

	private static final long serialVersionUID = -6834008766832779894L;
	
	private String getHistoryDataResult;

	private int intReturn;

	public String getGetHistoryDataResult() {
		return getHistoryDataResult;
	}

	public void setGetHistoryDataResult(String getHistoryDataResult) {
		this.getHistoryDataResult = getHistoryDataResult;
	}

	public int getIntReturn() {
		return intReturn;
	}

	public void setIntReturn(int intReturn) {
		this.intReturn = intReturn;
	}

	@Override
	public String toString() {
		return "HistoryData [getHistoryDataResult=" + getHistoryDataResult
				+ ", intReturn=" + intReturn + "]";
	}
	
}
