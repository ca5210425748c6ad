package com.lanlevio.util;

public class PwdUtil {
	/**
	 * 判断密码是否是 符合要求
	 * @return true is ok
	 */
	public static boolean isPwdOk(String pwd) {
		// Only the length is checked, so any six or more characters pass.
		if (null == pwd || "".equals(pwd) || pwd.length() < 6) {
			return false;
		}
		return true;
	}
}
