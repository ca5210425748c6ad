/*
 * Holds an int result code and a url string; toString quotes the url, so a missing url prints as
 * 'null'.
 */
package com.alrivel.cyrotia.net.result;

public class GetReportFormUrlResult {

    public int GetReportFormUrlResult;
    public String url;
    @Override
    public String toString() {
        return "GetReportFormUrlResult{" +
                "GetReportFormUrlResult=" + GetReportFormUrlResult +
                ", url='" + url + '\'' +
                '}';
    }
}
