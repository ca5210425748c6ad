/*
 * Wraps a single int result code value, printed by toString.
 */
package com.alrivel.cyrotia.net.result;

public class RestPasswordResult {

	public int RestPasswordResult;
	@Override
	public String toString() {
		return "RestPasswordResult [RestPasswordResult=" + RestPasswordResult + "]";
	}
	
	
}
