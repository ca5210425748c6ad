/*
 * Holds a guid with nullable index and size values and has no parcel support.
 */
package com.alrivel.cyrotia.entity.newbean

data class QueryBillParam(
    var guid: String? = null,
    var index: Int? = null,
    var size: Int? = null,
)
