/*
 * Wraps a single guid string as one parameter object.
 */
package com.alrivel.cyrotia.entity.newbean

data class BaseGetParam(val guid: String)
