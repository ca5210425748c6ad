/*
 * Holds an int result code, an errorMsg and a LoginInfo in dataLogin; toString prints dataLogin
 * before the quoted errorMsg, showing a null message as 'null'.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.LoginInfo;

public class UserRegisterAuthResult {

	public int UserRegisterAuthResult;
	public String errorMsg;
	public LoginInfo dataLogin;

	@Override
	public String toString() {
		return "UserRegisterAuthResult{" +
				"UserRegisterAuthResult=" + UserRegisterAuthResult +
				", dataLogin=" + dataLogin +
				", errorMsg='" + errorMsg + '\'' +
				'}';
	}
}
