/*
 * Holds one bill's detail as public fields: type and status codes, invoice data, an amount, the
 * orders it covers, and fields the notes mark as repair-only or activity-only.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 账单详细bean
 */

public class BillContentInfo implements Serializable
{
    public String GUID;

    public int Type;// 1维修，2活动

    public int Status;//	1 新建  2 已审核 3用户确认 4已寄送

    public int Head;//		1 普通发票

    public int Content;//	1明细，2维修

    public InvoiceInfo invoiceInfo;

    public double Amount;

    /**
     * Nothing here sums the orders' amounts into Amount; the list and the total are set
     * independently and may disagree.
     */
    public ArrayList<BillOrder> billOrders;//		List<BillOrder>账单订单信息

    public String Remark;//		维修专用，备注

    public AddressInfo address;//		维修专用，寄送地址

    public String AddUser;

    public String AddTime;

    public String BillUser;//	活动专用，审核人

    public String BillTime;//	活动专用，审核时间

    public String PostCompanyName;//		维修专用，快递公司

    public String PostNo;//		维修专用，快递单号

    public String BillRemark;//		维修专用，账单备注

    /**
     * invoiceInfo, address and billOrders print through their own toString. BillOrder defines
     * none, so each order prints as its class name and hash.
     */
    @Override
    public String toString() {
        return "BillContentInfo [GUID=" + GUID + ", Type=" + Type + ", Status=" + Status + ", Head=" + Head
                + ", Content=" + Content + ", invoiceInfo=" + invoiceInfo + ", Amount=" + Amount + ", billOrders="
                + billOrders + ", Remark=" + Remark + ", address=" + address + ", AddUser=" + AddUser + ", AddTime="
                + AddTime + ", BillUser=" + BillUser + ", BillTime=" + BillTime + ", PostCompanyName=" + PostCompanyName
                + ", PostNo=" + PostNo + ", BillRemark=" + BillRemark + "]";
    }
}
