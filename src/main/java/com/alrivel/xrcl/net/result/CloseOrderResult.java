/*
 * Holds a single public integer result code, which toString reports.
 */
package com.alrivel.xrcl.net.result;

public class CloseOrderResult {
	public int CloseOrderResult;
	@Override
	public String toString() {
		return "CloseOrderResult [CloseOrderResult=" + CloseOrderResult + "]";
	}


}
