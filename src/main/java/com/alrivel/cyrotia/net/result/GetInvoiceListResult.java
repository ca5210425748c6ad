/*
 * Holds a total count, a list of InvoiceInfo and an int result code; total is a separate field,
 * and nothing here keeps it equal to the list size.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.InvoiceInfo;

import java.util.List;

public class GetInvoiceListResult {

	 public int total;
	 public List<InvoiceInfo> invoiceInfos;
	 public int GetInvoiceListResult;
	@Override
	public String toString() {
		return "GetInvoiceListResult [total=" + total + ", invoiceInfos=" + invoiceInfos + ", GetInvoiceListResult="
				+ GetInvoiceListResult + "]";
	}
	 
	 
	 
}
