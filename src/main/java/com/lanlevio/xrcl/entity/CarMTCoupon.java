/*
 * Holds one coupon tied to a car as public fields, with toString as its only behaviour.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;

//1 表示已激活，正常状态的卷，2：套餐已停用或过期的卷
public class CarMTCoupon implements Serializable {

	public int CarID;
	
	public String CarNumber;
	
	/**
	 * Status is a String, so the 1 and 2 states in the class note arrive as text, not numbers.
	 */
	public String Status;
	
	public String ServiceDate;

	public int Day;
	
	/**
	 * These codes differ from CardInfo.CardType, where 0 is traffic and 1 is monthly; here 1 is
	 * monthly and 2 is traffic, so map codes explicitly.
	 */
	public int TypeID;//1月套餐卡券 2流量卡券  3活动卡券 4 规则卡券 5 规避卡券

	public int MTID;

	public String MTName;

	public double MTFee;
	
	public double Rebate;
	
	public int MTMonth;
	
	public String CouponID;

    @Override
    public String toString() {
        return "CarMTCoupon [CarID=" + CarID + ", CarNumber=" + CarNumber + ", Status=" + Status + ", ServiceDate="
                + ServiceDate + ", Day=" + Day + ", TypeID=" + TypeID + ", MTID=" + MTID + ", MTName=" + MTName
                + ", MTFee=" + MTFee + ", MTMonth=" + MTMonth + ", CouponID=" + CouponID + ", Rebate=" + Rebate + "]";
    }
	
}
