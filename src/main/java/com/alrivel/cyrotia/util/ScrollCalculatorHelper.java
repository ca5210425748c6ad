package com.alrivel.cyrotia.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Auto-play for a list of rows holding players with the id playId: when the list comes to rest,
 * the first player whose top lies between rangeTop and rangeBottom (screen px) starts; a playing
 * player whose row scrolls out of the list is released.
 */
public class ScrollCalculatorHelper {
    private final int playId;
    private final int rangeTop;
    private final int rangeBottom;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(view);
        }
    }

    /**
     * The positions are those of the list's rows; visibleItemCount is not needed, the rows on
     * screen are the list's children.
     */
    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        GSYVideoPlayer current = GSYVideoManager.instance().listener();
        if (current == null) return;
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i).findViewById(playId) == current) return;
        }
        GSYVideoManager.releaseAllVideos();
    }

    private void playVideo(RecyclerView view) {
        int[] location = new int[2];
        for (int i = 0; i < view.getChildCount(); i++) {
            View player = view.getChildAt(i).findViewById(playId);
            if (!(player instanceof GSYVideoPlayer)) continue;
            player.getLocationOnScreen(location);
            if (location[1] >= rangeTop && location[1] <= rangeBottom) {
                GSYVideoPlayer videoPlayer = (GSYVideoPlayer) player;
                if (!videoPlayer.isInPlayingState()) {
                    videoPlayer.startPlayLogic();
                }
                return;
            }
        }
    }
}
