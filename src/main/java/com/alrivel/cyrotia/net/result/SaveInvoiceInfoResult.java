/*
 * Wraps a single int result code value, printed by toString.
 */
package com.alrivel.cyrotia.net.result;

public class SaveInvoiceInfoResult {

	public int SaveInvoiceInfoResult;
	@Override
	public String toString() {
		return "SaveInvoiceInfoResult [SaveInvoiceInfoResult=" + SaveInvoiceInfoResult + "]";
	}
	
	
	
}
