/*
 * Holds the values sent when handling one alarm; every field has a default, so an empty instance
 * can be built.
 */
package com.alrivel.cyrotia.entity.newbean

data class AlarmHandleParam(
    var alarmGuid: String = "",
    var alarmTime: String = "",
    //内容
    var content: String = "",
    //通知内容
    var noticeContent: String = "",
    //通知类型
    var noticeType: String? = null,
    //处理结果
    var result: String = "",
    var recordGUID: String = "",
    //处理人类型
    var handlePersonType: Int = 2,
)
