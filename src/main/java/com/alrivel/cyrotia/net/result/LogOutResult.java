/*
 * Holds just one int result code and no toString override.
 */
package com.alrivel.cyrotia.net.result;

public class LogOutResult {

	public int LogOutResult;
}
