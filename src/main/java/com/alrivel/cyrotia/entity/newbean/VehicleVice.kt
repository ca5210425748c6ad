/*
 * Groups twelve mutable BaseWords fields into one data class, so instances compare, copy and print
 * by these values.
 */
package com.alrivel.cyrotia.entity.newbean

/**
 * Every parameter has a default, so VehicleVice() needs no arguments and each field gets its own
 * BaseWords.
 */
data class VehicleVice(
    var 检验记录 :BaseWords= BaseWords(),
    var 核定载质量 :BaseWords= BaseWords(),
    var 整备质量 :BaseWords= BaseWords(),
    var 外廓尺寸: BaseWords= BaseWords(),
    var 核定载人数: BaseWords= BaseWords(),
    var 总质量: BaseWords= BaseWords(),
    var 燃油类型: BaseWords= BaseWords(),
    var 准牵引总质量: BaseWords= BaseWords(),
    var 备注: BaseWords= BaseWords(),
    var 档案编号: BaseWords= BaseWords(),
    var 号牌号码: BaseWords= BaseWords(),
    var 证芯编号: BaseWords= BaseWords()
)
