/*
 * Holds a fixed list of permission display names.
 */
package com.alrivel.cyrotia.util

object PermissionManage {

    val newPermissionNameList = listOf("车辆认证","司机认证","车辆认证","车辆充值","我的订单","发票申请","车辆管理","我的服务","维护申请","技术支持")

}
