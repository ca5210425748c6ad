/*
 * Carries optional company, order number, paging and pay-status filters, all null by default.
 */
package com.alrivel.cyrotia.entity.newbean

data class QueryFeeOrderParam(
    var companyGuid: String? = null,
    var orderNo: String? = null,
    var pageIndex: Int? = null,
    var pageSize: Int? = null,
    var status: PayOrderStatus? = null
)
