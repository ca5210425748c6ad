// Stand-in for OkGo 2.x (com.lzy.okgo.OkGo): post(url) builds a request that runs on OkHttp's dispatcher;
// cancelTag/cancelAll cancel queued and running calls. Its client has standin.BackendBase (the backend.base
// setting) as its interceptor.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import standin.BackendBase;

public final class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(BackendBase.INSTANCE).build();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: the client needs no context. */
    public static void init(Application app) {
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public void cancelTag(Object tag) {
        Dispatcher dispatcher = client.dispatcher();
        for (Call call : dispatcher.queuedCalls()) if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : dispatcher.runningCalls()) if (tag.equals(call.request().tag())) call.cancel();
    }

    public void cancelAll() {
        client.dispatcher().cancelAll();
    }
}
