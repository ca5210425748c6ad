/*
 * Holds a flat snapshot of one account as public fields with no logic: a balance, counters,
 * amounts and two nested lists. It is Serializable so it can be passed whole, and toString joins
 * the values into one readable line.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 账户信息
 */
public class AccountInfo implements Serializable {
    //星币
    public double StarBill;
    //短信条数
    public int SMSCount;
    //积分
    public int Integrate;
    //未处理社区优惠过期卡数量
    public int CardCount;
    //周末积分
    public int MIntegrate;
    /**
     * These lists serialize with the account only if CardInfo and IntergrateInfo are themselves
     * Serializable.
     */
    public List<CardInfo> Cards;
    public List<IntergrateInfo> Integrates;
    //欠费车数
    public int ArrearageCount;
    //欠费金额
    public double ArrearageAmount;
    //即将到期用户数
    public int ExpireCount;
    public int PayCount;
    public int CarNum;

    @Override
    public String toString() {
        // Lists print through their own toString, so a null list shows as null.
        return "AccountInfo [StarBill=" + StarBill + ", SMSCount=" + SMSCount
                + ", Integrate=" + Integrate + ", CardCount=" + CardCount
                + ", MIntegrate=" + MIntegrate + ", Cards=" + Cards
                + ", Integrates=" + Integrates + ", ArrearageCount=" + ArrearageCount
                + ", ArrearageAmount=" + ArrearageAmount + ", ExpireCount=" + ExpireCount + "]";
    }
}
