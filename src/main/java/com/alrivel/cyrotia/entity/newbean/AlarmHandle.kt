/*
 * Holds one alarm handling record with its attachment path strings and nested records in
 * handleList and handle; every field has a default, so an empty instance can be built.
 */
package com.alrivel.cyrotia.entity.newbean

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Only constructor properties enter equals, hashCode, toString and copy, so a copy leaves the
 * body's request fields null.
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
    // 逗号分隔的图片路径（备注、事件、处理），及关联的处理记录
    var remarkPath: String = "",
    var eventPath: String = "",
    var handlePath: String = "",
    var handleList: List<AlarmHandle>? = null,
    var handle: AlarmHandle? = null,
) {
    // 由 NewHttpUtils.getHandleList 挂上、未订阅的图片和语音请求；不参与 Gson 序列化
    @Transient var remarkImgObs: Single<MutableList<String>>? = null
    /**
     * Event images come as an Observable of single paths, not as one Single list like the remark
     * and handle images.
     */
    @Transient var eventImgObs: Observable<String>? = null
    @Transient var handleImgObs: Single<MutableList<String>>? = null
    @Transient var alarmVoiceFilesObs: Observable<List<AlarmVoiceFile>>? = null
}
