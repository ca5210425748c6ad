/*
 * Returns the first alarm of a list; an empty list throws, so the stream ends with an error.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.AlarmInfo
import io.reactivex.rxjava3.functions.Function

private object FirstAlarmMapper : Function<List<AlarmInfo>, AlarmInfo> {
    override fun apply(it: List<AlarmInfo>): AlarmInfo {
        if (it.isEmpty()) throw Exception("未获取到报警信息")
        return it[0]
    }
}
