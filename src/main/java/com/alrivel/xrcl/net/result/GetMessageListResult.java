/*
 * Holds an integer result code, a total count and a list of Message entries; total is not derived
 * from the list.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.Message;

import java.util.ArrayList;

public class GetMessageListResult {
	public int GetMessageListResult;
	public int total;
	public ArrayList<Message> messages;
	@Override
	public String toString() {
		return "GetMessageListResult [GetMessageListResult="
				+ GetMessageListResult + ", total=" + total + ", messages="
				+ messages + "]";
	}
	
	
}
