package com.alrivel.cyrotia.entity.newbean

/**
 * @param type BindLoginType 用户的绑定登录方式
 * @param uniqueId  用户唯一标识
 */
data class AuthLoginParam(
    @BindLoginType val type: String,
    val uniqueId: String,
    val clientInfo: UserClientInfo = UserClientInfo()
)
