/*
 * Holds an optional time range, paging values and a QueryFormParam payload, all defaulting to
 * null.
 */
package com.alrivel.cyrotia.entity.newbean

data class BaseQueryFormParam(
    var startTime: String? = null,
    var endTime: String? = null,
    var pageIndex: Int? = null,
    var pageSize: Int? = null,
    var data: QueryFormParam? = null
)
