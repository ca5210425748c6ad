package com.cyrotia.video.manager;

import android.content.Context;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * One player manager per key (a live stream's session key), so that several videos play at once.
 */
public class CustomManager extends GSYVideoBaseManager {

    private static final Map<String, CustomManager> sManagers = new HashMap<>();

    /** The manager of this key, created on first use. */
    public static synchronized CustomManager getCustomManager(String key) {
        CustomManager manager = sManagers.get(key);
        if (manager == null) {
            manager = new CustomManager();
            sManagers.put(key, manager);
        }
        return manager;
    }

    /** Leaves full screen when the player of this key is the one shown full screen. */
    public static synchronized boolean backFromWindowFull(Context context, String key) {
        CustomManager manager = sManagers.get(key);
        GSYVideoPlayer player = manager == null ? null : manager.listener();
        return player != null && player.getId() == GSYVideoPlayer.FULLSCREEN_ID && GSYVideoManager.backFromWindowFull(context);
    }

    public static synchronized void releaseAllVideos(String key) {
        CustomManager manager = sManagers.get(key);
        if (manager != null) {
            manager.releaseMediaPlayer();
        }
    }

    public static synchronized void removeManager(String key) {
        sManagers.remove(key);
    }

    /** Stops every video: those of all keys, which are forgotten, and the one of the shared manager. */
    public static synchronized void clearAllVideo() {
        for (CustomManager manager : sManagers.values()) {
            manager.releaseMediaPlayer();
        }
        sManagers.clear();
        GSYVideoManager.releaseAllVideos();
    }
}
