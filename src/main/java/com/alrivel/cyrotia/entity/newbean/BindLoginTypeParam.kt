/*
 * Binding request whose type is marked as a BindLoginType value, with appId defaulting to a system
 * constant.
 */
package com.alrivel.cyrotia.entity.newbean

import com.alrivel.cyrotia.constants.BaseConstantsKT

data class BindLoginTypeParam(
    val appId: String = BaseConstantsKT.SYSTEM_APP_ID,
    val openId: String,
    @BindLoginType val type: String,
    val uniqueId: String,
)
