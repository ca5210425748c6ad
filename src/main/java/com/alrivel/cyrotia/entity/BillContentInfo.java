/*
 * Holds the full content of one bill as public fields: type, status and header codes, the amount,
 * who added or billed it and when, shipping details, the invoice address, invoice data and, for
 * monthly bills, the BillOrder entries. Being Serializable, it serializes only if every nested
 * type is Serializable too; AddressInfo and BillOrder are.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 账单内容
 */
public class BillContentInfo implements Serializable {

    //账单GUID
    public String GUID;
    //账单类型1月结、2非月结
    public int Type;

    //账单状态1编辑、2审核 
    public int Status;
    //抬头
    public int Head;

    //账单内容 
    public int Content;

    public double Amount;

    public String Remark;

    public String AddUser;

    public String AddTime;

    //寄出公司
    public String PostCompanyName;

    //快递编号
    public String PostNo;

    //账单备注
    public String BillRemark;

    //发票收货地址
    public AddressInfo address;

    //内容
    public InvoiceInfo invoiceInfo;

    //账单月结上的订单内容
    public ArrayList<BillOrder> billOrders;

    public String BillUser;

    public String BillTime;

    @Override
    public String toString() {
        // The nested address, invoice and order list print through their own toString, so null
        // ones appear as null.
        return "BillContentInfo [GUID=" + GUID + ", Type=" + Type + ", Status=" + Status
                + ", Head=" + Head + ", Content=" + Content
                + ", invoiceInfo=" + invoiceInfo + ", Amount=" + Amount
                + ", billOrders=" + billOrders + ", Remark=" + Remark
                + ", Address=" + address + ", AddUser=" + AddUser
                + ", AddTime=" + AddTime + ", BillUser=" + BillUser + ", BillTime=" + BillTime
                + ", PostCompanyName=" + PostCompanyName + ", PostNo=" + PostNo
                + ", BillRemark=" + BillRemark + "]";
    }
}
