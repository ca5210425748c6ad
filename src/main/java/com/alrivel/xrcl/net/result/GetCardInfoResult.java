/*
 * Pairs an integer result code with a list of CardInfo entries; both fields are public and
 * mutable.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.CardInfo;

import java.util.ArrayList;

public class GetCardInfoResult {
	public int GetCardInfoResult;
	public ArrayList<CardInfo> cardInfoList;
	@Override
	public String toString() {
		return "GetCardInfoResult [GetCardInfoResult=" + GetCardInfoResult
				+ ", cardInfoList=" + cardInfoList + "]";
	}
	
	
	
}
