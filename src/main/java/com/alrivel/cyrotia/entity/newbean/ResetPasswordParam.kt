/*
 * Immutable holder of client info, phone and SMS code; all three are required and non-null.
 */
package com.alrivel.cyrotia.entity.newbean

data class ResetPasswordParam(
    val clientInfo: UserClientInfo,
    val phone: String,
    val smsCode: String
)
