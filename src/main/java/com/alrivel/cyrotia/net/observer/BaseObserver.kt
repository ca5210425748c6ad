/*
 * Base RxJava observer with no loading indicator: subclasses supply onNext, and onError sends a
 * ParseException whose message equals ResponseParser's empty-data text to onErrorByDataEmpty,
 * while any other failure is shown as a short toast built by ExceptionHandle.
 */
package com.alrivel.cyrotia.net.observer

import com.blankj.utilcode.util.ToastUtils
import com.alrivel.cyrotia.net.exception.ExceptionHandle
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import rxhttp.wrapper.exception.ParseException

/**
 * 功能：数据返回主要类：无菊花加载框，
 */
abstract class BaseObserver<T : Any> : Observer<T> {
    override fun onSubscribe(d: Disposable) {

    }

    /**
     * 数据返回
     */
    abstract override fun onNext(t: T)

    /**
     * 异常
     */
    override fun onError(e: Throwable) {
        if (e is ParseException && "没有数据" == e.message) {
            onErrorByDataEmpty()
        } else
            ToastUtils.showShort(ExceptionHandle.handleException(e))
    }

    /**
     * 完成
     */
    override fun onComplete() {}

    /**
     * Hook for the empty-data case; it does nothing unless overridden, so that case shows no
     * toast.
     */
    open fun onErrorByDataEmpty() {}
}
