/*
 * Static wrappers that POST JSON to video-server endpoints under one shared host and hand the
 * parsed reply to a VideoHttpResultCallback. Each request serializes its parameter object with
 * Gson and deserializes the body into a result class. It then binds the stream with RxLife.toMain,
 * so callbacks run on the main thread and are dropped once the owner's lifecycle ends. A reply
 * counts as success only when its code is 200 (getVideoFiles only checks for null); anything else
 * reaches onFail, and onFinish follows either outcome. setHost must be called before any request.
 */
package com.alrivel.cyrotia.net;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.cyrotia.net.param.BaseParam;
import com.cyrotia.net.param.FileUploadCmdParam;
import com.cyrotia.net.param.FileUploadControlParam;
import com.cyrotia.net.param.GetLiveUrlParam;
import com.cyrotia.net.param.GetPlaybackFilesParam;
import com.cyrotia.net.param.GetPlaybackUrlParam;
import com.cyrotia.net.param.PlaybackControlParam;
import com.cyrotia.net.result.BaseResult;
import com.cyrotia.net.result.FileUploadCmdResult;
import com.cyrotia.net.result.FileUploadStateResult;
import com.cyrotia.net.result.GetAudioUrlResult;
import com.cyrotia.net.result.GetPlayUrlResult;
import com.cyrotia.net.result.GetPlaybackFilesResult;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.net.callback.VideoHttpResultCallback;
import com.alrivel.cyrotia.net.exception.HttpResultException;

import rxhttp.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

public class NetHelper {

    /**
     * Shared by every request and read again on each call, so changing it affects only requests
     * started afterwards.
     */
    public static String sHost;

    public static void setHost(String host) {
        sHost = host;
    }

    private static String getHost() {
        // Null and the empty string are both rejected. The exception is thrown synchronously to
        // whoever called the request method, before any request exists, so the callback never sees
        // it.
        if (TextUtils.isEmpty(sHost)) {
            throw new NullPointerException("未设置视频服务器域名");
        }
        return sHost;
    }

