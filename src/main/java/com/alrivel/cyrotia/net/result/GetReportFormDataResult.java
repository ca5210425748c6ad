/*
 * Pairs an int result code with a ReportFormData object; toString prints both, delegating to
 * ReportFormData for the data part or printing null.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.ReportFormData;

public class GetReportFormDataResult {

    public int GetReportFormDataResult;
    public ReportFormData data;

    @Override
    public String toString() {
        return "GetReportFormDataResult{" +
                "GetReportFormDataResult=" + GetReportFormDataResult +
                ", data=" + data +
                '}';
    }
}
