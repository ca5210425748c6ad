/*
 * Holds an errorMsg and an int result code; toString prints the message first.
 */
package com.alrivel.cyrotia.net.result;

public class SaveRegisterResult {

	public String errorMsg;
	public int SaveRegisterResult;
	@Override
	public String toString() {
		return "SaveRegisterResult [errorMsg=" + errorMsg + ", SaveRegisterResult=" + SaveRegisterResult + "]";
	}
}
