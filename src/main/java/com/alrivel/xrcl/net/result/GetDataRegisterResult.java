/*
 * Pairs an integer code in LoginResult with a DataRegister object, and toString prints both.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.DataRegister;

public class GetDataRegisterResult {
	public int LoginResult;
	public DataRegister register;
	@Override
	public String toString() {
		return "LoginResult [LoginResult=" + LoginResult + ", register="
				+ register + "]";
	}
	
	
	
}
