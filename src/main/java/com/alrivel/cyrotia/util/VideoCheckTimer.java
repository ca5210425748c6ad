/*
 * Runs a one-shot countdown of checkTime ticks, one per second, and calls
 * VideoCheckTimerCallBack.over() on the main thread when it ends. startTimer() and stop() share
 * mDisposable. A new start cancels any run in progress, and stop cancels without calling back.
 */
package com.alrivel.cyrotia.util;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class VideoCheckTimer {

    private Disposable mDisposable;
    private final long checkTime;
    private VideoCheckTimerCallBack callBack;

    public VideoCheckTimer(long checkTime, VideoCheckTimerCallBack callBack) {
        this.checkTime = checkTime;
        this.callBack=callBack;
    }

    public void startTimer(){
        if (mDisposable!=null&&!mDisposable.isDisposed()){
            mDisposable.dispose();
        }
        // intervalRange emits checkTime values, the first at once and then one each second, and
        // completes right after the last. With checkTime 5, ticks come at 0 to 4 s and over() runs
        // about 4 s after start. Tick values are ignored; only completion matters.
        Observable.intervalRange(1, checkTime, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        callBack.over();
                    }
                });

    }


    /**
     * A disposed run never reaches onComplete, so over() is not called after stop().
     */
    public void stop() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }


    public interface VideoCheckTimerCallBack {
        void over();
    }

}
