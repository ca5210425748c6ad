/*
 * Second half of the re-login path. It stores the new login info from the result and logs its
 * LoginKey as a warning. It always ends the stream with the error it was built with, so the caller
 * still sees the failure that triggered the re-login.
 */
package com.alrivel.cyrotia.net

import com.blankj.utilcode.util.LogUtils
import com.alrivel.cyrotia.net.result.GetLoginInfoResult
import com.alrivel.cyrotia.util.LoginInfoUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class AutoLoginResultHandler<T : Any>(private val error: Throwable) : Function<GetLoginInfoResult, ObservableSource<out T>> {
    override fun apply(it: GetLoginInfoResult): ObservableSource<out T> {
        LoginInfoUtils.set(it.info)
        LogUtils.w(it.info.LoginKey)
        return Observable.error {
            error
        }
    }
}
