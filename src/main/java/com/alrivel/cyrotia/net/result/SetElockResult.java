/*
 * Pairs an int result code with an errorMsg, without a toString.
 */
package com.alrivel.cyrotia.net.result;

public class SetElockResult {

	public int SetElockResult;
	public String errorMsg;

}
