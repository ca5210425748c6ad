/*
 * Wraps only a list of GPSInfo records, with no result code field; toString prints the list.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.GPSInfo;

import java.util.List;

public class GetRecDataResult {

	public List<GPSInfo> RecDataResult;

	@Override
	public String toString() {
		return "GetRecDataResult{" +
				"RecDataResult=" + RecDataResult +
				'}';
	}
}
