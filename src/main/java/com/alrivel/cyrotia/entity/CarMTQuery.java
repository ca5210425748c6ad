/*
 * Holds the request parameters for finding coupons usable on a vehicle's service period, as public
 * Serializable fields. CarID is a String here, while other entities hold it as an int.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;

/**
 * 查询车辆优惠时间可用优惠券
 * 进入APP界面优惠为3,查询优惠券为1
 */
public class CarMTQuery implements Serializable {
    /**
     * 车辆ID
     */
    public String CarID;
    /**
     * 类型
     */
    public String Type;
    /**
     * 服务时间
     */
    public String ServiceDate;
    /**
     * 是否自动
     */
    public int IsAuto;
    /**
     * 套餐优惠券Id
     */
    public String MTQuanIDs;

    @Override
    public String toString() {
        return "CarMTQuery [CarID=" + CarID + ", Type=" + Type + ", ServiceDate=" + ServiceDate + ", IsAuto=" + IsAuto
                + ", MTQuanIDs=" + MTQuanIDs + "]";
    }

}
