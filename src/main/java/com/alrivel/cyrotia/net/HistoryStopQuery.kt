/*
 * Stop-record variant of the car/recData query. The same request is posted again after each
 * completion, and the stream ends once HistoryStopMapper has stored an empty batch in lists.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.GetRecDataParam
import com.alrivel.cyrotia.entity.newbean.PackInfoStop

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import rxhttp.RxHttp
import rxhttp.wrapper.utils.GsonUtil

internal object HistoryStopQuery :
    Function<String, ObservableSource<out MutableList<PackInfoStop>>> {
    override fun apply(it: String): ObservableSource<out MutableList<PackInfoStop>> {
        // Each apply gets its own buffer, so separate queries do not share repeat state.
        val lists = mutableListOf<PackInfoStop>()
        return RxHttp.postJson("car/recData")
            .addAll(GsonUtil.toJson(GetRecDataParam(it)))
            .toObservableResponseList(PackInfoStop::class.java)
            .map(HistoryStopMapper(lists)).repeatUntil { lists.isEmpty() }
    }
}
