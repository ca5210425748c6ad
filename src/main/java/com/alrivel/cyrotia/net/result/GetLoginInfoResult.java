/*
 * Pairs a LoginInfo object with an int result code; toString prints the code first, then the info.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.LoginInfo;

public class GetLoginInfoResult {

	public LoginInfo info;
	public int GetLoginInfoResult;
	@Override
	public String toString() {
		return "GetLoginInfoResult [GetLoginInfoResult=" + GetLoginInfoResult + ", info=" + info + "]";
	}
	
	
	
}
