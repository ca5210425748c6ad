/*
 * Holds a phone number and SMS code; client info defaults to a fresh UserClientInfo when omitted.
 */
package com.alrivel.cyrotia.entity.newbean

data class SmsLoginParam(
    val phone: String,
    val smsCode: String,
    val clientInfo: UserClientInfo = UserClientInfo()
)
