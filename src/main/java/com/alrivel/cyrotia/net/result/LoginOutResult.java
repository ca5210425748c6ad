/*
 * Wraps one int result code, which toString prints.
 */
package com.alrivel.cyrotia.net.result;

public class LoginOutResult {

	public int LoginOutResult;
	@Override
	public String toString() {
		return "LoginOutResult [LoginOutResult=" + LoginOutResult + "]";
	}
	
	
	
}
