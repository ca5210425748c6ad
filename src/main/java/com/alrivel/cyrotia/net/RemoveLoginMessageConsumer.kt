/*
 * Error consumer that ignores the throwable and clears the saved login message through
 * LoginManager whenever a failure arrives.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.util.LoginManager
import io.reactivex.rxjava3.functions.Consumer

internal object RemoveLoginMessageConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        LoginManager.removeLoginMessage()
    }
}
