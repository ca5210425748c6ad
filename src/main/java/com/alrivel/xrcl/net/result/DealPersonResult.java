package com.alrivel.xrcl.net.result;

/** Answer of DealPerson: 1 done, -1 session refused, else an error with errorMsg. */
public class DealPersonResult {
	public int DealPersonResult;
	public String errorMsg;

	public int getDealPersonResult() {
		return DealPersonResult;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
