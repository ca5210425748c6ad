package com.alrivel.cyrotia.entity.newbean

/**
 * Neither field has a default, so callers must pass both values.
 */
data class ModifyPasswordParam(
    val password: String,
    val smsCode: String,
)
