// Stand-in for OkGo 2.x's com.lzy.okgo.request.BaseRequest: tag, connection time-out and execute(callback).
// execute calls onBefore at once, sends the request asynchronously, converts the answer on the network thread
// (convertSuccess; a non-2xx answer is an error) and then calls onSuccess or onError, and onAfter, on the main
// thread. Nothing is delivered for a call cancelled by OkGo.cancelTag/cancelAll.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    private Object tag;
    private long connectTimeout;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R connTimeOut(long millis) {
        connectTimeout = millis;
        return (R) this;
    }

    protected abstract RequestBody body();

    public <T> void execute(AbsCallback<T> callback) {
        callback.onBefore(this);
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        if (connectTimeout > 0) client = client.newBuilder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS).build();
        Request request = new Request.Builder().url(url).tag(tag).post(body()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                deliver(callback, call, null, null, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    deliver(callback, call, r, callback.convertSuccess(r), null);
                } catch (Exception e) {
                    deliver(callback, call, response, null, e);
                }
            }
        });
    }

    private static <T> void deliver(AbsCallback<T> callback, Call call, Response response, T result, Exception error) {
        MAIN.post(() -> {
            if (call.isCanceled()) return;
            if (error == null) callback.onSuccess(result, call, response);
            else callback.onError(call, response, error);
            callback.onAfter(result, error);
        });
    }
}
