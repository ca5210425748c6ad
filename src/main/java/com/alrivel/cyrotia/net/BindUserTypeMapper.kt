/*
 * After a login, binds a WeChat login type to the account. It builds a BindLoginTypeParam from the
 * app id, the returned openId and the constructor's unionid, posts it as JSON to
 * user/bindLoginType, and emits the response as a String.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.constants.BaseConstantsKT
import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.BindLoginTypeParam
import com.alrivel.cyrotia.entity.newbean.NewLoginInfo
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import rxhttp.RxHttp
import rxhttp.wrapper.utils.GsonUtil

internal class BindUserTypeMapper(private val unionid: String) :
    Function<BaseNetBean<NewLoginInfo>, ObservableSource<out String>> {
    override fun apply(it: BaseNetBean<NewLoginInfo>): ObservableSource<out String> {
        val param = GsonUtil.toJson(
            with(it.data) {
                BindLoginTypeParam(
                    BaseConstantsKT.SYSTEM_APP_ID,
                    openId,
                    "WECHAT",
                    unionid
                )
            }
        )

        return RxHttp.postJson("user/bindLoginType").addAll(param).toObservableResponse(String::class.java)
    }
}
