/*
 * Holds an optional id plus required integer lat and lon values.
 */
package com.alrivel.cyrotia.entity.newbean

/**
 * id defaults to null, so callers may pass only lat and lon.
 */
data class QueryAddressInfoParam(
    val id: Int? = null,
    var lat: Int,
    var lon: Int
)
