/*
 * Holds optional brand, company, guid, service-type and status filters, defaulting to null.
 */
package com.alrivel.cyrotia.entity.newbean

data class QueryFormParam(
    var carBrand: String? = null,
    var companyGuid: String? = null,
    var guid: String? = null,
    var serviceType: BaseKeyValue? = null,
    var status: String? = null
)
