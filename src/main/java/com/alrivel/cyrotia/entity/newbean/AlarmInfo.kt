/*
 * Holds one alarm record with its place, vehicle, driver, region and handling fields, and derives
 * read state, whether the alarm is ongoing, and a readable duration. isRead, startTime and endTime
 * are mutable, so changing them changes what the helper methods return.
 */
package com.alrivel.cyrotia.entity.newbean

import com.blankj.utilcode.util.TimeUtils

data class AlarmInfo(
    ///告警位置
    val address: String = "",
    val alarmAffixList: List<AlarmAffixInfo> = listOf(),
    val alarmCode: String = "",
    //告警流水ID
    val alarmGUID: String = "",
    val alarmID: Int = 0,
    val alarmItemID: Int = 0,
    val alarmItemName: Int = 0,
    //告警描述
    val alarmName: String = "",
    val alarmNo: String = "",
    //告警级别
    val alarmRank: String = "",
    //告警发生时间
    var alarmTime: String = "",
    val alarmType: Int = 0,
    //车牌号
    val carBrand: String = "",
    //车辆关联的驾驶员信息
    var carDrivers: List<CarDriverInfo> = listOf(),
    val carID: Int = 0,
    val companyID: Int = 0,
    //具体告警描述
    val content: String = "",
    val departID: Int = 0,
    val dept: BaseKeyValue = BaseKeyValue(),
    val driverID: Int = 0,
    val driverName: String = "",
    val driverPhone: String = "",
    val endLatitude: Int = 0,
    val endLontitude: Int = 0,
    // 为空表示未结束 即持续中
    var endTime: String? = "",
    val latitude: Int = 0,
    val longitude: Int = 0,
    //区域id
    val newRegionID: Int = 0,
    @YesOrNo val aiHandleStatus: String = "",
    @YesOrNo var personHandleStatus: String = "",
    //区域id
    val regionID: Int = 0,
    //区域进出类型
    val regionInOut: String = "",
    //区域类型
    val regionType: String = "",
    val soid: Int = 0,
    //速度
    val speed: Int = 0,
    // 开始地址
    val startAddress: String = "",
    val startLatitude: Int = 0,
    val startLongitude: Int = 0,
    // 开始时间
    var startTime: String = "",
    // 查看时间
    var viewTime: String? = "",
    val viewUserID: String = "",
    val viewUserName: String = "",
    var isRead: Int = 0
) {
    /**
     * Only the value 1 counts as read; 0 or any other number reads as unread.
     */
    fun  readType(): Boolean {
        return this.isRead == 1
    }
    /**
     * Stores the flag as 1 or 0, so readType afterwards returns the value passed in.
     */
    fun setReadType(value: Boolean) {
        this.isRead =  if (value) 1 else 0
    }

    /**
     * A null endTime and an empty one both mean the alarm has not ended.
     */
    fun isContinuing(): Boolean {
        return this.endTime.isNullOrEmpty()
    }

    fun timeLength(): String {

        // Without a start time no span can be measured, so the empty string stands for unknown
        // duration.
        if (startTime.isEmpty()) {
            return  "";
        }

        // An ongoing alarm is measured up to the current time; an ended one up to endTime. The 4
        // sets how many time units the span text shows.
        return  if(isContinuing()) {
            TimeUtils.getFitTimeSpan( TimeUtils.getNowString(), startTime, 4 )
        } else {
            TimeUtils.getFitTimeSpan( endTime, startTime, 4 )
        }
    }
}
