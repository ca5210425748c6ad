/*
 * Carries one alarm attachment's file metadata for multi-type list adapters.
 */
package com.alrivel.cyrotia.entity.newbean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class AlarmAffixInfo(
    val addTime: String ,
    val affixGUID: String ,
    val alarmGUID: String ,
    val alarmTime: String ,
    val fileLength: Int ,
    val filePath: String ,
    val fileType: Int ,
    val terminalSign: String ,
):MultiItemEntity {
    /**
     * The adapter's view type is taken straight from fileType.
     */
    override val itemType: Int
        get() = fileType
}
