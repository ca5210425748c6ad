/*
 * Carries a total count, a list of InvoiceInfo entries and an integer result code; total is stored
 * apart from the list's size.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.InvoiceInfo;

import java.util.ArrayList;

public class GetInvoiceListResult {
	public int total;
	public ArrayList<InvoiceInfo> invoiceInfos;
	public int GetInvoiceListResult;
	@Override
	public String toString() {
		return "GetInvoiceListResult [total=" + total + ", invoiceInfos="
				+ invoiceInfos + ", GetInvoiceListResult="
				+ GetInvoiceListResult + "]";
	}
	
	
	
}
