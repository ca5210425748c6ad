/*
 * The list of nested CyroTiaLoginResult.CarInfo entries takes the class's name, while the integer
 * code sits in intReturn.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.cyrotia.entity.CyroTiaLoginResult;

import java.util.ArrayList;

public class GetCarsResult {
	public ArrayList<CyroTiaLoginResult.CarInfo> GetCarsResult;
	public int intReturn;
	@Override
	public String toString() {
		return "GetCarsResult [GetCarsResult=" + GetCarsResult + ", intReturn="
				+ intReturn + "]";
	}
	
	
	
}
