/*
 * Holds an int code and an error message; toString prints both in braces with the message quoted.
 */
package com.alrivel.cyrotia.net.result;

public class DealReportResult {

    public int DealReportResult;
    public String errorMsg;

    @Override
    public String toString() {
        return "DealReportResult{" +
                "DealReportResult=" + DealReportResult +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
