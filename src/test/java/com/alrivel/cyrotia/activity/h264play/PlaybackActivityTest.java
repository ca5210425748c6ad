package com.alrivel.cyrotia.activity.h264play;

import static com.alrivel.cyrotia.activity.bus.detail.DetailTestBackend.car;
import static com.alrivel.cyrotia.activity.bus.detail.DetailTestBackend.nextStartedActivity;
import static com.alrivel.cyrotia.activity.bus.detail.DetailTestBackend.requests;
import static com.alrivel.cyrotia.activity.bus.detail.DetailTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.detail.CarDetailInfoActivity;
import com.alrivel.cyrotia.activity.bus.detail.DetailTestBackend;
import com.alrivel.cyrotia.app.CommonFragmentStateAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PlaybackActivityTest {

    private Backend backend;
    private ActivityController<CarDetailInfoActivity> detail;
    private ActivityController<PlaybackActivity> playback;
    private ActivityController<PlaybackRecordActivity> records;

    @Before
    public void setUp() {
        backend = DetailTestBackend.startAndLogin();
    }

    @After
    public void tearDown() {
        if (records != null) {
            records.pause().stop().destroy();
        }
        if (playback != null) {
            playback.pause().stop().destroy();
        }
        if (detail != null) {
            detail.pause().stop().destroy();
        }
        DetailTestBackend.stop(backend);
    }

    /** The car's video page, whose playback button opens the playback screen. */
    private PlaybackActivity openPlayback() {
        CarDetailInfoActivity.start(car("粤B12345"), CarDetailInfoActivity.TAB_VIDEO);
        detail = Robolectric.buildActivity(CarDetailInfoActivity.class, nextStartedActivity()).setup();
        ViewPager2 pager = detail.get().findViewById(R.id.viewPager);
        waitUntil(() -> pager.getAdapter() != null);
        CommonFragmentStateAdapter pages = (CommonFragmentStateAdapter) pager.getAdapter();
        waitUntil(() -> pages.getFragments().get(CarDetailInfoActivity.TAB_VIDEO).getView() != null);
        View page = pages.getFragments().get(CarDetailInfoActivity.TAB_VIDEO).requireView();
        TextView online = page.findViewById(R.id.tv_is_online);
        waitUntil(() -> "在线".contentEquals(online.getText()));
        page.findViewById(R.id.btn_playback).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), intent.getComponent().getClassName());

        playback = Robolectric.buildActivity(PlaybackActivity.class, intent).setup();
        return playback.get();
    }

    @Test
    public void playbackListsTheRecordedFiles() {
        PlaybackActivity activity = openPlayback();
        // The query asks for the day the screen shows (today); the seed's recordings are hours old, which is
        // yesterday just after midnight, so they are moved to the start of today.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JsonObject r : backend.store().where("recordings", r -> r.get("videoId").getAsString().equals("v-10001"))) {
            r.addProperty("start", today + " 00:00:00");
            r.addProperty("end", today + " 00:05:00");
        }
        activity.findViewById(R.id.btn_query).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        PlaybackFileInfoAdapter files = (PlaybackFileInfoAdapter) list.getAdapter();
        waitUntil(() -> !requests(backend, "recordInfo").isEmpty() && !files.getData().isEmpty());

        JsonObject body = JsonParser.parseString(requests(backend, "recordInfo").get(0).body()).getAsJsonObject();
        assertEquals("v-10001", body.get("videoID").getAsString());
        assertEquals(1, body.get("channelID").getAsInt());
        // The device's recordings on channel 1.
        List<?> recorded = backend.store().where("recordings", r -> r.get("videoId").getAsString().equals("v-10001")
                && r.get("channel").getAsInt() == 1);
        assertEquals(recorded.size(), files.getData().size());
    }

    @Test
    public void recordsMenuListsTheDownloads() {
        PlaybackActivity activity = openPlayback();
        shadowOf(activity).clickMenuItem(Menu.FIRST);
        Intent intent = nextStartedActivity();
        records = Robolectric.buildActivity(PlaybackRecordActivity.class, intent).setup();

        assertEquals("粤B12345", records.get().getTitle().toString());
        RecyclerView list = records.get().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("通道1", ((TextView) row.findViewById(R.id.tv_channel_name)).getText().toString());
        JsonObject body = JsonParser.parseString(requests(backend, "GetVideoDownLoadRecord").get(0).body()).getAsJsonObject();
        assertEquals("013800000101", body.get("terminalSign").getAsString());
    }
}
