/*
 * Base callback for general HTTP requests: subclasses must implement onSuccess, while onError and
 * onFinish have defaults. The default onError turns the throwable into text through
 * ExceptionHandle and shows it as a long toast.
 */
package com.alrivel.cyrotia.net.callback;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.net.exception.ExceptionHandle;

public abstract class HttpResultCallback<T> {

    public abstract void onSuccess(T data);

    public void onError(Throwable throwable) {
        String errMsg = ExceptionHandle.handleException(throwable);
        // The toast is skipped when the mapped message is null or empty.
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.showLong(errMsg);
        }
    }

    public void onFinish() {}

}
