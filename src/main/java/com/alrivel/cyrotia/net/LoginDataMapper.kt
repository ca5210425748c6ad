/*
 * Unwraps a wrapped login response to its NewLoginInfo payload, so later map steps see only the
 * user data.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.NewLoginInfo

import io.reactivex.rxjava3.functions.Function

object LoginDataMapper : Function<BaseNetBean<NewLoginInfo>, NewLoginInfo> {
    override fun apply(t: BaseNetBean<NewLoginInfo>): NewLoginInfo {
        return t.data
    }

}
