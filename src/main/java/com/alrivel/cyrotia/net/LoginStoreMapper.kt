/*
 * A side-effect step in a login chain: it saves the response data together with the supplied
 * password and user name, then passes the response on unchanged.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.NewLoginInfo
import com.alrivel.cyrotia.util.LoginManager

import io.reactivex.rxjava3.functions.Function

class LoginStoreMapper(private val password: String, private val userName: String)
    : Function<BaseNetBean<NewLoginInfo>, BaseNetBean<NewLoginInfo>> {

    override fun apply(t: BaseNetBean<NewLoginInfo>): BaseNetBean<NewLoginInfo> {
        // The constructor order is password then userName, so call sites must not swap them.
        LoginManager.putLoginInfo(t.data, password, userName)
        return t
    }

}
