package com.alrivel.cyrotia.entity.newbean

/**
 * password and smsCode have no default, so callers must pass both values; mobile is optional.
 */
data class ModifyPasswordParam(
    val password: String,
    val smsCode: String,
    val mobile: String? = null,
)
