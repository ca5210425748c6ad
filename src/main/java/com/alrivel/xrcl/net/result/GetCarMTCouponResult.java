/*
 * Holds an integer result code and a list of CarMTCoupon entries; toString shows the list through
 * ArrayList formatting.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.CarMTCoupon;

import java.util.ArrayList;

public class GetCarMTCouponResult {
	public int GetCarMTCouponResult;
	public ArrayList<CarMTCoupon> CarMTCoupons;

	@Override
	public String toString() {
		return "GetCarMTCouponResult [GetCarMTCouponResult="
				+ GetCarMTCouponResult + ", CarMTCoupons=" + CarMTCoupons
				+ "]";
	}

	
	
}
