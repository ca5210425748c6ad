/*
 * For requests to the API host, makes sure a loginKey header is present: when it is missing or
 * empty, the request is rebuilt with an empty value and an error is logged. Other hosts pass
 * through untouched.
 */
package com.alrivel.cyrotia.net.interceptor

import com.blankj.utilcode.util.LogUtils
import com.alrivel.cyrotia.net.Url

import okhttp3.Interceptor
import okhttp3.Response

class LoginKeyInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        var request = chain.request()

        //如果当前请求的url和baseUrl不一致，直接放行
        if (!Url.baseUrl.contains(request.url.toUrl().authority)) {
            return chain.proceed(request)
        }

        if (request.header("loginKey").isNullOrEmpty()) {
            LogUtils.e("没有获取到loginkey")
            request = request.newBuilder().header("loginKey", "").build()
        }
        return chain.proceed(request)
    }
}
