/*
 * Holds one discount card as public Serializable fields: identity, type, usage period, status,
 * face value, package period and fee, total, description, count and selection flag.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;

/**
 * 优惠卡数据
 */
public class CardInfo implements Serializable {
    public String GUID;
    public String CardID; //序号
    public String CardName; //优惠期卡名称
    public int CardType; //优惠卡类型
    public String CardTypeName; //类型名称
    public String UsePeriod; //使用区间
    public int Status; //状态
    /**
     * 优惠卡面值 充值优惠
     */
    public double Amount; //面值
    /**
     * 套餐服务期
     */
    public int MTMonth; //套餐服务期
    /**
     * 增值费
     */
    public double MTAmount; //增值费
    /**
     * 总费用=优惠卡面值+套餐费
     */
    public double Total; //总费用
    public String Description; //说明
    public int Count; //数量
    public boolean isSelect; //是否被选中

    /**
     * Lists every field except isSelect. Total is printed as stored, since nothing in this class
     * adds Amount and MTAmount.
     */
    @Override
    public String toString() {
        return "CardInfo [GUID=" + GUID + ", CardID=" + CardID + ", CardName=" + CardName + ", CardType=" + CardType
                + ", CardTypeName=" + CardTypeName + ", UsePeriod=" + UsePeriod + ", Status=" + Status + ", Amount="
                + Amount + ", MTMonth=" + MTMonth + ", MTAmount=" + MTAmount + ", Total=" + Total + ", Description="
                + Description + ", Count=" + Count + "]";
    }

}
