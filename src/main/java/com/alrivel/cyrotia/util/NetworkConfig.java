/*
 * Holds network constants: a preference file name and key, a version number, and two broadcast
 * action names prefixed with this class's full name.
 */
package com.alrivel.cyrotia.util;

/**
 * 这里定义了有关网络的常量<br>
 */
public final class NetworkConfig {
	public static final String SETTING_FILE = "kjframe_preference";
	public static final String ONLY_WIFI = "only_wifi";
	public static final double VERSION = 2.14;
	/** 错误时的Broadcast */
	public static final String RECEIVER_ERROR = NetworkConfig.class.getName()
			+ "org.kymjs.android.frame.error";
	/** 无网络警告的Broadcast */
	public static final String RECEIVER_NOT_NET_WARN = NetworkConfig.class
			.getName() + "org.kymjs.android.frame.notnet";
}
