/*
 * Tests the HK monitor and real-play screens for car 10004. The monitor lists cameras from the
 * backend, and ticking rows and tapping real play starts HK_RealPlayActivity with the ticked
 * HKCameraInfo list in the "tag" extra. Each camera's stream state is read from the real-play
 * screen's LiveControl list through the controls helper, which uses reflection. Two tests change
 * the car's "channels" array in the backend store, either before the list is built or after it, to
 * make one channel unknown. Another test holds back the URL task until the screen is destroyed.
 */
package com.lanlevio.hkplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.sdk6x.v3.live.LiveControl;
import com.google.gson.JsonArray;
import com.lanlevio.busdriverlogin.OldAppLogin;
import com.lanlevio.hkplay.R;
import com.lanlevio.hkplay.bean.HKCameraInfo;
import com.lanlevio.xrcl.entity.VideoInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HK_MonitorActivityTest {
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsTheCarsCamerasAndPlaysTheTickedOne() throws Exception {
        VideoInfo video = OldAppLogin.videoInfo(10004);
        HK_MonitorActivity screen = Robolectric.buildActivity(HK_MonitorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HK_MonitorActivity.class).putExtra("Object", video)).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // the platform login at the answer's IP:Port, then each camera of the answer asked of the platform
        AppRun.waitFor(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 2);
        // The rows exist only after layout, so the list is measured and laid out before reading
        // getChildAt.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Row 1 is the second camera. Its name comes from the platform and includes the car's
        // plate.
        assertEquals("通道名称：粤B13579-视频-通道2", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("通道ID：v-10004_2_2", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_id)).getText().toString());

        // ticked 1, ticked 2, unticked 1: only camera 2 is played
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        rows.getChildAt(0).performClick();
        screen.findViewById(R.id.btn_real_play).performClick();
        Intent play = AppRun.nextStarted();
        assertEquals(HK_RealPlayActivity.class.getName(), play.getComponent().getClassName());
        // The ticked cameras travel as one Serializable list, in the order they were ticked.
        List<HKCameraInfo> ticked = (List<HKCameraInfo>) play.getSerializableExtra("tag");
        assertEquals(1, ticked.size());
        assertEquals("v-10004_2", ticked.get(0).getId());

        // the real play asks the platform for the camera's URL, starts its live stream and drops its loading view
        ShadowToast.reset();
        HK_RealPlayActivity real = Robolectric.buildActivity(HK_RealPlayActivity.class, play).setup().get();
        // Only one camera is ticked, so the screen holds exactly one LiveControl.
        LiveControl live = controls(real).get(0);
        // Both conditions are waited for, because the loading dialog is dismissed only after the
        // stream is playing.
        AppRun.waitFor(() -> live.getLiveState() == LiveControl.LIVE_PLAY && !ShadowDialog.getLatestDialog().isShowing());
        // The button reading "暂停" shows the screen thinks it is playing. No toast shows that no
        // failure was reported.
        assertEquals("暂停", ((Button) real.findViewById(R.id.btn_right)).getText().toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void listsTheCamerasThePlatformFindsAndLeavesOutAnUnknownOne() {
        VideoInfo video = OldAppLogin.videoInfo(10004);
        // the device's second channel is gone from the platform by the time the screen asks for it
        JsonArray channels = new JsonArray();
        // This array replaces the car's channel list in the store, so the platform knows only
        // channel 1 when the monitor asks for channels 1 and 2.
        channels.add(1);
        run.backend.store().find("cars", "soid", 10004).getAsJsonObject("video").add("channels", channels);
        HK_MonitorActivity screen = Robolectric.buildActivity(HK_MonitorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HK_MonitorActivity.class).putExtra("Object", video)).setup().get();
        // The list ends with one row, not two, so the test waits for the loading dialog to close
        // rather than for a row count.
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The unknown camera is left out entirely; it does not appear as an empty row.
        assertEquals(1, rows.getChildCount());
        assertEquals("通道名称：粤B13579-视频-通道1", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("通道ID：v-10004_1_1", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_id)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void playsTheCameraThatGotAUrlInItsOwnViewAgainAfterTheOtherFailed() throws Exception {
        Intent play = playBothCameras();
        // the device's first channel is gone from the platform by the time the real play asks for its URL
        JsonArray channels = new JsonArray();
        // The monitor has already listed both cameras. Only the real-play URL requests see the
        // store with channel 1 removed.
        channels.add(2);
        run.backend.store().find("cars", "soid", 10004).getAsJsonObject("video").add("channels", channels);
        List<HKCameraInfo> ticked = (List<HKCameraInfo>) play.getSerializableExtra("tag");
        // Rows were tapped 0 then 1, so camera 1 is first in the list and gets the first
        // LiveControl.
        assertEquals("v-10004_1", ticked.get(0).getId());
        assertEquals("v-10004_2", ticked.get(1).getId());

        HK_RealPlayActivity real = Robolectric.buildActivity(HK_RealPlayActivity.class, play).setup().get();
        LiveControl first = controls(real).get(0);
        LiveControl second = controls(real).get(1);
        AppRun.waitFor(() -> second.getLiveState() == LiveControl.LIVE_PLAY && !ShadowDialog.getLatestDialog().isShowing());
        // The first camera got no URL, so its control never leaves LIVE_INIT.
        assertEquals(LiveControl.LIVE_INIT, first.getLiveState());

        // stop, then play again once the button takes taps again: camera 2 plays in the second view, the first stays empty
        Button button = real.findViewById(R.id.btn_right);
        // Simulated time is moved forward five seconds before each tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        button.performClick();
        assertEquals("播放", button.getText().toString());
        // Stopping returns the playing control to LIVE_INIT.
        assertEquals(LiveControl.LIVE_INIT, second.getLiveState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        button.performClick();
        // The wait ends when either view plays. A stream wrongly started in the first view then
        // fails the asserts below instead of timing out.
        AppRun.waitFor(() -> first.getLiveState() == LiveControl.LIVE_PLAY || second.getLiveState() == LiveControl.LIVE_PLAY);
        assertEquals(LiveControl.LIVE_PLAY, second.getLiveState());
        assertEquals(LiveControl.LIVE_INIT, first.getLiveState());
    }

    @Test
    public void stopsTheStreamsThatStartAfterTheUserLeavesTheRealPlay() throws Exception {
        Intent play = playBothCameras();

        // the user goes back before the URL task gets to the cameras; it runs on after the screen is gone
        List<Runnable> queued = new ArrayList<>();
        // AsyncTasks are collected into the list instead of run, so the URL task is still pending
        // when the user leaves.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        ActivityController<HK_RealPlayActivity> controller;
        try {
            controller = Robolectric.buildActivity(HK_RealPlayActivity.class, play).setup();
        } finally {
            // The executor is reset in finally, so a failing setup cannot leave AsyncTasks held
            // back for later tests.
            ShadowPausedAsyncTask.reset();
        }
        HK_RealPlayActivity real = controller.get();
        // The left button is the back tap. The controller then takes the destroyed screen through
        // the rest of its lifecycle.
        real.findViewById(R.id.btn_left).performClick();
        controller.pause().stop().destroy();
        // Exactly one task was queued, and it is the URL task for both cameras.
        assertEquals(1, queued.size());
        // The held task runs on its own thread, as an executor would, after the screen is gone.
        // join waits for it to finish, and idling the main looper delivers anything it posted.
        Thread task = new Thread(queued.get(0));
        task.start();
        task.join();
        shadowOf(Looper.getMainLooper()).idle();

        // Every control must still be LIVE_INIT, so a stream started after destroy has to be
        // stopped again.
        for (LiveControl live : controls(real)) {
            assertEquals(LiveControl.LIVE_INIT, live.getLiveState());
        }
    }

    /** Opens the monitor of car 10004, ticks both its cameras and taps real play; returns the screen that opens. */
    private static Intent playBothCameras() {
        VideoInfo video = OldAppLogin.videoInfo(10004);
        HK_MonitorActivity screen = Robolectric.buildActivity(HK_MonitorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HK_MonitorActivity.class).putExtra("Object", video)).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // The helper waits for both rows before laying out and ticking them. Otherwise row 1 might
        // not exist yet.
        AppRun.waitFor(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        screen.findViewById(R.id.btn_real_play).performClick();
        return AppRun.nextStarted();
    }

    /** The real play's live controls, one for each ticked camera in order. */
    @SuppressWarnings("unchecked")
    private static List<LiveControl> controls(HK_RealPlayActivity real) throws Exception {
        // The private field is read by name. Renaming liveControlList makes every caller throw
        // NoSuchFieldException.
        Field controls = HK_RealPlayActivity.class.getDeclaredField("liveControlList");
        controls.setAccessible(true);
        return (List<LiveControl>) controls.get(real);
    }
}
