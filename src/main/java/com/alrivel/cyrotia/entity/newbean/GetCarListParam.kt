/*
 * Request fields for fetching an affiliated company's vehicles.
 */
package com.alrivel.cyrotia.entity.newbean

data class GetCarListParam(//获取挂靠公司车辆
    var company: BaseKeyValue?=null,
    var sguid:List<String>?=null,//用户id

    var soid:List<Int>?=null,//公司id
    var vehicle:List<String>?=null,//车牌号
    )
