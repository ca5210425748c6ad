package com.alrivel.cyrotia.entity.newbean

/**
 * smsCode, 手机验证码
 * mobile 手机号
 * verifyCode	非必填	string	人性化验证码
 */
data class AuthMobileParam(
    val mobile:String,
    val smsCode:String,
    val verifyCode:String? = null
)
