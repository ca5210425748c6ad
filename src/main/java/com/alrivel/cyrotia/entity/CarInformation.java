/*
 * Holds a vehicle's service and billing summary in public Serializable fields: package, fee,
 * arrears, rebate, logout data and selection flag. toString serves for logging. The nested
 * AuthenticStatus annotation names the four authentication codes 0 to 3.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CarInformation implements Serializable {
    /**
     * 客户ID
     */
    public int CarID;
    /**
     * 车主
     */
    public String CarBrand;
    /**
     * 入网日期
     */
    public String NetworkTime;
    /**
     * 服务日期
     */
    public String ServiceDate;
    /**
     * 套餐ID
     */
    public int MTID;
    /**
     * 套餐名称
     */
    public String MTName;
    /**
     * 增值税
     */
    public double MTFee;
    /**
     * 车辆类型
     */
    public int CarType;
    /**
     * 欠款
     */
    public double ArrearMoney;
    /**
     * 登出天数
     */
    public int Day;
    public int SOID;
    public int Authentic;

    /**
     * SOURCE retention means the compiler drops the annotation. The int constants inside are
     * implicitly public static final, so they are read as AuthenticStatus.VERIFIED and inlined
     * where used.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AuthenticStatus {
        int NOT_CERTIFIED = 0;//0:未认证
        int PENDING = 1;//1:待审核
        int VERIFIED = 2;//2:已认证
        int FAIL = 3;//3:认证失败
    }

    /**
     * Java serialization of this class needs this field to be null or to hold a Serializable
     * object.
     */
    public LoginOutInfo LoginOut;
    public String mtQuanIDs;

    public double Rebate;

    public boolean isSelect;

    @Override
    public String toString() {
        // Lists every field except SOID; LoginOut is printed through its own toString.
        return "CarInformation{" +
                "CarID=" + CarID +
                ", CarBrand='" + CarBrand + '\'' +
                ", NetworkTime='" + NetworkTime + '\'' +
                ", ServiceDate='" + ServiceDate + '\'' +
                ", MTID=" + MTID +
                ", MTName='" + MTName + '\'' +
                ", MTFee=" + MTFee +
                ", CarType=" + CarType +
                ", ArrearMoney=" + ArrearMoney +
                ", Day=" + Day +
                ", LoginOut=" + LoginOut +
                ", mtQuanIDs='" + mtQuanIDs + '\'' +
                ", Rebate=" + Rebate +
                ", Authentic=" + Authentic +
                ", isSelect=" + isSelect +
                '}';
    }
}
