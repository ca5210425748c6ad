/*
 * Holds an integer result code and a list of DreiverInfo entries; toString prints the list through
 * the list's own toString.
 */
package com.alrivel.xrcl.net.result;

import com.alrivel.cyrotia.entity.DreiverInfo;

import java.util.ArrayList;

public class GetDriverListResult {
	public int GetDriverListResult;
	public ArrayList<DreiverInfo> driverInfos;

	@Override
	public String toString() {
		return "GetDriverListResult [GetDriverListResult="
				+ GetDriverListResult + ", driverInfos=" + driverInfos + "]";
	}
	
	
	
}
