/*
 * Wraps one int result code, which toString prints.
 */
package com.alrivel.cyrotia.net.result;

public class SaveBillResult {

	public int SaveBillResult;
	@Override
	public String toString() {
		return "SaveBillResult [SaveBillResult=" + SaveBillResult + "]";
	}
	
	
	
}
