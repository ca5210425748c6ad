/*
 * Holds one public integer result code, which toString prints.
 */
package com.alrivel.xrcl.net.result;

public class LoginOutResult {
	public int LoginOutResult;
	@Override
	public String toString() {
		return "LoginOutResult [LoginOutResult=" + LoginOutResult + "]";
	}

	
	
}
