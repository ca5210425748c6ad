/*
 * Holds an int result code, an errorMsg and a LoginInfo; toString prints all three in declaration
 * order.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.LoginInfo;

public class LoginByCodeResult {

	public int LoginByCodeResult;
	public String errorMsg;
	public LoginInfo info;
	@Override
	public String toString() {
		return "LoginByCodeResult [LoginByCodeResult=" + LoginByCodeResult + ", errorMsg=" + errorMsg + ", info="
				+ info + "]";
	}
	
	
	
}
