/*
 * Pairs an AccountInfo with an int result code; toString prints the code before the account,
 * unlike the declaration order.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.AccountInfo;

public class GetMyAccountResult {

	public AccountInfo account;
	public int GetMyAccountResult;
	@Override
	public String toString() {
		return "GetMyAccountResult [GetMyAccountResult=" + GetMyAccountResult + ", account=" + account + "]";
	}
	
	
	
}
