package com.alrivel.cyrotia.entity.newbean

/**
 * 告警语音文件
 */
data class AlarmVoiceFile(
    var addTime: String? = null,
    var alarmHandleGUID: String? = null,
    var driverID: Int? = null,
    var duration: Int? = null,
    var enableValid: Int? = null,
    var fileLength: Int?  = null,
    var mixMode: Int?  = null,
    var rcGUID: String?  = null,
    var soid: Int?  = null,
    var startTime: String?  = null,
    var talkType: Int?  = null,
    var userName: String? = null,
    var videoID: String? = null,
    var voicePath: String? = null,
    var voiceType: Int? = null
)
