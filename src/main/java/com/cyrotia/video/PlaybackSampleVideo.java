package com.cyrotia.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.blankj.utilcode.util.GsonUtils;
import com.cyrotia.bean.VideoFile;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Playback of a recorded file: a voice switch, a speed button that steps through 1x, 2x, 4x and
 * 8x, and a bar over the file's length that asks to play from another time.
 */
public class PlaybackSampleVideo extends StandardGSYVideoPlayer {

    /** Speeds as the video server counts them (4 is 1x), and their labels. */
    private static final int[] SPEEDS = {4, 8, 16, 32};
    private static final String[] SPEED_NAMES = {"1x", "2x", "4x", "8x"};

    public interface OnChangePlaySpeedListener {
        void onChange(int playSpeed);
    }

    public interface OnChangePlayTimeListener {
        /** The file to play, starting at the chosen time. */
        void onChange(VideoFile videoFile);
    }

    private final CheckBox mVoice;
    private final TextView mSpeed;
    private final SeekBar mSeekBar;
    private int mSpeedIndex;
    private VideoFile mVideoFile;
    private OnChangePlaySpeedListener mSpeedListener;
    private OnChangePlayTimeListener mTimeListener;

    public PlaybackSampleVideo(Context context) {
        this(context, null);
    }

    public PlaybackSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVoice = findViewById(R.id.voice);
        mSpeed = findViewById(R.id.tv_speed);
        mSeekBar = findViewById(R.id.seek_time);
        mSpeed.setText(SPEED_NAMES[0]);
        mSpeed.setOnClickListener(v -> {
            mSpeedIndex = (mSpeedIndex + 1) % SPEEDS.length;
            mSpeed.setText(SPEED_NAMES[mSpeedIndex]);
            if (mSpeedListener != null) {
                mSpeedListener.onChange(SPEEDS[mSpeedIndex]);
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mVideoFile == null || mTimeListener == null) {
                    return;
                }
                // A copy of the file that starts the chosen number of seconds later.
                VideoFile from = GsonUtils.fromJson(GsonUtils.toJson(mVideoFile), VideoFile.class);
                from.startTime += seekBar.getProgress() * 1000L;
                mTimeListener.onChange(from);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_playback_sample;
    }

    /** The file being played; the time bar spans it in seconds. */
    public void setVideoFile(VideoFile videoFile) {
        mVideoFile = videoFile;
        mSeekBar.setProgress(0);
        mSeekBar.setMax(videoFile == null ? 0 : (int) ((videoFile.endtime - videoFile.startTime) / 1000));
    }

    public void setOnChangePlaySpeedListener(OnChangePlaySpeedListener listener) {
        mSpeedListener = listener;
    }

    public void setOnChangePlayTimeListener(OnChangePlayTimeListener listener) {
        mTimeListener = listener;
    }

    public boolean isVoice() {
        return mVoice.isChecked();
    }

    public void setVoice(boolean voice) {
        if (mVoice.isChecked() != voice) {
            mVoice.setChecked(voice);
        }
    }

    /** The full screen copy gets the file and the listeners too. */
    @Override
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYVideoPlayer full = super.startWindowFullscreen(context, actionBar, statusBar);
        if (full instanceof PlaybackSampleVideo && full != this) {
            PlaybackSampleVideo video = (PlaybackSampleVideo) full;
            video.setVideoFile(mVideoFile);
            video.mSpeedListener = mSpeedListener;
            video.mTimeListener = mTimeListener;
        }
        return full;
    }
}
