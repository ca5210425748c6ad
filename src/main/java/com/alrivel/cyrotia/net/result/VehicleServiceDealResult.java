/*
 * Pairs an int result code with a msg string, with no toString.
 */
package com.alrivel.cyrotia.net.result;

public class VehicleServiceDealResult {

	public int VehicleServiceDealResult;
	public String msg;
}
