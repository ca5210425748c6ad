/*
 * Pairs an int code with a List of CarMTCoupon entries; toString prints both inside square
 * brackets via the list's toString.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.CarMTCoupon;

import java.util.List;

public class GetCarMTCouponResult {
    public int GetCarMTCouponResult;
    public List<CarMTCoupon> CarMTCoupons;

    @Override
    public String toString() {
        return "GetCarMTCouponResult [GetCarMTCouponResult="
                + GetCarMTCouponResult + ", CarMTCoupons=" + CarMTCoupons + "]";
    }
}
