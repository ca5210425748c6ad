package com.alrivel.cyrotia.entity.newbean

/**
 * mobile checkParam
 */
data class MobileCheckParam(
    val mobile: String,//手机号
    val smsCode: String,//: 验证码
)
