/*
 * Holds an int result code, a list of ReportInfo and a total count; total is set independently of
 * reportInfos, and nothing here keeps it equal to the list size.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.ReportInfo;

import java.util.List;

public class GetReportInfoListResult {

    public int GetReportInfoListResult;
    public List<ReportInfo> reportInfos;
    public int total;

    @Override
    public String toString() {
        return "GetReportInfoListResult{" +
                "GetReportInfoListResult=" + GetReportInfoListResult +
                ", reportInfos=" + reportInfos +
                ", total=" + total +
                '}';
    }
}
