package com.alrivel.cyrotia.entity.newbean

/**
 * 身份证翻面对象
 */
data class IDCardVice(
    var 失效日期: BaseWords = BaseWords(),
    var 签发机关: BaseWords = BaseWords(),
    var 签发日期: BaseWords = BaseWords()
)
