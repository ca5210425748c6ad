package com.alrivel.cyrotia.entity.newbean

/**
 * 获取轨迹唯一key参数
 */
data class GetTrajectoryKeyParam(
    var from:String?=null,
    var to:String?=null,
    var compressionType: Int = 50, //压缩策略
    var returnRow: Int = 1000,        //返回行数
    var soid: Int? = null,
    var terminalSign: String? = null,//设备号
    var vehicle: String? = null,
    var isCarStop: String? = null,
)
