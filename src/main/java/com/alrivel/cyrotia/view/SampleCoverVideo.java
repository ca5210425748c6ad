package com.alrivel.cyrotia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Video player with a cover image that shows until the video plays and again once it has
 * ended. The (Context) constructor is the one the player uses for its fullscreen copy.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {
    private ImageView mCoverImage;

    public SampleCoverVideo(Context context) {
        super(context);
        init(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mCoverImage = new ImageView(context);
        mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 0 keeps the cover under the player's controls.
        addView(mCoverImage, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param url the cover's drawable
     * @param res the drawable shown when the cover cannot be loaded
     */
    public void loadCoverImageBy(int url, int res) {
        Glide.with(getContext().getApplicationContext()).load(url).error(res).into(mCoverImage);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        mCoverImage.setVisibility(GONE);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        mCoverImage.setVisibility(VISIBLE);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        mCoverImage.setVisibility(VISIBLE);
    }
}
