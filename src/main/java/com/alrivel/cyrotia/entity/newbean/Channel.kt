package com.alrivel.cyrotia.entity.newbean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 渠道
 */
@Parcelize
data class Channel(
    val channelType: BaseKeyValue = BaseKeyValue(), //分类
    val cn: BaseKeyValue = BaseKeyValue(), //渠道
    val name: String = "", //渠道名称
    val number: Int = 0
) : Parcelable
