/*
 * Fetches history records for one string by posting it to car/recData. The same request is sent
 * again after each completion until a response list comes back empty. Every batch is emitted,
 * including the final empty one.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.GetRecDataParam
import com.alrivel.cyrotia.entity.newbean.PackInfo

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import rxhttp.RxHttp
import rxhttp.wrapper.utils.GsonUtil

internal object HistoryPackQuery :
    Function<String, ObservableSource<out MutableList<PackInfo>>> {
    override fun apply(it: String): ObservableSource<out MutableList<PackInfo>> {
        // Each call gets its own buffer. HistoryPackMapper fills it so that the repeatUntil check
        // sees the latest batch.
        val lists = mutableListOf<PackInfo>()
        return RxHttp.postJson("car/recData")
            .addAll(GsonUtil.toJson(GetRecDataParam(it)))
            .toObservableResponseList(PackInfo::class.java)
            .map(HistoryPackMapper(lists)).repeatUntil { lists.isEmpty() }
    }
}
