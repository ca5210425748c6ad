// Stand-in for RxLife's Kotlin extension (com.rxjava.rxlife.lifeOnMain): the same as .to(RxLife.toMain(owner)).
package com.rxjava.rxlife

import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

fun <T : Any> Observable<T>.lifeOnMain(owner: LifecycleOwner): Observable<T> = to(RxLife.toMain<T>(owner))

fun <T : Any> Single<T>.lifeOnMain(owner: LifecycleOwner): Single<T> = to(RxLife.toMain<T>(owner))
