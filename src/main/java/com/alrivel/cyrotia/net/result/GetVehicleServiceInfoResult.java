/*
 * Holds an int result code, a list of VehicleServiceData, a total count and a msg string.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.VehicleServiceData;

import java.util.List;

public class GetVehicleServiceInfoResult {

	public int GetVehicleServiceInfoResult;
	public List<VehicleServiceData> list;
	public int total;
	public String msg;
	
}
