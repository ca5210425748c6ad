/*
 * Holds one equipment terminal as an immutable Parcelable value that can be passed between Android
 * components.
 */
package com.alrivel.cyrotia.entity.newbean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EquipTerminal(
    val code: String,//终端code
    val displayName: String,//设备终端名称
    val equip: BaseKeyValue = BaseKeyValue(),//单位
    val extend: String,
    val `fun`: BaseKeyValue,//设备类型
    val number: String?=null,//终端编号
    val remark: String,
    val rowGUID: String//设备id
) : Parcelable
