package com.alrivel.cyrotia.entity.newbean

/**
 * 查询司机列表
 */
data class GetDriverListParam(
    var personGuids: List<String> = emptyList()
)
