/*
 * Tests whether an error carries the exact login-credential-invalid message; a null message yields
 * false.
 */
package com.alrivel.cyrotia.net

import io.reactivex.rxjava3.functions.Predicate

internal object AutoLoginExpiredPredicate : Predicate<Throwable> {
    override fun test(it: Throwable): Boolean {
        return it.message == "登陆凭证失效，请重新登陆"
    }
}
