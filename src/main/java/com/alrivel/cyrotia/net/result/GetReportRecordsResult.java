/*
 * Holds an int result code, a list of ReportRecord and a total count; toString prints total before
 * reportRecords, which differs from field order, and nothing ties total to the list size.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.ReportRecord;

import java.util.List;

public class GetReportRecordsResult {
    public int GetReportRecordsResult;
    public List<ReportRecord> reportRecords;
    public int total;

    @Override
    public String toString() {
        return "GetReportRecordsResult{" +
                "GetReportRecordsResult=" + GetReportRecordsResult +
                ", total=" + total +
                ", reportRecords=" + reportRecords +
                '}';
    }
}
