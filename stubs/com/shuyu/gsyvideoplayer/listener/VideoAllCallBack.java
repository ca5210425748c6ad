// Stand-in for GSYVideoPlayer (listener.VideoAllCallBack): player events; objects are (title, player).
package com.shuyu.gsyvideoplayer.listener;

/**
 * Only some events; the library also declares onClickStartIcon, onEnterSmallWidget and others.
 */
public interface VideoAllCallBack {
    void onStartPrepared(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void onClickStop(String url, Object... objects);

    void onClickResume(String url, Object... objects);

    void onClickStopFullscreen(String url, Object... objects);

    void onClickResumeFullscreen(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
