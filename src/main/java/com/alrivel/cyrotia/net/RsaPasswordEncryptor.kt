/*
 * Encrypts the stored password with the RSA public key received as input, through
 * LoginManager.rsaToPassword.
 */
package com.alrivel.cyrotia.net

import android.text.TextUtils

import com.alrivel.cyrotia.util.LoginManager

import io.reactivex.rxjava3.functions.Function

internal class RsaPasswordEncryptor(
    private val password: String
) : Function<String, String> {
    override fun apply(it: String): String {
        // An empty key aborts the stream with a retry prompt instead of attempting encryption.
        if (TextUtils.isEmpty(it)) throw Throwable("未获取到公钥，请重试")
        return LoginManager.rsaToPassword(password, it)
    }
}
