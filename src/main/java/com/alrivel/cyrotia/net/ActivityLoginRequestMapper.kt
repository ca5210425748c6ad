/*
 * Maps a login key string to a JSON POST at the login endpoint and returns the wrapped login
 * response as an observable, for use inside an RxJava flatMap.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.LoginParam
import com.alrivel.cyrotia.entity.newbean.NewLoginInfo

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import rxhttp.RxHttp
import rxhttp.wrapper.utils.GsonUtil

class ActivityLoginRequestMapper(private val userName: String) : Function<String, ObservableSource<out BaseNetBean<NewLoginInfo>>> {
    override fun apply(t: String): ObservableSource<out BaseNetBean<NewLoginInfo>> {
        // The incoming value t becomes loginKey, and the userName given at construction becomes
        // loginName.
        return RxHttp.postJson("login")
            .addAll(GsonUtil.toJson(LoginParam(loginName = userName, loginKey = t)))
            .toObservableBaseResponse(NewLoginInfo::class.java).syncRequest()
    }

}
