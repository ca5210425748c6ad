/*
 * Pairs an integer result code with one AccountInfo object, which prints as null when unset.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.AccountInfo;

public class GetMyAccountResult {
	public int GetMyAccountResult;
	public AccountInfo account;
	@Override
	public String toString() {
		return "GetMyAccountResult [GetMyAccountResult=" + GetMyAccountResult
				+ ", account=" + account + "]";
	}
	

}
