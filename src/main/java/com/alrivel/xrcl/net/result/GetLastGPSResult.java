/*
 * The list of LastGPS entries carries the class's name, while the integer code is held in
 * intReturn.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.LastGPS;

import java.util.ArrayList;

public class GetLastGPSResult {

	public int intReturn;
	public ArrayList<LastGPS> GetLastGPSResult;

	@Override
	public String toString() {
		return "GetLastGPS [GetLastGPSResult=" + GetLastGPSResult
				+ ", intReturn=" + intReturn + "]";
	}

	

}
