/*
 * Maps a new password string to a JSON POST at user/modifyPassword, sent with the SMS code given
 * at construction, and emits the response as a String.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.ModifyPasswordParam

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import rxhttp.RxHttp
import rxhttp.wrapper.utils.GsonUtil

class ModifyPasswordRequestMapper(private val smsCode: String) : Function<String, ObservableSource<out String>> {
    override fun apply(t: String): ObservableSource<out String> {
        // The incoming t is passed first and smsCode second to ModifyPasswordParam.
        return RxHttp.postJson("user/modifyPassword")
            .addAll(GsonUtil.toJson(ModifyPasswordParam(t, smsCode)))
            .toObservableResponse(String::class.java)
    }

}
