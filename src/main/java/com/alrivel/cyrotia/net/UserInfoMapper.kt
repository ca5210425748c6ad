/*
 * Refreshes fetched user info with the current stored login key, saves it under its login name and
 * password, and passes the same object on.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.NewLoginInfo
import com.alrivel.cyrotia.util.LoginManager

import io.reactivex.rxjava3.functions.Function

object UserInfoMapper : Function<NewLoginInfo, NewLoginInfo> {
    override fun apply(t: NewLoginInfo): NewLoginInfo {
        // This is set before saving so that putLoginInfo stores the current key.
        t.loginKey = LoginManager.loginKey
        LoginManager.putLoginInfo(t, t.password, t.loginName)
        return t
    }
}
