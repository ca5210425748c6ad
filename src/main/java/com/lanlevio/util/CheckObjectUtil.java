package com.lanlevio.util;

/**
 * 描述：判断对象是否为空
 * 
 * @ClassName: CheckObjectUtil
 * 
 */
public class CheckObjectUtil {

	/**
	 * 判断一个值是否为空
	 * 
	 * @param object
	 * @return null 或空字符串时为 true
	 */
	public static boolean isEmpty(Object object) {
		boolean result = false;

		// Only null and the empty String count as empty. A blank " " or any non-String object
		// returns false.
		result = object == null || "".equals(object);

		return result;
	}

}
