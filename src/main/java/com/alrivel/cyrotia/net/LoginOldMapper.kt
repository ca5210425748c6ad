package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.LoginInfo
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

private class LoginOldMapper(
    private val userName: String,
    private val password: String,
) : Function<String, ObservableSource<out LoginInfo>> {
    /**
     * The incoming String is ignored; this only starts the old login with the captured
     * credentials.
     */
    override fun apply(it: String): ObservableSource<out LoginInfo>? {
        return NewHttpUtils.loginOld(userName, password)
    }
}
