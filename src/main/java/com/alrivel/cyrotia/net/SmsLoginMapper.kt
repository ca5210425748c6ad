/*
 * After an SMS login response, saves its data with the mobile number as the user name. It then
 * chains into the old login using that mobile number and the returned password.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.LoginInfo
import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.NewLoginInfo
import com.alrivel.cyrotia.util.LoginManager

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object SmsLoginMapper : Function<BaseNetBean<NewLoginInfo>, ObservableSource<out LoginInfo>> {
    override fun apply(t: BaseNetBean<NewLoginInfo>): ObservableSource<out LoginInfo> {
        // The mobile number, not loginName, serves as the user name in both calls.
        LoginManager.putLoginInfo(t.data, t.data.password, t.data.mobile)
        return NewHttpUtils.loginOld(t.data.mobile, t.data.password)
    }

}
