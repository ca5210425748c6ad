/*
 * Describes a payment request whose pay type is one of three int constants, with account payment
 * as 0. Source is private, set to 2 by the constructor and only read by toString.
 */
package com.alrivel.cyrotia.entity;

import androidx.annotation.IntDef;


public class PayOrderInfo {
	
	public static final int PAY_TYPE_ALI = 1;
	
	public static final int PAY_TYPE_WE_CHAT = 2;
	
	public static final int PAY_TYPE_ACCOUNT = 0;
	
	public String OrderNO;
	
	public String NonceStr;
	
	public double AccountAmount;
	
	@PayType
	public int PayType;
	
	private int Source;
	
	public String Title;
	
	public String Body;

	/**
	 * This is the only constructor, so every instance gets an explicit PayType. For example, new
	 * PayOrderInfo(PAY_TYPE_WE_CHAT) stores 2.
	 */
	public PayOrderInfo(int payType) {
		PayType = payType;
		Source = 2;
	}
	
	@IntDef({
		PAY_TYPE_ALI,
		PAY_TYPE_WE_CHAT,
		PAY_TYPE_ACCOUNT})
	public @interface PayType{}
	
	@Override
	public String toString() {
		return "PayOrderInfo [OrderNO=" + OrderNO + ", AccountAmount=" + AccountAmount + ", NonceStr=" + NonceStr + ", Source=" + Source + ", Title=" + Title + ", Body=" + Body + "]";
	}
	
}
