/*
 * Holds account balances and counts as public fields, along with nested lists of cards and points
 * entries. The only behaviour is toString.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountInfo implements Serializable{

//	星币
    public double StarBill;

//	剩余消息条数
    public int SMSCount;

//	有效积分
    public int Integrate;

    //	有效卡券数
    public int CardCount;
    // orders waiting for payment
    public int PayCount;

//	已过期积分数
    public int MIntegrate;

    public ArrayList<CardInfo> Cards;

    public ArrayList<IntergrateInfo> Integrates;

    public int ArrearageCount;

    public double ArrearageAmount;

    public int ExpireCount;

    /**
     * toString leaves out PayCount. Cards and Integrates print through each element's own
     * toString, or as null when the list is unset.
     */
    @Override
    public String toString() {
        return "AccountInfo [StarBill=" + StarBill + ", SMSCount=" + SMSCount + ", Integrate=" + Integrate
                + ", CardCount=" + CardCount + ", MIntegrate=" + MIntegrate + ", Cards=" + Cards + ", Integrates="
                + Integrates + ", ArrearageCount=" + ArrearageCount + ", ArrearageAmount=" + ArrearageAmount
                + ", ExpireCount=" + ExpireCount + "]";
    }

}
