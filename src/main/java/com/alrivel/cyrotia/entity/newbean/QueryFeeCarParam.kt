/*
 * Bundles optional company, service-status, soid and vehicle filters, each null unless set.
 */
package com.alrivel.cyrotia.entity.newbean

data class QueryFeeCarParam(
    var company: BaseKeyValue? = null,
    var serviceStatusList: List<ServiceStatus>? = null,
    var soid: MutableList<Int>? = null,
    var vehicle: MutableList<String>? = null,
)
