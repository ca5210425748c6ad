package com.alrivel.cyrotia.entity.newbean

/**
 * 登陆接口请求参数
 */
data class LoginParam(val clientInfo:UserClientInfo= UserClientInfo(),var loginKey:String,var loginName:String)
