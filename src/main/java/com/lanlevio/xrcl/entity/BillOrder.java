package com.lanlevio.xrcl.entity;

import java.io.Serializable;

/**
 * 账单包含的订单信息
 */

public class BillOrder implements Serializable
{
    /**
     * One order within a bill. OrderAmount, KAmount and UseAmount are separate figures, and none
     * is derived from Amount here.
     */
    public String OrderNO;//	Y	string	订单序列号

    public String AddTime;//	Y	string	yyyy-MM-dd HH:mm:ss	下单时间

    public String OrderStatus;//	Y	String	订单状态

    public String Type;//	Y	String	订单类型

    public double Amount;//	Y	double	预计消费

    public String KStatus;//	Y	已扣卡，未扣卡，已退款	String	扣卡情况

    public double OrderAmount;//		已消费金额

    public double KAmount;//		已退金额

    public double UseAmount; //		Y	未达套餐计费

    public boolean isSelect;


}
