/*
 * Holds one public int result, so an unassigned instance prints SaveInvoiceInfoResult
 * [SaveInvoiceInfoResult=0].
 */
package com.alrivel.xrcl.net.result;

public class SaveInvoiceInfoResult {

    public int SaveInvoiceInfoResult;

    @Override
    public String toString() {
        return "SaveInvoiceInfoResult [SaveInvoiceInfoResult=" + SaveInvoiceInfoResult + "]";
    }



}
