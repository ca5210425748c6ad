/*
 * Holds one public integer result code, which toString echoes.
 */
package com.alrivel.xrcl.net.result;

public class ChangeOrderResult {
	public int ChangeOrderResult;
	@Override
	public String toString() {
		return "ChangeOrderResult [ChangeOrderResult=" + ChangeOrderResult
				+ "]";
	}


}
