/*
 * Checks unit authentication and, if it passes, requests the pay-car list for one vehicle. It also
 * hands the auth source back to the caller through a shared Ref holder.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.AuthData
import com.alrivel.cyrotia.entity.newbean.FeeCarInfo
import com.alrivel.cyrotia.entity.newbean.NewCarInfo
import com.alrivel.cyrotia.entity.newbean.QueryFeeCarParam

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import kotlin.jvm.internal.Ref

class PayCarListMapper(private val source: Ref.ObjectRef<String>, private val carInfo: NewCarInfo) :
    Function<AuthData.AuthInfo, ObservableSource<out List<FeeCarInfo>>> {
    override fun apply(t: AuthData.AuthInfo): ObservableSource<out List<FeeCarInfo>> {
        // This is written before the check, so the caller's Ref holds the source even when the
        // check throws. A null source becomes an empty string.
        source.element = t.source ?: ""
        // A null or empty authentic value fails the stream with a message asking for unit
        // authentication first.
        if (t.authentic.isNullOrEmpty()) {
            throw Exception("请先进行单位认证")
        }
        // The query uses the car's enterprise and a one-element soid list.
        return NewHttpUtils.getPayCarList(
            QueryFeeCarParam(
                company = carInfo.enterprise,
                soid = mutableListOf(carInfo.soid)
            )
        )
    }
}
