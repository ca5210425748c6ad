/*
 * Observer that shows a loading indicator on its owning CommonActivity or BaseFragment when
 * subscribed, and hides it on completion or error. Each constructor sets one owner and leaves the
 * other null. Every show or hide is skipped while the activity is finishing or the fragment is
 * removing or detached. Errors are routed as in BaseObserver: the empty-data ParseException goes
 * to onErrorByDataEmpty, and any other error becomes a toast.
 */
package com.alrivel.cyrotia.net.observer

import com.blankj.utilcode.util.ToastUtils
import com.alrivel.cyrotia.app.BaseFragment
import com.alrivel.cyrotia.app.CommonActivity
import com.alrivel.cyrotia.net.exception.ExceptionHandle
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import rxhttp.wrapper.exception.ParseException

/**
 * 功能：带菊花加载框，
 * 此为有关 CommonActivity 和 BaseFragment 的观察者处理类！！！
 */
abstract class LoadingObserver<T : Any> : Observer<T> {

    private var mAty: CommonActivity? = null
    private var mFragment:BaseFragment? = null

    constructor(aty: CommonActivity) : super() {
        this.mAty = aty
    }

    constructor(fragment: BaseFragment) : super() {
        this.mFragment = fragment
    }




    override fun onSubscribe(d: Disposable) {
        if (mAty != null && !mAty!!.isFinishing)
            mAty!!.showLoading()
        if (mFragment != null && !mFragment!!.isRemoving && !mFragment!!.isDetached)
            mFragment!!.showLoading()
    }

    /**
     * 返回成功的情况
     */
    abstract override fun onNext(t: T)

    /**
     * 错误返回
     */
    override fun onError(e: Throwable) {
        e.printStackTrace()
        // Hiding first keeps the indicator from staying up while onErrorByDataEmpty or the toast
        // runs.
        hide()
        if (e is ParseException && "没有数据" == e.message) {
            onErrorByDataEmpty()
        } else
            ToastUtils.showShort(ExceptionHandle.handleException(e))
    }

    override fun onComplete() {

        hide()
    }


    fun hide() {
        if (mAty != null && !mAty!!.isFinishing)
            mAty!!.hideLoading()
        if (mFragment != null && !mFragment!!.isRemoving && !mFragment!!.isDetached)
            mFragment!!.hideLoading()
    }

    open fun onErrorByDataEmpty() {}
}
