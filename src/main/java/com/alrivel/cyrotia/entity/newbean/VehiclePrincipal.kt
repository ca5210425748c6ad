/*
 * Groups eleven mutable BaseWords fields, each defaulting to its own new instance, so an empty
 * VehiclePrincipal can be built and filled in later.
 */
package com.alrivel.cyrotia.entity.newbean

/**
 * Equality, hashCode and copy use all eleven properties, and copy shares the same BaseWords
 * objects instead of duplicating them.
 */
data class VehiclePrincipal(
    var 车辆识别代号: BaseWords = BaseWords(),
    var 住址: BaseWords = BaseWords(),
    var 发证单位: BaseWords = BaseWords(),
    var 车辆类型: BaseWords = BaseWords(),
    var 品牌型号: BaseWords = BaseWords(),
    var 发证日期: BaseWords = BaseWords(),
    var 所有人: BaseWords = BaseWords(),
    var 号牌号码: BaseWords = BaseWords(),
    var 使用性质: BaseWords = BaseWords(),
    var 发动机号码: BaseWords = BaseWords(),
    var 注册日期: BaseWords = BaseWords()
)
