package com.lanlevio.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ValueUtil {

	/**
	 * Created lazily by double2String, always with the pattern 0.00. db2db formats with its own
	 * Locale.US copy, so that valueOf can read the text back in any locale.
	 */
	private static DecimalFormat format;
	/**
	 * Shared by every lookup method; each one overwrites it before returning.
	 */
	private static String retStr = "";

	/**
	 * 
	 * @param reciveValue
	 * @return 备注
	 */
	public static String getIsReceive(int reciveValue) {
		// Only 1 gives a label; any other value returns an empty string.
		switch (reciveValue) {
		case 1:
			retStr = "[默认收货]";
			break;
		default:
			retStr = "";
			break;
		}
		return retStr;
	}

	/**
	 * 
	 * @param reciveValue
	 * @return 备注
	 */
	public static String getIsService(int reciveValue) {
		switch (reciveValue) {
		case 1:
			retStr = "[默认服务]";
			break;
		default:
			retStr = "";
			break;
		}
		return retStr;
	}

	/**
	 * double 保留两位小数
	 * 
	 * @param db
	 * @return 保留两位小数的字符串
	 */
	public static String double2String(double db) {
		if (format == null) {
			format = new DecimalFormat("0.00");
		}
		// DecimalFormat rounds half-even by default, so 0.125 becomes "0.12".
		return format.format(db).toString();
	}
	/**
	 * int 转为不带小数的字符串
	 * 
	 * @param db
	 * @return 不带小数的字符串
	 */
	public static String intString(int db) {
		// 0 没有位数
		return new DecimalFormat("0").format(db).toString();
	}
	
	/**
	 * double 保留两位小数
	 * 
	 * @param db
	 * @return Double 保留两位 小数得到 double值
	 */
	public static Double db2db(double db) {
		return Double.valueOf(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(db));
	}

	/*
	 * 0:无限制 1:帐户充值 2:短信购买 3:入网购买 4:车辆充值 5:注销付款
	 */
	public static String getCardValueType(int cardType) {
		switch (cardType) {
		case 0:
			retStr = "无限制";
			break;
		case 1:
			retStr = "帐户充值";
			break;
		case 2:
			retStr = "短信购买";
			break;
		case 3:
			retStr = "入网购买";
			break;
		case 4:
			retStr = "车辆充值";
			break;
		case 5:
			retStr = "注销付款";
			break;
		default:
			retStr = "";
			break;
		}
		return retStr;

	}

	public static String getCardStatus(int status) {
		switch (status) {
		case 0:
			retStr = "未使用";
			break;
		case 1:
			retStr = "已使用";
			break;
		case 2:
			retStr = "已失效";
			break;
		default:
			retStr = "";
			break;
		}
		return retStr;
	}
	
	public static String getPayType(int payType){
		switch (payType) {
		case 0:
			retStr = "账户支付";
			break;
		case 1:
			retStr = "支付宝";
			break;
		case 2:
			retStr = "微信";
			break;
		case 5:
			retStr = "其它";
			break;
		default:
			// Codes without a label, such as 3 or 4, are returned as their number in text.
			retStr = payType+"";
			break;
		}
		return retStr;
	}
	
	public static Double DecimalSubtract(double even1, double even2) {
		// Going through the string form avoids binary error: 0.3 minus 0.1 gives 0.2, not
		// 0.19999999999999998.
		BigDecimal b1 = new BigDecimal(even1 + "");
		BigDecimal b2 = new BigDecimal(even2 + "");
		return b1.subtract(b2).doubleValue();
	}

	/**
	 * Subtracts even2 and then even3 from even1 with the same decimal arithmetic.
	 */
	public static Double DecimalSubtract(double even1, double even2,double even3) {
		BigDecimal b1 = new BigDecimal(even1 + "");
		BigDecimal b2 = new BigDecimal(even2 + "");
		BigDecimal b3 = new BigDecimal(even3 + "");
		return b1.subtract(b2).subtract(b3).doubleValue();
	}
}
