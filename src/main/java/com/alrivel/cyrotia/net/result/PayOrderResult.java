/*
 * Pairs an int result code with a newOrderNO string; toString prints both.
 */
package com.alrivel.cyrotia.net.result;

public class PayOrderResult {

	public int PayOrderResult;
	public String newOrderNO;
	@Override
	public String toString() {
		return "PayOrderResult [PayOrderResult=" + PayOrderResult + ", newOrderNO=" + newOrderNO + "]";
	}
	
	
	
}
