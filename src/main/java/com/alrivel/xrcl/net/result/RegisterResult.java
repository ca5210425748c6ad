/*
 * Holds one public int result, and toString prints it, showing 0 when it was never assigned.
 */
package com.alrivel.xrcl.net.result;

public class RegisterResult {

	public int SaveRegisterResult;
	
	@Override
	public String toString() {
		return "RegisterResult [SaveRegisterResult=" + SaveRegisterResult + "]";
	}

}
