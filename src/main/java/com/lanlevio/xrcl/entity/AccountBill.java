package com.lanlevio.xrcl.entity;

import java.io.Serializable;

/**
 * One bill row. Status 1 means issued and 2 means charged, and OrderNo is present only once the
 * bill is charged.
 */
public class AccountBill implements Serializable
{
    public int AccountBillID;//	是	int		账单ID

    public String AccountBillName;//	是	string		账单名称（流水号）

    public String Time;//	是	string	yyyy-MM-dd HH:mm:ss	账单时间

    public double Amount;//	是	double		该笔账单的总金额

    public int Status;//	状态（1已出账   2 已扣账）

    public String OrderNo;//	是	string 账户是已扣账才有该字段

    /**
     * PayTime, PayDetail and PayType are held as plain strings. Nothing in this class parses them.
     */
    public String PayTime;

    public String PayDetail;

    public String PayType;

    @Override
    public String toString() {
        return "AccountBill [AccountBillID=" + AccountBillID + ", AccountBillName=" + AccountBillName + ", Time="
                + Time + ", Amount=" + Amount + ", Status=" + Status + ", OrderNo=" + OrderNo + ", PayTime=" + PayTime
                + ", PayDetail=" + PayDetail + ", PayType=" + PayType + "]";
    }
}
