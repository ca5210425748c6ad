/*
 * Error-recovery step for RxJava streams. When the error carries the fixed
 * login-credential-invalid message, it logs in again with the stored login info and then re-emits
 * the original error. Any other error is passed on unchanged.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.constants.UrlConstant
import com.alrivel.cyrotia.net.result.GetLoginInfoResult
import com.alrivel.cyrotia.util.LoginInfoUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import rxhttp.RxHttp

internal class AutoLoginErrorHandler<T : Any> : Function<Throwable, ObservableSource<out T>> {
    override fun apply(error: Throwable): ObservableSource<out T> {
        return if (error.message == "登陆凭证失效，请重新登陆") {
            // If this login request itself fails, its error reaches downstream instead of the
            // original one.
            RxHttp.postJson(UrlConstant.HTTP_LOGIN)
                .addAll(RequestUtil.Login(LoginInfoUtils.get()))
                .toObservable(GetLoginInfoResult::class.java)
                .flatMap(AutoLoginResultHandler<T>(error))
        } else {
            Observable.error<T> {
                error
            }
        }
    }
}
