/*
 * Wraps a single nullable soid, left null when not supplied.
 */
package com.alrivel.cyrotia.entity.newbean

data class QueryTripParam(
    var soid: Int? = null,
)
