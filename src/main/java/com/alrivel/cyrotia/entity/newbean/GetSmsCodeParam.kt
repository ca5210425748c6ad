package com.alrivel.cyrotia.entity.newbean

/**
 * 获取验证码
 */
data class GetSmsCodeParam(val phone: String, @SmsCodeType val type: String, val clientInfo: UserClientInfo = UserClientInfo())
