/*
 * Groups sixteen mutable BaseWords fields into one record, each defaulting to its own new
 * BaseWords(), so a no-argument Business can be filled in field by field.
 */
package com.alrivel.cyrotia.entity.newbean

/**
 * As a data class, copy is shallow: copies share the same BaseWords objects.
 */
data class Business(
        var 经营范围:BaseWords=BaseWords(),
        var 组成形式:BaseWords=BaseWords(),
        var 法人:BaseWords=BaseWords(),
        var 证件编号:BaseWords=BaseWords(),
        var 注册资本:BaseWords=BaseWords(),
        var 单位名称:BaseWords=BaseWords(),
        var 有效期:BaseWords=BaseWords(),
        var 社会信用代码:BaseWords=BaseWords(),
        var 实收资本:BaseWords=BaseWords(),
        var 有效期起始日期:BaseWords=BaseWords(),
        var 核准日期:BaseWords=BaseWords(),
        var 成立日期:BaseWords=BaseWords(),
        var 税务登记号:BaseWords=BaseWords(),
        var 地址:BaseWords=BaseWords(),
        var 登记机关:BaseWords=BaseWords(),
        var 类型:BaseWords=BaseWords()
)
