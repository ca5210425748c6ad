/*
 * Holds an int result code, a total count and a list of Message entries; toString prints them in
 * that order, with null for an unset list.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.Message;

import java.util.List;

public class GetMessageListResult {

	public int GetMessageListResult;
	public int total;
	public List<Message> messages;
	@Override
	public String toString() {
		return "GetMessageListResult [GetMessageListResult=" + GetMessageListResult + ", total=" + total
				+ ", messages=" + messages + "]";
	}
	
	
	
}
