/*
 * After registration returns user info, saves it with the mobile number as the login name. It then
 * chains into the old login using that mobile number and password.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.LoginInfo
import com.alrivel.cyrotia.entity.newbean.NewLoginInfo
import com.alrivel.cyrotia.util.LoginManager

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object RegisterLoginMapper : Function<NewLoginInfo, ObservableSource<out LoginInfo>> {
    override fun apply(t: NewLoginInfo): ObservableSource<out LoginInfo> {
        LoginManager.putLoginInfo(t, t.password, t.mobile)
        return NewHttpUtils.loginOld(t.mobile, t.password)
    }

}
