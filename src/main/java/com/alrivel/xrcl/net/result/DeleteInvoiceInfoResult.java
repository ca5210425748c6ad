/*
 * Carries only a public integer result code, which toString reports unchanged.
 */
package com.alrivel.xrcl.net.result;

public class DeleteInvoiceInfoResult {
	public int DeleteInvoiceInfoResult;
	@Override
	public String toString() {
		return "DeleteInvoiceInfoResult [DeleteInvoiceInfoResult="
				+ DeleteInvoiceInfoResult + "]";
	}


}
