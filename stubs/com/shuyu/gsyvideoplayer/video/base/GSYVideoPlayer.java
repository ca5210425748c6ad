// Stand-in for GSYVideoPlayer (video.base.GSYVideoPlayer): a plain player view. It keeps the URL,
// title, tag, options and play state the code sets and calls its VideoAllCallBack; nothing is decoded.
// A decoder's reports are the public onPrepared/onAutoCompletion/onCompletion/onError hooks.
// Fullscreen adds a second player of the same class over the activity content.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public class GSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    /** View id of a player shown fullscreen. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    protected String mUrl, mTitle = "", mPlayTag = "";
    /**
     * These flags are only stored and copied to the fullscreen player, and nothing here reads
     * them; the library uses them for rotation, touch gestures, the lock button, the Wi-Fi tip and
     * audio-focus loss.
     */
    protected boolean mCache, mRotateViewAuto, mReleaseWhenLossAudio = true, mShowFullAnimation,
            mIsTouchWiget = true, mIsTouchWigetFull = true, mNeedLockFull, mNeedShowWifiTip = true;
    protected int mPlayPosition = -22, mCurrentState = CURRENT_STATE_NORMAL;
    protected VideoAllCallBack mVideoAllCallBack;
    protected final TextView mTitleTextView;
    protected final ImageView mBackButton, mFullscreenButton, mStartButton;
    private GSYVideoPlayer mFullPlayer, mSmallPlayer;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With getLayoutId at 0, only the four views added below are shown; the library's standard
        // player takes its controls from its own layout.
        if (getLayoutId() != 0) LayoutInflater.from(context).inflate(getLayoutId(), this);
        mBackButton = add(new ImageView(context), Gravity.TOP | Gravity.START);
        mTitleTextView = add(new TextView(context), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mStartButton = add(new ImageView(context), Gravity.CENTER);
        mFullscreenButton = add(new ImageView(context), Gravity.BOTTOM | Gravity.END);
        mBackButton.setOnClickListener(v -> quitFullscreen());
        mFullscreenButton.setOnClickListener(v -> {
            if (!quitFullscreen()) startWindowFullscreen(getContext(), true, true);
        });
        mStartButton.setOnClickListener(v -> clickStart());
    }

    private <V extends View> V add(V view, int gravity) {
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** A subclass's own layout, inflated under the standard controls; 0 for none. */
    public int getLayoutId() { return 0; }

    /** The manager that drives this player. */
    protected GSYVideoBaseManager getGSYVideoManager() { return GSYVideoManager.instance(); }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title == null ? "" : title;
        mTitleTextView.setText(mTitle);
        mCurrentState = CURRENT_STATE_NORMAL;
        return true;
    }

    /** Hands the URL to the manager and waits for the decoder (see onPrepared). */
    public void startPlayLogic() {
        GSYVideoBaseManager manager = getGSYVideoManager();
        if (manager.listener() != null && manager.listener() != this) manager.releaseMediaPlayer();
        manager.setListener(this);
        manager.setPlayTag(mPlayTag);
        manager.setPlayPosition(mPlayPosition);
        // No decoder is prepared, so the state stays PREPAREING until something calls onPrepared;
        // the library's manager prepares the URL itself.
        mCurrentState = CURRENT_STATE_PREPAREING;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
    }

    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        // Only the state moves; the library also starts playback at this point.
        mCurrentState = CURRENT_STATE_PLAYING;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    public void onAutoCompletion() {
        mCurrentState = CURRENT_STATE_AUTO_COMPLETE;
        if (getGSYVideoManager().listener() == this) getGSYVideoManager().setListener(null);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
    }

    /** The video was released. */
    public void onCompletion() {
        mCurrentState = CURRENT_STATE_NORMAL;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onComplete(mUrl, mTitle, this);
    }

    public void onError(int what, int extra) {
        mCurrentState = CURRENT_STATE_ERROR;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
    }

    public void onVideoPause() {
        // Only the state changes; the library also pauses the decoder.
        if (mCurrentState == CURRENT_STATE_PLAYING) mCurrentState = CURRENT_STATE_PAUSE;
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) mCurrentState = CURRENT_STATE_PLAYING;
    }

    private void clickStart() {
        boolean full = mSmallPlayer != null;
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mVideoAllCallBack == null) return;
            if (full) mVideoAllCallBack.onClickStopFullscreen(mUrl, mTitle, this);
            else mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
            if (mVideoAllCallBack == null) return;
            if (full) mVideoAllCallBack.onClickResumeFullscreen(mUrl, mTitle, this);
            else mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            startPlayLogic();
        }
    }

    /** Shows a copy of this player over the activity content; the callback gets (title, copy). */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored, whereas the library hides the action bar and status
        // bar as they ask.
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null || mFullPlayer != null) return mFullPlayer;
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.setId(FULLSCREEN_ID);
        full.mSmallPlayer = this;
        copyTo(full);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullPlayer = full;
        if (getGSYVideoManager().listener() == this) getGSYVideoManager().setListener(full);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        return full;
    }

    /** On a fullscreen player (or its small one): returns to the small player; false when not fullscreen. */
    public boolean quitFullscreen() {
        GSYVideoPlayer small = mSmallPlayer != null ? mSmallPlayer : this, full = small.mFullPlayer;
        if (full == null) return false;
        ((ViewGroup) full.getParent()).removeView(full);
        small.mFullPlayer = null;
        small.mCurrentState = full.mCurrentState;
        if (getGSYVideoManager().listener() == full) getGSYVideoManager().setListener(small);
        if (small.mVideoAllCallBack != null) small.mVideoAllCallBack.onQuitFullscreen(small.mUrl, small.mTitle, full);
        return true;
    }

    private void copyTo(GSYVideoPlayer to) {
        to.setUp(mUrl, mCache, mTitle);
        to.mCurrentState = mCurrentState;
        to.mPlayTag = mPlayTag;
        to.mPlayPosition = mPlayPosition;
        to.mVideoAllCallBack = mVideoAllCallBack;
        to.mRotateViewAuto = mRotateViewAuto;
        to.mReleaseWhenLossAudio = mReleaseWhenLossAudio;
        to.mShowFullAnimation = mShowFullAnimation;
        to.mIsTouchWiget = mIsTouchWiget;
        to.mIsTouchWigetFull = mIsTouchWigetFull;
        to.mNeedLockFull = mNeedLockFull;
        to.mNeedShowWifiTip = mNeedShowWifiTip;
    }

    /** The fullscreen copy while there is one, else this player. */
    public GSYVideoPlayer getCurrentPlayer() { return mFullPlayer != null ? mFullPlayer : this; }

    public int getCurrentState() { return mCurrentState; }

    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PAUSE;
    }

    public String getUrl() { return mUrl; }

    public String getTitle() { return mTitle; }

    public boolean isCacheWithPlay() { return mCache; }

    public TextView getTitleTextView() { return mTitleTextView; }

    public ImageView getBackButton() { return mBackButton; }

    public ImageView getFullscreenButton() { return mFullscreenButton; }

    public ImageView getStartButton() { return mStartButton; }

    public void setVideoAllCallBack(VideoAllCallBack callBack) { mVideoAllCallBack = callBack; }

    public String getPlayTag() { return mPlayTag; }

    public void setPlayTag(String playTag) { mPlayTag = playTag; }

    public int getPlayPosition() { return mPlayPosition; }

    public void setPlayPosition(int playPosition) { mPlayPosition = playPosition; }

    public void setRotateViewAuto(boolean rotateViewAuto) { mRotateViewAuto = rotateViewAuto; }

    public boolean isRotateViewAuto() { return mRotateViewAuto; }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) { mReleaseWhenLossAudio = releaseWhenLossAudio; }

    public void setShowFullAnimation(boolean showFullAnimation) { mShowFullAnimation = showFullAnimation; }

    public void setIsTouchWiget(boolean isTouchWiget) { mIsTouchWiget = isTouchWiget; }

    public boolean isTouchWiget() { return mIsTouchWiget; }

    public void setIsTouchWigetFull(boolean isTouchWigetFull) { mIsTouchWigetFull = isTouchWigetFull; }

    public void setNeedLockFull(boolean needLockFull) { mNeedLockFull = needLockFull; }

    public void setNeedShowWifiTip(boolean needShowWifiTip) { mNeedShowWifiTip = needShowWifiTip; }
}
