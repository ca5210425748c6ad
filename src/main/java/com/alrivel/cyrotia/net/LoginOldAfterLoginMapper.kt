/*
 * Chains the old login after a new login response, taking the user name and password from the
 * constructor.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.LoginInfo
import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.NewLoginInfo

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class LoginOldAfterLoginMapper(private val userName: String, private val password: String) : Function<BaseNetBean<NewLoginInfo>, ObservableSource<out LoginInfo>> {
    override fun apply(t: BaseNetBean<NewLoginInfo>): ObservableSource<out LoginInfo> {
        return NewHttpUtils.loginOld(userName, password)
    }

}
