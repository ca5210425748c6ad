/*
 * Integer codes for card requests: the list, one card's account detail, or its coupon data.
 */
package com.alrivel.xrcl.constants;

public interface CardInfoOp {
    /**
     * 会员卡列表
     */
    int List=1;
    /**
     * 会员卡账户操作明细
     */
    int Detail=2;
    /**
     * 获取会员卡优惠券等信息
     */
    int Get=4;
}
