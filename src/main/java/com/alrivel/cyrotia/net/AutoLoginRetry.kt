/*
 * Ignores the incoming string and calls the supplied block on each apply, so every call builds and
 * returns a new Observable.
 */
package com.alrivel.cyrotia.net

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class AutoLoginRetry<T : Any>(private val block: () -> Observable<T>) : Function<String, ObservableSource<out T>> {
    override fun apply(it: String): ObservableSource<out T> {
        return block()
    }
}
