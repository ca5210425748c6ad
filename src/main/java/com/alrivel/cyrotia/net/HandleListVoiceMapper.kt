/*
 * Attaches voice files to alarm-handling records. Records whose first notice is of the voice type
 * become QueryVoiceParam entries, and their files are fetched in one call. HandleVoiceFilesMerger
 * then combines the result with the full input list.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.AlarmHandle
import com.alrivel.cyrotia.entity.newbean.AlarmHandleType
import com.alrivel.cyrotia.entity.newbean.QueryVoiceParam

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object HandleListVoiceMapper : Function<List<AlarmHandle>, ObservableSource<out List<AlarmHandle>>> {
    override fun apply(
        alarmHandle: List<AlarmHandle>
    ): ObservableSource<out List<AlarmHandle>> {
        val map = alarmHandle.filter {
            // 仅保留首条通知为语音类型的处理记录
            it.listNotice.isNotEmpty() && it.listNotice[0].noticeType == AlarmHandleType.VOICE.key
        }.map {
            QueryVoiceParam(
                it.recordGUID,
                it.handleTime
            )
        }
        // Any failure in the fetch or the merge yields the untouched input list, so records simply
        // lack voice data. An empty filter result is still sent as an empty request.
        return NewHttpUtils.getVoiceFile(map).map(HandleVoiceFilesMerger(alarmHandle)).onErrorReturnItem(
            alarmHandle
        )
    }
}
