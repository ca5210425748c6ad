/*
 * Pairs an integer LoginResult code with a DataRegister object; toString shows null for the object
 * until it is set.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.DataRegister;

public class LoginResult {
	public int LoginResult;
	public DataRegister register;
	@Override
	public String toString() {
		return "LoginResult [LoginResult=" + LoginResult + ", register="
				+ register + "]";
	}
	
	
	
}
