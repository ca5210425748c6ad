/*
 * Pairs an int result code with the orderNO string; toString prints both.
 */
package com.alrivel.cyrotia.net.result;

public class SaveOrderResult {

	public int SaveOrderResult;
	public String orderNO;
	@Override
	public String toString() {
		return "SaveOrderResult [SaveOrderResult=" + SaveOrderResult + ", orderNO=" + orderNO + "]";
	}
	
	
	
}
