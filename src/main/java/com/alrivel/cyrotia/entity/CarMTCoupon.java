/*
 * Holds one service-package coupon tied to a vehicle as public Serializable fields: status,
 * service period, package, fee and rebate amount. toString lists all of them for logging.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;

/**
 * 车辆套餐优惠券
 */
public class CarMTCoupon implements Serializable {
    /**
     * 客户id
     */
    public int CarID;
    /**
     * 车牌号码
     */
    public String CarNumber;
    /**
     * 状态 New 未激活|Used 已使用|Invalid失效|Available 有效
     */
    public String Status;
    /**
     * 服务时间
     */
    public String ServiceDate;
    /**
     * 服务期
     */
    public int Day;
    /**
     * 套餐类型id
     */
    public int TypeID;
    /**
     * 套餐ID
     */
    public int MTID;
    /**
     * 优惠期名称
     */
    public String MTName;
    /**
     * 增值税费
     */
    public double MTFee;
    /**
     * 套餐服务期
     */
    public int MTMonth;
    /**
     * 套餐优惠券id
     */
    public String CouponID;
    /**
     * 优惠金额
     */
    public double Rebate;

    /**
     * Prints all twelve fields in declaration order without quotes, so a null string shows as
     * null.
     */
    @Override
    public String toString() {
        return "CarMTCoupon [CarID=" + CarID + ", CarNumber=" + CarNumber + ", Status=" + Status + ", ServiceDate="
                + ServiceDate + ", Day=" + Day + ", TypeID=" + TypeID + ", MTID=" + MTID + ", MTName=" + MTName
                + ", MTFee=" + MTFee + ", MTMonth=" + MTMonth + ", CouponID=" + CouponID + ", Rebate=" + Rebate + "]";
    }

}
