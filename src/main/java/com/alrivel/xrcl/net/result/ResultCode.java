/*
 * Static int constants that name return codes. The values run 0 to 4 and then jump to 99, so a
 * range check such as code <= 4 misses the last one.
 */
package com.alrivel.xrcl.net.result;

public class ResultCode {
	/**
	 * 成功
	 */
	public static final int RETCODE_SUCCESS = 0;
	/**
	 * 错误
	 */
	public static final int RETCODE_ERROR = 1;
	/**
	 * 重新登录
	 */
	public static final int RETCODE_SESSIONTIMEOUT = 2;
	/**
	 * 加载失败
	 */
	public static final int RETCODE_LOADERROR = 3;
	
	/**
	 * 没有权限
	 */
	public static final int RETCODE_NOPOWER = 4;	
	
	/**
	 * 其他错误
	 */
	public static final int RETCODE_OTHERR = 99;

}
