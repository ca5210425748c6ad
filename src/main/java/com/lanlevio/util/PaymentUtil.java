/*
 * Holds four string constants for account, charge, pay and discount values.
 */
package com.lanlevio.util;

public class PaymentUtil {
	public static final String ACCOUNT = "account";
	public static final String Charge_Amount = "charge";
	public static final String Pay_Amount = "pay";
	public static final String Discount_Package = "discount";
}
