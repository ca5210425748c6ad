/*
 * Wraps a list of GPSInfo plus an int return code; toString labels its output GetLastGPS rather
 * than the class name.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.GPSInfo;

import java.util.List;

public class GetLastGPSResult {

	public List<GPSInfo> GetLastGPSResult;
	public int intReturn;
	@Override
	public String toString() {
		return "GetLastGPS [GetLastGPSResult=" + GetLastGPSResult + ", intReturn=" + intReturn
				+ "]";
	};
	
	
	
}
