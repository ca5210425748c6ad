/*
 * Holds a required app code, address flag and terminal-sign list, with no defaults.
 */
package com.alrivel.cyrotia.entity.newbean

data class QueryGpsInfo(
    val appCode: String,
    val isAddress: Boolean,
    val tmlSigns: List<String>
)