    /**
     * 获取实时音视频播放Url*/
    public static void getLiveUrl(LifecycleOwner owner, GetLiveUrlParam params, VideoHttpResultCallback<GetPlayUrlResult> callback) {
        // The endpoint path is appended directly to the host string, so the host is expected to
        // carry scheme and port but no trailing path.
        RxHttp.postJson(getHost() + "/playViewUrl")
                .addAll(GsonUtil.toJson(params))
                .toObservable(GetPlayUrlResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    // A parsed reply with any code other than 200 is wrapped in
                    // HttpResultException, which keeps the server's code and message for the error
                    // text.
                    if (result.getCode() == 200) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFail(new HttpResultException(result));
                    }
                    // Runs after both success and failure so callers can close loading state in
                    // one place.
                    callback.onFinish();
                }, throwable -> {
                    // Transport, HTTP status and JSON errors arrive here. The callback's default
                    // onFail turns them into a toast through VideoExceptionHandle.
                    callback.onFail(throwable);
                    callback.onFinish();
                });
    }

    /**
     * 获取录像文件列表*/
    public static void getVideoFiles(LifecycleOwner owner, GetPlaybackFilesParam params, VideoHttpResultCallback<GetPlaybackFilesResult> callback) {
        RxHttp.postJson(getHost() + "/recordInfo")
                .addAll(GsonUtil.toJson(params))
                .toObservable(GetPlaybackFilesResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    // Unlike the other requests, the code field is never inspected: any non-null
                    // reply is passed to onSuccess. The null case becomes an HttpResultException
                    // with code 0.
                    if (result == null) {
                        callback.onFail(new HttpResultException("服务器返回数据为空"));
                    } else {
                        callback.onSuccess(result);
                    }
                    callback.onFinish();
                }, throwable -> {
                    callback.onFail(throwable);
                    callback.onFinish();
                });
    }

    /**
     * 获取回放音视频播放Url*/
    public static void getPlaybackUrl(LifecycleOwner owner, GetPlaybackUrlParam params, VideoHttpResultCallback<GetPlayUrlResult> callback) {
        RxHttp.postJson(getHost() + "/playBackUrl")
                .addAll(GsonUtil.toJson(params))
                .toObservable(GetPlayUrlResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFail(new HttpResultException(result));
                    }
                    callback.onFinish();
                }, throwable -> {
                    callback.onFail(throwable);
                    callback.onFinish();
                });
    }

    /**
     * 回放控制*/
    public static void playbackControl(LifecycleOwner owner, PlaybackControlParam params, VideoHttpResultCallback<BaseResult> callback) {
        // The reply is parsed as GetPlayUrlResult, yet it is handed to a callback typed for
        // BaseResult.
        RxHttp.postJson(getHost() + "/playBackControl")
                .addAll(GsonUtil.toJson(params))
                .toObservable(GetPlayUrlResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFail(new HttpResultException(result));
                    }
                    callback.onFinish();
                }, throwable -> {
                    callback.onFail(throwable);
                    callback.onFinish();
                });
    }

    /**
     * 获取音视频对讲播放Url*/
    public static void getAudioTalkUrl(LifecycleOwner owner, BaseParam params, VideoHttpResultCallback<GetPlayUrlResult> callback) {
        // Takes a plain BaseParam, so only the base fields go into the body.
        RxHttp.postJson(getHost() + "/audioTalkUrl")
                .addAll(GsonUtil.toJson(params))
                .toObservable(GetPlayUrlResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFail(new HttpResultException(result));
                    }
                    callback.onFinish();
                }, throwable -> {
                    callback.onFail(throwable);
                    callback.onFinish();
                });
    }

    /**
     * 获取音频Url*/
    public static void getAudioUrl(View lifecycle, BaseParam params, VideoHttpResultCallback<GetAudioUrlResult> callback) {
        // Scoped to a View instead of a LifecycleOwner, so the subscription is tied to that view
        // rather than to an activity or fragment.
        RxHttp.postJson(getHost() + "/getAudioUrl")
                .addAll(GsonUtil.toJson(params))
                .toObservable(GetAudioUrlResult.class)
                .to(RxLife.toMain(lifecycle))
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFail(new HttpResultException(result));
                    }
                    callback.onFinish();
                }, throwable -> {
                    callback.onFail(throwable);
                    callback.onFinish();
                });
    }

    /**
     * 文件上传请求*/
    public static void fileUploadCmd(LifecycleOwner owner, FileUploadCmdParam params, VideoHttpResultCallback<FileUploadCmdResult> callback) {
        // Same success rule as the others: code 200 reaches onSuccess with the parsed
        // FileUploadCmdResult.
        RxHttp.postJson(getHost() + "/fileUploadCmd")
                .addAll(GsonUtil.toJson(params))
                .toObservable(FileUploadCmdResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFail(new HttpResultException(result));
                    }
                    callback.onFinish();
                }, throwable -> {
                    callback.onFail(throwable);
                    callback.onFinish();
                });
    }

    /**
     * 文件上传控制*/
    public static void fileUploadControl(LifecycleOwner owner, FileUploadControlParam params, VideoHttpResultCallback<BaseResult> callback) {
        RxHttp.postJson(getHost() + "/fileUploadControl")
                .addAll(GsonUtil.toJson(params))
                .toObservable(BaseResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFail(new HttpResultException(result));
                    }
                    callback.onFinish();
                }, throwable -> {
                    callback.onFail(throwable);
                    callback.onFinish();
                });
    }

    /**
     * 文件上传状态请求*/
    public static void fileUploadState(LifecycleOwner owner, FileUploadControlParam params, VideoHttpResultCallback<FileUploadStateResult> callback) {
        // Reuses FileUploadControlParam as the body for the state query, so callers fill the same
        // fields as for fileUploadControl.
        RxHttp.postJson(getHost() + "/fileUploadState")
                .addAll(GsonUtil.toJson(params))
                .toObservable(FileUploadStateResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFail(new HttpResultException(result));
                    }
                    callback.onFinish();
                }, throwable -> {
                    callback.onFail(throwable);
                    callback.onFinish();
                });
    }


}
