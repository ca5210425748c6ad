/*
 * Picks the first alarm in the list, or fails the stream with a no-alarm message when the list is
 * empty.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.AlarmInfo

import io.reactivex.rxjava3.functions.Function

object SingleAlarmMapper : Function<List<AlarmInfo>, AlarmInfo> {
    override fun apply(t: List<AlarmInfo>): AlarmInfo {
        return if (t.isEmpty()) {
            throw Exception("暂无报警消息")
        } else {
            t.first()
        }
    }

}
