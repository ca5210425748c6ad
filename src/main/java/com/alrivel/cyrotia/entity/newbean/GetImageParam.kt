package com.alrivel.cyrotia.entity.newbean

/**
 * 查询图片
 */
data class GetImageParam(val imgUrl :String)
