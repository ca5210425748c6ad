/*
 * Holds a single int code, which toString prints with its field name in square brackets.
 */
package com.alrivel.cyrotia.net.result;

public class DeleteInvoiceInfoResult {

    public int DeleteInvoiceInfoResult;

    @Override
    public String toString() {
        return "DeleteInvoiceInfoResult [DeleteInvoiceInfoResult=" + DeleteInvoiceInfoResult + "]";
    }

}
