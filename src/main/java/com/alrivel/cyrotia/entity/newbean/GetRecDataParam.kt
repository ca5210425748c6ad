package com.alrivel.cyrotia.entity.newbean

/**
 * car/recData 请求参数：getTrajectoryKey 返回的轨迹 key
 */
data class GetRecDataParam(val key: String)
