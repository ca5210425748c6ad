/*
 * Robolectric tests for CarVideoHKFragment, reached as a user reaches it: tap the car's row in the
 * main car list, open the detail screen that starts, select the video tab. openVideoTab returns
 * the fragment once its camera grid shows a channel label. One test plays the first channel and
 * reads the fragment's private LiveControl list by reflection. The other opens playback, picks a
 * day, queries, and plays the single recording by reading HK_PlaybackActivity's PlayBackControl.
 * Requests the fake backend records per endpoint, together with the latest toast, show which path
 * ran.
 */
package com.alrivel.cyrotia.activity.bus.detail;

import static com.alrivel.cyrotia.activity.main.CarsTestBackend.fragment;
import static com.alrivel.cyrotia.activity.main.CarsTestBackend.nextStartedActivity;
import static com.alrivel.cyrotia.activity.main.CarsTestBackend.requests;
import static com.alrivel.cyrotia.activity.main.CarsTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.hkplay.HK_PlaybackActivity;
import com.alrivel.cyrotia.activity.main.CarsFragment;
import com.alrivel.cyrotia.activity.main.CarsTestBackend;
import com.alrivel.cyrotia.activity.main.MainActivity;
import com.alrivel.cyrotia.app.CommonFragmentStateAdapter;
import com.demo.sdk6x.v3.live.LiveControl;
import com.demo.sdk6x.v3.playback.PlayBackControl;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

import backend.Backend;

/** The Hikvision video page of a car, reached from the main car list: live play and playback on the video platform. */
@RunWith(RobolectricTestRunner.class)
public class CarVideoHKFragmentTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = CarsTestBackend.startAndLogin();
    }

    @After
    public void tearDown() {
        CarsTestBackend.stop(backend);
    }

    /** The car's row tapped in the main car list, then its detail's video tab; waits for the platform's cameras. */
    private CarVideoHKFragment openVideoTab(String carBrand) {
        MainActivity main = CarsTestBackend.openMain(1);
        RecyclerView list = fragment(main, CarsFragment.class).requireView().findViewById(R.id.recyclerView);
        // A one-slot array lets the lambda keep the row it finds.
        View[] row = new View[1];
        waitUntil(() -> {
            // Measures and lays the list out at 1080 by 1920 on every poll, so rows that have
            // loaded get views to search.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView number = list.getChildAt(i).findViewById(R.id.tv_car_number);
                // Matches by prefix of the number text; if several rows match, the last one found
                // is used.
                if (number != null && number.getText().toString().startsWith(carBrand)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        // A real click on the row view, so the list's own click handling starts the detail screen.
        row[0].performClick();
        Intent intent = nextStartedActivity();
        assertEquals(CarDetailInfoActivity.class.getName(), intent.getComponent().getClassName());
        CarDetailInfoActivity detail = CarsTestBackend.open(CarDetailInfoActivity.class, intent);
        ViewPager2 pager = detail.findViewById(R.id.viewPager);
        waitUntil(() -> pager.getAdapter() != null);
        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(CarDetailInfoActivity.TAB_VIDEO).select();
        CarVideoHKFragment video = (CarVideoHKFragment) ((CommonFragmentStateAdapter) pager.getAdapter()).getFragments()
                .get(CarDetailInfoActivity.TAB_VIDEO);
        waitUntil(() -> {
            ViewGroup grid = video.getView() == null ? null : video.getView().findViewById(R.id.gridLayout);
            // Waits for the fragment's view, a non-empty grid and text in the first channel label,
            // which show the platform's cameras have arrived.
            return grid != null && grid.getChildCount() > 0 && ((TextView) grid.getChildAt(0).findViewById(R.id.tv_channel_info)).length() > 0;
        });
        return video;
    }

    /**
     * Reads a private field declared on the object's own class only; a renamed field makes these
     * tests fail with NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void videoTabPlaysAChannel() throws Exception {
        CarVideoHKFragment video = openVideoTab("粤B13579");
        ViewGroup grid = video.requireView().findViewById(R.id.gridLayout);
        View first = grid.getChildAt(0);
        assertEquals("粤B13579-视频-通道1  在线", ((TextView) first.findViewById(R.id.tv_channel_info)).getText().toString());

        // Clears earlier toasts, so the final check sees only those raised after the play tap.
        ShadowToast.reset();
        first.findViewById(R.id.iv_play).performClick();
        @SuppressWarnings("unchecked")
        List<LiveControl> controls = (List<LiveControl>) field(video, "liveControlList");
        // The first control belongs to the first grid cell, the one tapped.
        waitUntil(() -> controls.get(0).getLiveState() == LiveControl.LIVE_PLAY);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_pause).getVisibility());
        assertEquals(1, requests(backend, "vmsRealPlayUrl").size());
        // Exactly one live URL request, asking for camera "v-10004_1".
        assertTrue(requests(backend, "vmsRealPlayUrl").get(0).body().contains("\"cameraID\":\"v-10004_1\""));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void playbackListsTheDaysRecordingAndPlaysIt() throws Exception {
        openVideoTab("粤B13579").requireView().findViewById(R.id.btn_replay).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(HK_PlaybackActivity.class.getName(), intent.getComponent().getClassName());
        HK_PlaybackActivity playback = CarsTestBackend.open(HK_PlaybackActivity.class, intent);

        ShadowToast.reset();
        ChipGroup chips = playback.findViewById(R.id.chip_group);
        // Two day chips are offered, and the first is picked before the query.
        assertEquals(2, chips.getChildCount());
        chips.getChildAt(0).performClick();
        playback.findViewById(R.id.tv_query).performClick();
        RecyclerView records = playback.findViewById(R.id.recyclerView);
        waitUntil(() -> {
            records.measure(0, 0);
            records.layout(0, 0, 1080, 1920);
            return records.getChildCount() == 1;
        });
        // The date in the same format as the list text; the recording must start at midnight today
        // and end on the same day.
        String today = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        String text = ((TextView) records.getChildAt(0).findViewById(android.R.id.text1)).getText().toString();
        assertTrue(text, text.startsWith(today + " 00:00:00 - " + today + " "));

        records.getChildAt(0).performClick();
        // Read after the row click, when the activity's control is in use.
        PlayBackControl control = (PlayBackControl) field(playback, "mControl");
        View progress = playback.findViewById(R.id.progressBar);
        // Waits until the control reports play and the progress bar is hidden.
        waitUntil(() -> control.getPlayBackState() == PlayBackControl.PLAYBACK_PLAY && progress.getVisibility() == View.GONE);
        assertNull(ShadowToast.getLatestToast());
    }
}
