/*
 * Lists terminal signs and vehicles; both default to empty lists and are never null.
 */
package com.alrivel.cyrotia.entity.newbean

data class QueryLastPackParam(
    var terminalSign: List<String> = emptyList(),
    var vehicle: List<String> = emptyList()
)
