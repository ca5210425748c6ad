/*
 * Takes a new-style login response, saves its data through LoginManager, then chains into the old
 * login using the name and password that the response returned.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.LoginInfo
import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.NewLoginInfo
import com.alrivel.cyrotia.util.LoginManager

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object AuthLoginMapper : Function<BaseNetBean<NewLoginInfo>, ObservableSource<out LoginInfo>> {
    override fun apply(t: BaseNetBean<NewLoginInfo>): ObservableSource<out LoginInfo> {
        // The save runs before the old login is started, so it remains even if that later call
        // fails.
        LoginManager.putLoginInfo(t.data, t.data.password, t.data.loginName)
        return NewHttpUtils.loginOld(t.data.loginName, t.data.password)
    }

}
