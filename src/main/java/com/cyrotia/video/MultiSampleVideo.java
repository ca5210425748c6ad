package com.cyrotia.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.alrivel.cyrotia.R;
import com.cyrotia.video.manager.CustomManager;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Live video of one channel among several: each player has the manager of its play tag (the
 * stream's session key) and a voice switch for the stream's audio.
 */
public class MultiSampleVideo extends StandardGSYVideoPlayer {

    private final CheckBox mVoice;

    public MultiSampleVideo(Context context) {
        this(context, null);
    }

    public MultiSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVoice = findViewById(R.id.voice);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_multi_sample;
    }

    @Override
    protected GSYVideoBaseManager getGSYVideoManager() {
        return CustomManager.getCustomManager(getPlayTag());
    }

    /** Whether the stream's audio is to be heard. */
    public boolean isVoice() {
        return mVoice.isChecked();
    }

    public void setVoice(boolean voice) {
        if (mVoice.isChecked() != voice) {
            mVoice.setChecked(voice);
        }
    }
}
