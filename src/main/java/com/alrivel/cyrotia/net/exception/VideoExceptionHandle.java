/*
 * Maps a throwable from the video requests to a short user-facing message. The checks run in a
 * fixed order: network, timeout, HTTP status, JSON, parse, reply code, and finally the throwable's
 * own message. It differs from ExceptionHandle in not checking connectivity, in formatting HTTP
 * status errors itself, and in handling HttpResultException.
 */
package com.alrivel.cyrotia.net.exception;

import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import rxhttp.wrapper.exception.HttpStatusCodeException;

public class VideoExceptionHandle {

    public static String handleException(Throwable e) {
        String error;
        e.printStackTrace();
        if (e instanceof UnknownHostException || e instanceof SocketException) {
            // Does not query connectivity; unknown-host and socket errors always get the same
            // text.
            error = "网络连接不可用，请检查手机网络！";
        } else if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
            //如果为超时异常
            error = "连接超时,请稍后再试";
        } else if (e instanceof HttpStatusCodeException) {
            // The localized message of the status exception is treated as the status text. When it
            // reads 416 (HTTP range not satisfiable), a dedicated message is used; any other value
            // is appended after a generic prefix.
            String msg = e.getLocalizedMessage();
            if ("416".equals(msg)) {
                error = "请求范围不符合要求";
            } else {
                error = "网络请求错误码：" + msg;
            }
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
        } else if (e instanceof HttpResultException) {
            // Produced for non-200 replies. Its getMessage gives the server message, or the code
            // when the message is empty.
            error = e.getMessage();
        } else {
            // Only a null or empty message gets the generic unknown-error text.
            if (!TextUtils.isEmpty(e.getMessage())) {
                error = e.getMessage();
            } else {
                error = "未知网络错误";
            }
        }
        return error;
    }

}
