package com.alrivel.cyrotia.wxapi;

/**
 * Progress of a WeChat request: onStart when it is sent to WeChat, onComplete with its result.
 */
public interface StateListener<T> {
    void onStart();

    void onComplete(T bean);
}
