/*
 * Maps a login result to LoginInfo. A code of 1 stores the info through LoginInfoUtils and records
 * its LogName through LoginAccountUtils before returning it; any other code throws
 * HttpResultNullException. The nested Start ignores its string input and logs in with a fixed user
 * name and password.
 */
package com.alrivel.cyrotia.net

import android.text.TextUtils

import com.alrivel.cyrotia.entity.LoginInfo
import com.alrivel.cyrotia.net.exception.HttpResultNullException
import com.alrivel.cyrotia.net.result.GetLoginInfoResult
import com.alrivel.cyrotia.util.LoginAccountUtils
import com.alrivel.cyrotia.util.LoginInfoUtils

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object LoginOldMapper : Function<GetLoginInfoResult, LoginInfo> {
    override fun apply(t: GetLoginInfoResult): LoginInfo {
        if (t.GetLoginInfoResult == 1) {
            return t.info.also {
                LoginInfoUtils.set(it)
                LoginAccountUtils.writeAccount(it.LogName)
            }
        } else {
            // The exception always carries the result code, and carries info.Msg only when info
            // exists and Msg is non-empty.
            throw if (t.info == null || TextUtils.isEmpty(t.info?.Msg)) {
                HttpResultNullException(t.GetLoginInfoResult)
            } else {
                HttpResultNullException(t.GetLoginInfoResult, t.info!!.Msg)
            }
        }
    }

    private class Start(
        private val userName: String,
        private val password: String,
    ) : Function<String, ObservableSource<out LoginInfo>> {
        override fun apply(it: String): ObservableSource<out LoginInfo> {
            return NewHttpUtils.loginOld(userName, password)
        }
    }

}
