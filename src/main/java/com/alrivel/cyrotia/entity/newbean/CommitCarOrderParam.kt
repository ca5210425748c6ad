/*
 * Mutable holder for a car order commit request; every field starts null when unset.
 */
package com.alrivel.cyrotia.entity.newbean

data class CommitCarOrderParam(
    var companyGuid: String? = null,
    var feeCarOrders: List<FeeCarInfo>? = null,
    var orderType: InNetStatus? = null,
    var platCode: String? = null
)
