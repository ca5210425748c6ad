/*
 * Pairs an int result code with a list of user name strings; toString prints both, the list in
 * List.toString form.
 */
package com.alrivel.cyrotia.net.result;

import java.util.List;

public class GetUserNameByMobileResult {

	public int GetUserNameByMobileResult;
	public List<String> userNames;
	@Override
	public String toString() {
		return "GetUserNameByMobileResult{" +
				"GetUserNameByMobileResult=" + GetUserNameByMobileResult +
				", userNames=" + userNames +
				'}';
	}
}
