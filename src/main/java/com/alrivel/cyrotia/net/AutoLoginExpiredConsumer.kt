/*
 * On the exact login-credential-invalid message, sends the user to the login screen through
 * HttpUtils. A null message is treated as empty and so never matches.
 */
package com.alrivel.cyrotia.net

import io.reactivex.rxjava3.functions.Consumer

internal object AutoLoginExpiredConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        if ((it.message ?: "") == "登陆凭证失效，请重新登陆") {
            HttpUtils.toLoginActivity()
        }
    }
}
