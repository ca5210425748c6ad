/*
 * Sets up a GSY video player for the given URL and starts playback at once. It also ties the
 * shared GSYVideoManager to this screen's lifecycle: pausing and resuming follow onPause and
 * onResume, and onDestroy releases the videos.
 */
package com.alrivel.cyrotia.activity.message.alarm;

import android.os.Bundle;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;

/**
 * Plays one alarm video, whose address comes in the "String" extra.
 */
public class AlarmVideoActivity extends CommonBarActivity {
    private StandardGSYVideoPlayer videoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_video;
    }

    @Override
    protected String getToolBarTitle() {
        return "报警视频";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = findViewById(R.id.video_view);
        // The player's own back button is hidden, so leaving always goes through onBackPressed.
        videoView.getBackButton().setVisibility(View.GONE);
        // true asks the player to cache while playing, and the title is left empty.
        videoView.setUp(getIntent().getStringExtra("String"), true, "");
        videoView.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back leaves fullscreen first.
        if (GSYVideoManager.backFromWindowFull(this)) return;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases all players the manager holds, not only this one.
        GSYVideoManager.releaseAllVideos();
    }
}
