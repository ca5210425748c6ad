/*
 * Holds optional start and end times, page index and size, and a nullable QueryTripParam payload.
 */
package com.alrivel.cyrotia.entity.newbean

data class BaseQueryTripParam(
    var startTime: String? = null,
    var endTime: String? = null,
    var pageIndex: Int? = null,
    var pageSize: Int? = null,
    var data: QueryTripParam? = null
)
