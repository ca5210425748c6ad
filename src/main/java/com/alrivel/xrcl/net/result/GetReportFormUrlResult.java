package com.alrivel.xrcl.net.result;

/** Answer of GetReportFormUrl: 1 with the report page's url, -1 session refused, else an error code. */
public class GetReportFormUrlResult {
	public int GetReportFormUrlResult;
	public String url;

	public int getGetReportFormUrlResult() {
		return GetReportFormUrlResult;
	}

	public String getUrl() {
		return url;
	}
}
