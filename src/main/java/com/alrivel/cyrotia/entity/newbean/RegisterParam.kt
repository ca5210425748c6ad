package com.alrivel.cyrotia.entity.newbean

/**
 * 注册请求体
 */
data class RegisterParam(
    val name: String,
    val password: String,
    val phone: String,
    val smsCode: String,
    val clientInfo: UserClientInfo = UserClientInfo()
)
