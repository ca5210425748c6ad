package com.alrivel.cyrotia.entity.newbean

/**
 * 查询对象
 */
data class GetObjectParam(val objectGuid :String)
