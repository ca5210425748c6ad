/*
 * Pairs an integer result code with a list of RechargeCarInfo entries, which toString renders
 * through ArrayList formatting.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.RechargeCarInfo;

import java.util.ArrayList;

public class GetRechargeCarListResult {
	public int GetRechargeCarListResult;
	public ArrayList<RechargeCarInfo> carInfos;
	@Override
	public String toString() {
		return "GetRechargeCarListResult [GetRechargeCarListResult="
				+ GetRechargeCarListResult + ", carInfos=" + carInfos + "]";
	}
	
	
	
}
