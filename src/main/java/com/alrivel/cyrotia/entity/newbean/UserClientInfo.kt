/*
 * Describes the calling app, device and platform, filling each field from build info, push,
 * network or constants unless a value is passed in.
 */
package com.alrivel.cyrotia.entity.newbean

import android.os.Build

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.alrivel.cyrotia.constants.BaseConstantsKT
import com.umeng.message.PushAgent

/**
 * Defaults are evaluated at each construction, so the push registration ID and IP address are read
 * at that moment, which needs the app from Utils.
 */
data class UserClientInfo(
    val appId: String = BaseConstantsKT.SYSTEM_APP_ID,
    val appVersion: String = "3.7.8",
    val browserVersion: String = "",//浏览器
    val deviceId: String = PushAgent.getInstance(Utils.getApp()).registrationId,//设备ID 友盟生成
    val deviceModel: String = Build.MODEL,//手机型号
    val ipAddress: String = NetworkUtils.getIPAddress(true),//ip 地址
    val osVersion: String = Build.VERSION.RELEASE,//Android 版本
    val platformId: String = BaseConstantsKT.SYSTEM_PLATFORM_ID,//平台ID
    val secret: String = BaseConstantsKT.SYSTEM_SECRET,//系统秘钥
    val smsGuid: String = ""//短信验证码 GUID
)
