/*
 * Pairs an int result code with one TempOpen object; toString prints both, writing null when
 * tempOpen is unset.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.TempOpen;

public class GetTempOpenResult {

	public int GetTempOpenResult;
	public TempOpen tempOpen;

	@Override
	public String toString() {
		return "GetTempOpenResult{" +
				"GetTempOpenResult=" + GetTempOpenResult +
				", tempOpen=" + tempOpen +
				'}';
	}
}
