// Stand-in for OkGo 2.x's com.lzy.okgo.callback.AbsCallback: the hooks of a request (see BaseRequest.execute).
// convertSuccess runs on the network thread; the others on the main thread (onBefore on the caller's).
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {
    public void onBefore(BaseRequest request) {
    }

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void onAfter(T t, Exception e) {
    }
}
