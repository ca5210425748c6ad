/*
 * Pairs an int result with an order-number string, both public, and toString prints them together.
 */
package com.alrivel.xrcl.net.result;

public class SaveOrderResult {

	public int SaveOrderResult;
	public String orderNO;
	@Override
	public String toString() {
		return "SaveOrderResult [SaveOrderResult=" + SaveOrderResult
				+ ", orderNO=" + orderNO + "]";
	}

}
