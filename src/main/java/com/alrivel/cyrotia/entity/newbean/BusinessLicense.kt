package com.alrivel.cyrotia.entity.newbean

/**
 * Every field is a nullable String defaulting to null, so a missing value stays null. Dates stay
 * as text in the formats noted beside them, and isOCR holds "1" or "2" rather than a Boolean.
 */
data class BusinessLicense(
        var address: String? = null, // 地址
        var businessTerm: String? = null, // 营业期限  格式：yyyy-MM-dd,yyyy-MM-dd
        var certificateCompany: String? = null, // 颁证单位
        var certificateTime: String? = null, // 发证时间  格式：yyyy-MM-dd HH:mm:ss.s
        var composition: String? = null, // 组成形式
        var createTime: String? = null, // 录入时间
        var creditCode: String? = null, // 统一编号
        var isOCR: String? = null, // 判断是否为OCR识别 OCR识别=1 正常录入=2
        var legaPerson: String? = null, // 法人
        var name: String? = null, // 企业名称
        var no: String? = null, // 登记注册号
        var picUrl: String? = null, // 营业执照图片路径
        var registeredCapital: String? = null, // 注册资金
        var rowGUID: String? = null,
        var scope: String? = null, // 经营范围
        var type: String? = null // 类型（企业法人、合伙企业、自然人等）
)
