/*
 * Maps a throwable from the general HTTP layer to a user-facing message. The checks run in a fixed
 * order: network, timeout, HTTP status, JSON, parse, empty result, and finally the exception's own
 * message. The stack trace is printed before mapping.
 */
package com.alrivel.cyrotia.net.exception;

import android.net.ParseException;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.JsonSyntaxException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import rxhttp.wrapper.exception.HttpStatusCodeException;

public class ExceptionHandle {

    public static String handleException(Throwable e) {
        String error;
        e.printStackTrace();
        // For unknown-host and socket errors, the wording depends on whether the device has a
        // connection. If connected, the user is told to retry later; if not, to check network
        // settings.
        if (e instanceof UnknownHostException || e instanceof SocketException) {
            boolean connected = NetworkUtils.isConnected();
            if (connected) {
                error = "网络连接不可用，请稍后重试！";
            } else {
                error = "当前无网络，请检查你的网络设置";
            }
        } else if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
            //如果为超时异常
            error = "连接超时,请稍后再试";
        } else if (e instanceof HttpStatusCodeException) {
            // String.valueOf turns a null message into the text "null" rather than returning null.
            error = String.valueOf(e.getLocalizedMessage());
        } else if (e instanceof JsonSyntaxException) {
            error = "数据解析失败,请稍后再试";
        } else if (e instanceof ParseException) {
            String msg = e.getLocalizedMessage();
            // getMessage is preferred and getLocalizedMessage is the fallback. If both are empty,
            // the result can still be null or empty.
            error = e.getMessage();
            if (TextUtils.isEmpty(error)) {
                error = msg;
            }
        } else if (e instanceof HttpResultNullException) {
            // HttpResultNullException always produces non-null text, either its own message or one
            // looked up from its code.
            error = e.getMessage();
        } else {
            // Any other throwable, including HttpResultException, falls through to here and uses
            // its own message. Only a null or empty message gets the generic unknown-error text.
            if (!TextUtils.isEmpty(e.getMessage())) {
                error = e.getMessage();
            } else {
                error = "未知网络错误";
            }
        }
        return error;
    }

}
