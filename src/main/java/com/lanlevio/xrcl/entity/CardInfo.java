/*
 * Holds one coupon card as public fields plus a selection flag, and toString lists every field
 * except isSelect.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;

public class CardInfo implements Serializable
{
    public String GUID;

    public boolean isSelect;

    public String CardID;// 卡券号

    public String CardName;// 卡卷名称

    /**
     * Codes run from 0 to 4, in a different mapping from CarMTCoupon.TypeID, so convert codes
     * explicitly rather than copying them across.
     */
    public int CardType;// 卡券类型 0 流量卡券 1 月套餐卡券 2 活动卡券 3 规则卡券 4规避卡券

    public String CardTypeName;// 卡券类型

    public String UsePeriod;// 适用范围

    public int Status;// 状态

    public double Amount;// 金额

    public int MTMonth;// 月份

    public double MTAmount;// 套餐金额

    public double Total;// 已使用金额

    public String Description;// 描述

    /**
     * Count is a quantity, so a single CardInfo can stand for several cards of the same kind.
     */
    public int Count;// 卡券数量

    @Override
    public String toString() {
        return "CardInfo [GUID=" + GUID + ", CardID=" + CardID + ", CardName=" + CardName + ", CardType=" + CardType
                + ", CardTypeName=" + CardTypeName + ", UsePeriod=" + UsePeriod + ", Status=" + Status + ", Amount="
                + Amount + ", MTMonth=" + MTMonth + ", MTAmount=" + MTAmount + ", Total=" + Total + ", Description="
                + Description + ", Count=" + Count + "]";
    }


}
