/*
 * Holds one car's line on an order as public fields: identity, department, service and settlement
 * dates, plan name and amounts.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;

public class OrderCarInfo implements Serializable
{
    /**
     * SoID is a String here, while other classes hold SOID as an int, so convert one of them
     * before matching.
     */
    public String SoID;

    public String CarBrand;// 车辆信息

    public String DeptName;//	部门

    public String ServiceDate;// 服务日期

    public String ServiceState;//	套餐服务

    public String MoneyDate; //结算日期

    public String MTName;// 套餐名称

    public double Rebate;

    public double ArrearMoney;// 欠费金额

    public double MTFee;// 月套餐价格

    @Override
    public String toString() {
        return "OrderCarInfo [SoID=" + SoID + ", CarBrand=" + CarBrand + ", DeptName=" + DeptName + ", ServiceState="
                + ServiceState + ", ServiceDate=" + ServiceDate + ", MTName=" + MTName + ", ArrearMoney=" + ArrearMoney
                + ", MTFee=" + MTFee + ", Rebate=" + Rebate + ", MoneyDate=" + MoneyDate + "]";
    }
}
