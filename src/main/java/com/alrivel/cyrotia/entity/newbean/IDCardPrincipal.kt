package com.alrivel.cyrotia.entity.newbean

/**
 * 身份证info
 */
data class IDCardPrincipal(
    var 姓名: BaseWords = BaseWords(),
    var 民族: BaseWords = BaseWords(),
    var 住址: BaseWords = BaseWords(),
    var 公民身份号码: BaseWords = BaseWords(),
    var 出生: BaseWords = BaseWords(),
    var 性别: BaseWords = BaseWords()
    )
