/*
 * Holds one public integer result code and nothing else; toString prints it.
 */
package com.alrivel.xrcl.net.result;

public class DeleteAddressInfoResult {
	public int DeleteAddressInfoResult;
	@Override
	public String toString() {
		return "DeleteAddressInfoResult [DeleteAddressInfoResult="
				+ DeleteAddressInfoResult + "]";
	}


}
