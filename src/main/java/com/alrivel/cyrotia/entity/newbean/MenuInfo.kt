package com.alrivel.cyrotia.entity.newbean

/**
 * 菜单信息
 */
data class MenuInfo(var rightCode: String = "",
                    var rightId: Int = 0,
                    var rightName: String = "",
                    var actionList: List<ActionMenu> = emptyList(),
                    var parent: ParentMenuInfo = ParentMenuInfo())
