/*
 * Discards the incoming login response and starts a second login through NewHttpUtils.loginOld
 * with the stored login name and password.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.LoginInfo
import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.NewLoginInfo
import com.alrivel.cyrotia.util.LoginInfoUtils
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object AutoLoginMapper :
    Function<BaseNetBean<NewLoginInfo>, ObservableSource<out LoginInfo>> {
    override fun apply(it: BaseNetBean<NewLoginInfo>): ObservableSource<out LoginInfo> {
        // Both stored values must be non-null, or the non-null assertion throws inside apply and
        // the chain ends in an error.
        return NewHttpUtils.loginOld(LoginInfoUtils.getLogName()!!, LoginInfoUtils.getPassword()!!)
    }
}
