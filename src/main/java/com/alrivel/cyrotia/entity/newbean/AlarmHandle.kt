package com.alrivel.cyrotia.entity.newbean

/**
 * Every property has a default, so an instance can be built with no arguments; result starts as
 * "NORMAL" and both lists start empty.
 */
data class AlarmHandle(
    var alarmGUID: String = "" ,
    var alarmID: Int = 0 ,
    var alarmItemID: Int = 0 ,
    var alarmRank: String = "" ,
    var alarmTime: String = "" ,
    var carID: Int = 0 ,
    var companyID: Int = 0 ,
    var content: String = "" ,
    var departID: Int = 0 ,
    var handlePerson: String = "" ,
    var handlePersonType: Int = 0 ,
    var handleTime: String = "" ,
    var id: Int = 0 ,
    var listNotice: List<Notice> = emptyList() ,
    var personID: Int = 0 ,
    var recordGUID: String = "" ,
    @AlarmHandleResult
    var result: String = "NORMAL" ,
    var soid: Int = 0 ,
    var status: String = "" ,
    var alarmVoiceFile: List<AlarmVoiceFile> = emptyList(),
)
