/*
 * Holds a PayValueBean plus two separate int codes, with no toString.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.PayValueBean;

public class WebPayOrderResult {

	public PayValueBean PayValue;
	public int PayOrderResult;
	public int intReturn;
}
