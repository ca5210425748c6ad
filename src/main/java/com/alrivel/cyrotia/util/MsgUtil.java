/*
 * Builds a Gson JSON tree describing the client device. It gathers the phone IMEI, fixed type and
 * client version codes, the model joined with the local IP, and the Android version into a
 * DeviceInfo.
 */
package com.alrivel.cyrotia.util;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.alrivel.cyrotia.dto.DeviceInfo;

/**
 * 生成 消息 工具类
 */
public class MsgUtil {

	/**
	 * 生成 ClientInfo json串
	 */
	public static JsonElement getClientInfo(Context context) {
		// 设备标识
		String deviceID = SystemTool.getPhoneIMEI(context);
		// 设备类型
		String deviceType = "300";
		// 设备型号
		String deviceModel = Build.MODEL + ";"
				+ SystemTool.getLocalIP(context);
		// 客户端版本
		String clientVersion = "301";
		// 客户端系统
		String oSVersion = "Android;" + SystemTool.getSystemVersion();
		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.setDeviceID(deviceID);
		deviceInfo.setDeviceType(deviceType);
		// Model and IP share one field, separated by a semicolon.
		deviceInfo.setDeviceModel(deviceModel);
		deviceInfo.setClientVersion(clientVersion);
		deviceInfo.setOSVersion(oSVersion);
		System.out.println(">>>>25>>>deviceModel="+deviceModel);
		// toJsonTree returns a JsonElement rather than a string, so callers can nest it in a
		// larger message.
		return new Gson().toJsonTree(deviceInfo);
	}
}
