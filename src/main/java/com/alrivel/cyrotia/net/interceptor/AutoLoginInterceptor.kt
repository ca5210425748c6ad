/*
 * Renews an expired session behind each OkHttp call to the API host. Login-related paths pass
 * through bare, and other requests get the stored loginKey header. When a 200 text body parses to
 * an ErrCode that is absent or 5001, the interceptor fetches an RSA public key and logs in again
 * with the stored name and encrypted password. It then saves the new key into
 * LoginManager.userInfo and replays the request once. Any failure opens LoginActivity and throws
 * IOException, and loginTime limits renewals to one per two minutes.
 */
package com.alrivel.cyrotia.net.interceptor

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.alrivel.cyrotia.activity.login.LoginActivity
import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.LoginParam
import com.alrivel.cyrotia.entity.newbean.NewLoginInfo
import com.alrivel.cyrotia.net.Url
import com.alrivel.cyrotia.util.LoginManager

import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

import okhttp3.Interceptor
import okhttp3.Response

import okio.Buffer

import org.json.JSONException
import org.json.JSONObject

import rxhttp.RxHttp
import rxhttp.wrapper.utils.GsonUtil

class AutoLoginInterceptor : Interceptor {
    private val UTF8: Charset = StandardCharsets.UTF_8

    /**
     * 上次自动登录的时间，两分钟内不重复自动登录
     */
    private var loginTime = 0L

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {


        val request = chain.request()

        //如果当前请求的url和baseUrl不一致，直接放行
        if (!Url.baseUrl.contains(request.url.toUrl().authority)) {
            return chain.proceed(request)
        }

        //放行登陆请求
        if (isLogin(request.url.encodedPath)) {
            return chain.proceed(request)
        }

        val loginKey = LoginManager.loginKey
        // Only /getSmsCode may go out with no stored key, and it then carries an empty loginKey
        // header.
        if (!request.url.encodedPath
                .contains("/getSmsCode") && loginKey.isEmpty()
        ) //本地没有保存数据，要求重新登陆
        {
            LogUtils.e("本地保存的LoginKey为空")
            gotoLoginActivity()
            throw IOException("自动登录失效，请重新登录")
        }

        val request1 = request.newBuilder().header("loginKey", loginKey).build()

        val response = chain.proceed(request1)

        if (response.code == 200) {

            val responseBody = response.body
            // A length of -1 means unknown rather than empty, so such bodies still go on to be
            // buffered and inspected.
            if (responseBody == null || responseBody.contentLength() == 0L) {
                return response
            }

            val source = responseBody.source()
            // This pulls the whole body into the source's buffer; reading a clone of that buffer
            // later leaves the bytes in place for whoever consumes the returned response.
            source.request(Long.MAX_VALUE)
            val buffer: Buffer = source.buffer

            if (!isPlaintext(buffer)) {
                return response
            }

            val contentType = responseBody.contentType()
            val charset: Charset =
                if (contentType == null) UTF8 else contentType.charset(UTF8) ?: return response

            val string = buffer.clone().readString(charset)

            // A body that is not a JSON object is returned as it is; opt yields null when ErrCode
            // is missing.
            val code = try {
                JSONObject(string).opt("ErrCode")
            } catch (e: JSONException) {
                return response
            }

            // Locking on the class object means expiries seen by concurrent requests are handled
            // one at a time, and the later ones meet the throttle below.
            synchronized(AutoLoginInterceptor::class.java) {

                // A JSON body with no ErrCode counts as expired, the same as code 5001.
                if (code == null || code == 5001)//会话过期
                {
                    LogUtils.d("会话过期，准备自动重新登录")
                    // The expired response is never returned, so it is closed before the renewal
                    // or any thrown error.
                    response.close()
                    val time = System.currentTimeMillis()
                    // loginTime is set before the attempt, so even a failed renewal blocks another
                    // for 120000 ms; an expiry 30 seconds after one throws here.
                    if (time - loginTime < 120_000) {
                        throw IOException("请稍后再试")
                    }

                    loginTime = time

                    val loginName = LoginManager.loginName
                    val password = LoginManager.password

                    if (loginName.isEmpty() || password.isEmpty()) {
                        LogUtils.d("本地保存的密码或账号为空，取消自动登录")

                        gotoLoginActivity()
                        //登陆过期的自动登录必须要账号密码不能为空
                        throw IOException("自动登录失效，请重新登录")
                    }

                    LogUtils.d("开始自动登录")

                    // Its path is one that isLogin exempts, so if this call passes through this
                    // interceptor it gets no loginKey and no expiry check.
                    var response =
                        RxHttp.postJson("getRsaPublicKey")
                            .execute()

                    if (response == null) {
                        gotoLoginActivity()
                        throw IOException("未获取到公钥，请重新登录")
                    }

                    var body = response.body

                    if (body == null || response.code != 200) {
                        LogUtils.e("自动登录失败，错误码：${response.code}")
                        body?.close()

                        gotoLoginActivity()
                        throw IOException("未获取到公钥，请重新登录")
                    }


                    val bean: BaseNetBean<String> = try {
                        GsonUtil.fromJson(
                            body.string(),
                            BaseNetBeanStringType().type
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                        gotoLoginActivity()
                        throw IOException("未获取到公钥，请重新登录")
                    }

                    if (!bean.suc || bean.data.isNullOrEmpty()) {

                        LogUtils.d("未获取到公钥，数据错误")

                        gotoLoginActivity()
                        throw IOException("未获取到公钥，请重新登录")
                    }

                    val rsaPassword = LoginManager.rsaToPassword(password, bean.data!!)

                    // The result of rsaToPassword, built from the stored password and the fetched
                    // key, is sent in the loginKey field of LoginParam.
                    response =
                        RxHttp.postJson("login")
                            .addAll(
                                GsonUtil.toJson(
                                    LoginParam(
                                        loginKey = rsaPassword,
                                        loginName = LoginManager.loginName
                                    )
                                )
                            ).execute()

                    val dataBean:BaseNetBean<NewLoginInfo> =
                        try {
                            GsonUtil.fromJson(
                                response.body?.string()?:"",
                                BaseNetBeanLoginInfoType().type
                            )
                        } catch (e: IOException) {
                            e.printStackTrace()
                            //重新登陆接口调用失败，直接退出登录
                            gotoLoginActivity()
                            throw IOException("自动登录获取数据错误，请重新登录")
                        }

                    if (!dataBean.suc || dataBean.data == null || dataBean.data!!.loginKey.isEmpty()) {
                        LogUtils.d("自动登录获取数据错误，数据错误")

                        //重新登陆接口调用失败，直接退出登录
                        gotoLoginActivity()
                        throw IOException("自动登录获取数据错误，请重新登录")
                    }

                    val newLoginKey = dataBean.data!!.loginKey
                    // The new key is stored only when a userInfo object already exists; the
                    // assignment writes the changed object back through LoginManager.
                    LoginManager.userInfo = LoginManager.userInfo?.apply {
                        this.loginKey = newLoginKey
                    }
                    // The original request is sent once more with the new key, and this second
                    // response is returned without being checked again.
                    return chain.proceed(
                        request1.newBuilder().header("loginKey", newLoginKey)
                            .build()
                    )
                }
            }
        }
        return response
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    private fun isPlaintext(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            // This samples at most the first 64 bytes and decodes up to 16 code points from them;
            // a body starting with '{' and a newline passes, since a newline counts as whitespace.
            val byteCount = if (buffer.size < 64) buffer.size else 64
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            // Truncated UTF-8 sequence.
            return false
        }
    }

    /**
     * Opens LoginActivity and finishes every other activity, so the login screen is the only one
     * left.
     */
    private fun gotoLoginActivity() {
        ActivityUtils.startActivity(LoginActivity::class.java)
        ActivityUtils.finishOtherActivities(LoginActivity::class.java)
    }

    /**
     * 当前接口是否为登录相关接口（无需loginKey）
     */
    private fun isLogin(path: String):Boolean
    {
        // These are plain substring checks on the encoded path, so any path containing one of
        // these pieces, such as /loginRecord, is also exempt.
        return path.contains("/getRsaPublicKey") || path.contains("/register")
                || path.contains("/login") || path.contains("/smsLogin")
                || path.contains("/authLogin") || path.contains("/resetPassword")
    }
}
