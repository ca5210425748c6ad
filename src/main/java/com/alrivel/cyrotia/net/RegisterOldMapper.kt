/*
 * Bridges an old-API registration result into the new login. It stores the old login data and the
 * account name locally, then starts the new login with the returned name and password.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.NewLoginInfo
import com.alrivel.cyrotia.net.result.UserRegisterAuthResult
import com.alrivel.cyrotia.util.LoginAccountUtils
import com.alrivel.cyrotia.util.LoginInfoUtils

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object RegisterOldMapper :
    Function<UserRegisterAuthResult, ObservableSource<out BaseNetBean<NewLoginInfo>>> {
    override fun apply(t: UserRegisterAuthResult): ObservableSource<out BaseNetBean<NewLoginInfo>> {
        // Both local writes happen before the login call is created, so they remain even if that
        // call fails.
        LoginInfoUtils.set(t.dataLogin)
        LoginAccountUtils.writeAccount(t.dataLogin.LogName)
        return NewHttpUtils.login(t.dataLogin.LogName, t.dataLogin.Password)
    }

}
