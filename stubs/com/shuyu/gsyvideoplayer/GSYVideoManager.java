// Stand-in for GSYVideoPlayer (GSYVideoManager): the shared manager of the players that use no manager of their own.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoManager extends GSYVideoBaseManager {
    private static GSYVideoManager instance;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) instance = new GSYVideoManager();
        return instance;
    }

    public static void releaseAllVideos() { instance().releaseMediaPlayer(); }

    public static void onPause() {
        if (instance().listener() != null) instance().listener().onVideoPause();
    }

    public static void onResume() {
        if (instance().listener() != null) instance().listener().onVideoResume();
    }

    /** Leaves the fullscreen player shown in this activity, if any; true when there was one. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) return false;
        View full = activity.findViewById(android.R.id.content).findViewById(GSYVideoPlayer.FULLSCREEN_ID);
        return full instanceof GSYVideoPlayer && ((GSYVideoPlayer) full).quitFullscreen();
    }
}
