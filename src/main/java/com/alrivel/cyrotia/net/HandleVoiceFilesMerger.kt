/*
 * Groups voice files by alarmHandleGUID and gives each handling record the group whose key equals
 * its recordGUID, then returns the given records after changing them.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.AlarmHandle
import com.alrivel.cyrotia.entity.newbean.AlarmVoiceFile
import io.reactivex.rxjava3.functions.Function

/**
 * 将获取到的语音文件数据匹配到处理记录中
 */
internal class HandleVoiceFilesMerger(private val alarmHandle: List<AlarmHandle>) :
    Function<List<AlarmVoiceFile>, List<AlarmHandle>> {
    override fun apply(files: List<AlarmVoiceFile>): List<AlarmHandle> {
        val fileMaps = mutableMapOf<String, MutableList<AlarmVoiceFile>>()
        files.forEach {
            // A null alarmHandleGUID is grouped under the empty-string key.
            fileMaps.getOrPut(it.alarmHandleGUID.orEmpty()) { mutableListOf() }
                .add(it)
        }

        alarmHandle.forEach {
            // A record with no files gets an empty list, which replaces any earlier value.
            val alarmVoiceFiles = fileMaps[it.recordGUID] ?: emptyList()
            // 将对应的语音文件同步到处理记录信息中
            it.alarmVoiceFile = alarmVoiceFiles
        }

        return alarmHandle
    }
}
