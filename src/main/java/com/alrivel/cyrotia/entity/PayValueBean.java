/*
 * Plain public-field holder for payment parameters with no constructor or toString, so every field
 * starts as null, 0 or 0.0.
 */
package com.alrivel.cyrotia.entity;

import com.google.gson.annotations.SerializedName;

public class PayValueBean {
	

	public String UserName;
	public int Pay;
	public int tradeType;
	public String NonceStr;
	public String Sign;
	public String AppID;
	public String Mch_ID;
	public String mweb_url;
	public String Prepay_Str;
	public String TimeStamp;
	
	
	public String Out_Trade_No;
	public String IP;
	public String Notify_Url;
	public String Body;
	public Object Attach;
	public double Amount;
	public Object Trade_Type;
	public String Nonce_Str;
	
	/**
	 * package is a Java keyword, so the field is named packageX, and Gson maps it to and from the
	 * JSON key "package".
	 */
	@SerializedName("package")
	public String packageX;
}
