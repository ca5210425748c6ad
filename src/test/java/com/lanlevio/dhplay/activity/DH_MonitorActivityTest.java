/*
 * Tests the DH monitor screen for car 10001. The test opens the screen with the car's VideoInfo
 * and waits until the backend's four channels are listed. It ticks and unticks rows, taps real
 * play, and checks that the started intent carries only the ticked channel id. It then builds
 * DH_RealPlayActivity from that intent and waits for its success toast.
 */
package com.lanlevio.dhplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlevio.busdriverlogin.OldAppLogin;
import com.lanlevio.dhplay.R;
import com.lanlevio.xrcl.entity.VideoInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DH_MonitorActivityTest {
    private AppRun run;

    @Before
    public void setUp() {
        // A fresh AppRun is made before each test and stopped after it.
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void listsTheCarsChannelsAndPlaysTheTickedOnes() {
        VideoInfo video = OldAppLogin.videoInfo(10001);
        DH_MonitorActivity screen = Robolectric.buildActivity(DH_MonitorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DH_MonitorActivity.class).putExtra("Object", video)).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // the Dahua login reaches the platform at the answer's IP:Port, then the answer's channels are listed
        AppRun.waitFor(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 4);
        // RecyclerView creates its child rows only after it is laid out. Measuring it and laying
        // it out in a 1080×1920 frame makes getChildAt(1) the second row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("通道名称：2", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("通道ID：v-10001_2", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_id)).getText().toString());

        // ticked 4, ticked 2, unticked 4: only channel 2 is played
        rows.getChildAt(3).performClick();
        // A tap toggles a row's tick. Row 3 is tapped twice, so it ends unticked, and only row 1
        // (channel 2) stays ticked.
        rows.getChildAt(1).performClick();
        rows.getChildAt(3).performClick();
        screen.findViewById(R.id.btn_real_play).performClick();
        Intent play = AppRun.nextStarted();
        assertEquals(DH_RealPlayActivity.class.getName(), play.getComponent().getClassName());
        // The list holds only the ids still ticked. If the third tap left channel 4 ticked,
        // "v-10001_4" would appear here.
        assertEquals(List.of("v-10001_2"), play.getStringArrayListExtra("Object"));
        // This only proves the "Int" extra was set to something other than the default 0. It does
        // not check the value.
        assertNotEquals(0, play.getIntExtra("Int", 0));

        // the real-play screen opens the ticked channel's stream on the logged-in platform
        ShadowToast.reset();
        Robolectric.buildActivity(DH_RealPlayActivity.class, play).setup();
        assertEquals("打开视频成功", AppRun.waitForToast());
    }
}
