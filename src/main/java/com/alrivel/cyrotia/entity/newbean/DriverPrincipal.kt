/*
 * Holds eleven mutable BaseWords fields under Chinese names; as a data class, equality, hashing
 * and copy cover all eleven.
 */
package com.alrivel.cyrotia.entity.newbean

/**
 * Each default is evaluated per construction, so every instance gets its own BaseWords objects and
 * no field starts null.
 */
data class DriverPrincipal(
    var 姓名 :BaseWords = BaseWords(),
    var 至 :BaseWords = BaseWords(),
    var 出生日期 :BaseWords = BaseWords(),
    var 证号 :BaseWords = BaseWords(),
    var 住址 :BaseWords = BaseWords(),
    var 发证单位 :BaseWords = BaseWords(),
    var 初次领证日期 :BaseWords = BaseWords(),
    var 国籍 :BaseWords = BaseWords(),
    var 准驾车型 :BaseWords = BaseWords(),
    var 性别 :BaseWords = BaseWords(),
    var 有效期限 :BaseWords = BaseWords()
)
