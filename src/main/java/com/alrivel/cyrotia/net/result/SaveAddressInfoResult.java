/*
 * Wraps a single int result code value, printed by toString.
 */
package com.alrivel.cyrotia.net.result;

public class SaveAddressInfoResult {

	public int SaveAddressInfoResult;
	@Override
	public String toString() {
		return "SaveAddressInfoResult [SaveAddressInfoResult=" + SaveAddressInfoResult + "]";
	}
	
	
	

}
