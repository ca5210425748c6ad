/*
 * Pairs an integer result code with a list of CarInfomation entries, which toString prints under
 * the label car.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.CarInfomation;

import java.util.ArrayList;

public class GetCarListResult {
	public int GetCarListResult;
	public ArrayList<CarInfomation> car;
	@Override
	public String toString() {
		return "GetCarListResult [GetCarListResult=" + GetCarListResult
				+ ", car=" + car + "]";
	}
	
	
	
}
