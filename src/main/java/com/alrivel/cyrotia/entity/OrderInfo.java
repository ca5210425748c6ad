/*
 * Describes one order whose kind is given at construction as one of five int constants. The
 * constructor also fills OrderTypeText with the fixed label for that kind, and the nested
 * OrderType annotation limits which ints tools accept for it.
 */
package com.alrivel.cyrotia.entity;

import androidx.annotation.IntDef;

import java.io.Serializable;


public class OrderInfo implements Serializable{
	
	/**
	 * Starts at 2; no method here changes it, and only toString reads it.
	 */
	private int Source = 2;
	
	public static final int ORDER_TYPE_CAR_RECHARGE = 1;
	
	public static final int ORDER_TYPE_BUY_ONLINE = 2;
	
	public static final int ORDER_TYPE_LOGOUT = 3;
	
	public static final int ORDER_TYPE_SMS_RECHARGE = 4;
	
	public static final int ORDER_TYPE_ACCOUNT_RECHARGE = 5;
	
	@OrderType
	public int OrderType;
	
	public String OrderTypeText;
	
	public String OrderNo;
	
	public int OrderStatus;
	
	public String OrderStatusText;
	
	public double Amount;
	
	public int Count;
	
	public OrderContentInfo OrderContent;
	
	/**
	 * This is the only constructor, so every instance is built with a type. For example, new
	 * OrderInfo(ORDER_TYPE_SMS_RECHARGE) stores 4 in OrderType and the matching label in
	 * OrderTypeText.
	 */
	public OrderInfo(@OrderType int orderType){
		OrderType = orderType;
		switch (orderType) {
		case ORDER_TYPE_CAR_RECHARGE:
			OrderTypeText = "车辆充值";
			break;
		case ORDER_TYPE_BUY_ONLINE:
			OrderTypeText = "入网购买";
			break;
		case ORDER_TYPE_LOGOUT:
			OrderTypeText = "注销付款";
			break;
		case ORDER_TYPE_SMS_RECHARGE:
			OrderTypeText = "短信充值";
			break;
		case ORDER_TYPE_ACCOUNT_RECHARGE:
			OrderTypeText = "账户充值";
			break;

		// Any other value is still stored in OrderType as given, but OrderTypeText stays null.
		default:
			break;
		}
	}

	
	/**
	 * IntDef lets Android lint flag an int outside these five constants where a value of this
	 * annotated type is expected.
	 */
	@IntDef({
		ORDER_TYPE_CAR_RECHARGE,
		ORDER_TYPE_BUY_ONLINE,
		ORDER_TYPE_LOGOUT,
		ORDER_TYPE_SMS_RECHARGE,
		ORDER_TYPE_ACCOUNT_RECHARGE})
	public @interface OrderType{

	}

	@Override
	public String toString() {
		return "OrderInfo{" + "Source=" + Source + ", OrderType=" + OrderType + ", OrderTypeText='" + OrderTypeText + '\'' + ", OrderNo='" + OrderNo + '\'' + ", OrderStatus=" + OrderStatus
				+ ", OrderStatusText='" + OrderStatusText + '\'' + ", Amount=" + Amount + ", Count=" + Count + ", OrderContent=" + OrderContent + '}';
	}
}
