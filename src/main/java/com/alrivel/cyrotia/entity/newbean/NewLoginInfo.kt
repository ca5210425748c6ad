/*
 * Holds a signed-in user's profile, organisation, credentials and menu list. Every constructor
 * value has a default, so an instance can be built with no arguments. userIsAudit turns the string
 * audit flag into a Boolean.
 */
package com.alrivel.cyrotia.entity.newbean

/**
 * Every property except sex is a var, so callers may change it after construction. userState
 * starts at -1, which its own doc marks as pending.
 */
data class NewLoginInfo(
    /**
     * 所属公司
     */
    var company: BaseKeyValue = BaseKeyValue(),
    /**
     * 所属部门
     */
    var dept: BaseKeyValue = BaseKeyValue(),
    /**
     * 邮箱
     */
    var email: String = "",
    /**
     * 唯一码
     */
    var guid: String = "",
    /**
     * 头像链接
     */
    var imageUrl: String = "",
    /**
     * 是否开启审批
     */
    var isAudit: String = "",
    /**
     * 登录密钥
     */
    var loginKey: String = "",
    /**
     * 登录账号
     */
    var loginName: String = "",
    /**
     * 手机号
     */
    var mobile: String = "",
    /**
     * 真实姓名
     */
    var name: String = "",
    /**
     * 微信识别码
     */
    var openId: String = "",
    /**
     * 所属机构信息
     */
    var organizeName: BaseKeyValue = BaseKeyValue(),
    /**
     * 密码
     */
    var password: String = "",
    /**
     * 用户编号
     */
    var personId: String = "",
    /**
     * 用户性别：0未知；1男；2女
     */
    @PersonSex
    val sex: String = "",
    /**
     * 用户状态：0：禁用 ；1：正常；-1：待开通
     */
    var userState: Int = -1,

    /**
     * 菜单信息
     */
    var menuList: List<MenuInfo> = listOf(),
) {
    /**
     * 用户是否开通审批：true 是；false 否
     */
    fun userIsAudit(): Boolean {
        // Only the exact string "1" counts as enabled; the empty default, "0" or any other value
        // gives false.
        return isAudit == "1"
    }
}
