/*
 * Holds four mutable BaseWords fields, each defaulting to a new BaseWords, so none starts null.
 */
package com.alrivel.cyrotia.entity.newbean

data class DriverVice(
    var 姓名 :BaseWords = BaseWords(),
    var 记录 :BaseWords = BaseWords(),
    var 证号 :BaseWords = BaseWords(),
    var 档案编号 :BaseWords = BaseWords()
)
