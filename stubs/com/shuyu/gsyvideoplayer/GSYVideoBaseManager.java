// Stand-in for GSYVideoPlayer (GSYVideoBaseManager): the player options and the one player a manager
// drives (its listener), with its tag and position. Nothing is decoded.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoBaseManager {
    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private GSYVideoPlayer listener;
    private String playTag = "";
    private int playPosition = -22;

    public void setOptionModelList(List<VideoOptionModel> optionModelList) { this.optionModelList = optionModelList; }

    public List<VideoOptionModel> getOptionModelList() { return optionModelList; }

    /** The player this manager currently drives, or null. */
    public GSYVideoPlayer listener() { return listener; }

    public void setListener(GSYVideoPlayer listener) { this.listener = listener; }

    public String getPlayTag() { return playTag; }

    public void setPlayTag(String playTag) { this.playTag = playTag; }

    public int getPlayPosition() { return playPosition; }

    public void setPlayPosition(int playPosition) { this.playPosition = playPosition; }

    /** Stops the current player (it completes) and forgets it. */
    public void releaseMediaPlayer() {
        GSYVideoPlayer current = listener;
        listener = null;
        if (current != null) current.onCompletion();
    }
}
