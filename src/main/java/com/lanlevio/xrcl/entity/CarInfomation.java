/*
 * Holds one car's service and plan data as public fields, with a nested LoginOutInfo record and a
 * selection flag.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;

public class CarInfomation implements Serializable
{
    public int CarID;
    
    public String CarBrand;// 车辆信息

    public String NetworkTime;// 入网时间

    public String ServiceDate;// 服务到期

    public double MTFee;// 月套餐价格

    public double Rebate;//打折金额

    public int MTID;// 当前套餐ID

    public String MTName;// 套餐名称

    /**
     * Only 0 and 1 are described, but the field itself accepts any int.
     */
    public int CarType;// 车辆类型，0表示普通车辆，1表示工作车辆

    public double ArrearMoney;// 欠费金额

    public String mtQuanIDs;// 拥有的套餐卡券ID

    public int Day;// 剩余天数

    public LoginOutInfo LoginOut;// 挂失、停通信、拆除信息

    public boolean isSelect;

    /**
     * toString leaves out Day and isSelect. LoginOut prints through LoginOutInfo.toString, or as
     * null when unset.
     */
    @Override
    public String toString() {
        return "CarInfomation [CarID=" + CarID + ", CarBrand=" + CarBrand + ", NetworkTime="
                + NetworkTime + ", ServiceDate=" + ServiceDate + ", MTID=" + MTID + ", MTName=" + MTName + ", MTFee="
                + MTFee + ", CarType=" + CarType + ", ArrearMoney=" + ArrearMoney + ", LoginOut=" + LoginOut
                + ", mtQuanIDs=" + mtQuanIDs + ", Rebate=" + Rebate + "]";
    }


}
