/*
 * Pairs an integer result code with a list of AccountBill entries; toString uses ArrayList's own
 * formatting, which renders each element's toString.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.AccountBill;

import java.util.ArrayList;

public class GetAccountBillResult {
	public int GetAccountBillResult;
	public ArrayList<AccountBill> accountBillList;

	@Override
	public String toString() {
		return "GetAccountBillResult [GetAccountBillResult="
				+ GetAccountBillResult + ", accountBillList=" + accountBillList
				+ "]";
	}
	
	
	
}
