package com.alrivel.cyrotia.entity;

import java.io.Serializable;

/**
 * 月结账单信息
 */
public class BillOrder implements Serializable {


    //订单编号
    public String OrderNO;
    //订单类型
    public String Type;
    //到账金额
    public double Amount;
    //订单状态
    public String OrderStatus;
    //提现状态
    public String KStatus;
    //提现金额
    public double KAmount;
    //订单金额
    public double OrderAmount;
    //添加时间
    public String AddTime;
    //使用金额
    public double UseAmount;

    /**
     * A selection flag that is false until set; it is serialized with the rest of the order.
     */
    public boolean isSelect;
}
