/*
 * Base callback used by every NetHelper request: onSuccess is required, and onFail by default
 * shows VideoExceptionHandle's text as a short toast.
 */
package com.alrivel.cyrotia.net.callback;

import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.net.exception.VideoExceptionHandle;

public abstract class VideoHttpResultCallback<T> {

    public abstract void onSuccess(T result);

    public void onFail(Throwable throwable) {
        String errMsg = VideoExceptionHandle.handleException(throwable);
        // No empty check here, unlike HttpResultCallback.onError; the mapped text is shown as it
        // is.
        ToastUtils.showShort(errMsg);
    }

    public void onFinish(){}


}
