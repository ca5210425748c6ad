/*
 * Tests of recorded-video playback for the car with plate 粤B12345, run against the local test
 * backend. openPlayback opens the car detail video tab and waits for the online text. It then taps
 * the playback button and builds PlaybackActivity from the intent that was started. Before
 * querying, the device's seeded recordings are moved to today, because the screen asks for today's
 * files. The tests check the recordInfo request and the listed files, and play a file while
 * counting the audio bytes written. They open the download records from the menu and take a
 * download through the upload prompt and the storage permission to a saved file. Up to three
 * controllers are kept, and tearDown destroys them newest first.
 */
package com.alrivel.cyrotia.activity.h264play;

import static com.alrivel.cyrotia.activity.bus.detail.DetailTestBackend.car;
import static com.alrivel.cyrotia.activity.bus.detail.DetailTestBackend.nextStartedActivity;
import static com.alrivel.cyrotia.activity.bus.detail.DetailTestBackend.requests;
import static com.alrivel.cyrotia.activity.bus.detail.DetailTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.detail.CarDetailInfoActivity;
import com.alrivel.cyrotia.activity.bus.detail.DetailTestBackend;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.app.CommonFragmentStateAdapter;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.cyrotia.video.PlaybackSampleVideo;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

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
        // Destroyed newest first: records, then playback, then the detail screen beneath them.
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
        // The wait is for the online text itself, not just any text, before the playback button is
        // tapped.
        waitUntil(() -> "在线".contentEquals(online.getText()));
        page.findViewById(R.id.btn_playback).performClick();
        Intent intent = nextStartedActivity();
        // The button's intent must target PlaybackActivity; the test builds that activity from it.
        assertEquals(PlaybackActivity.class.getName(), intent.getComponent().getClassName());

        playback = Robolectric.buildActivity(PlaybackActivity.class, intent).setup();
        return playback.get();
    }

    /**
     * The query asks for the day the screen shows (today); the seed's recordings are hours old, which is yesterday
     * just after midnight, so they are moved to the start of today.
     */
    private void recordingsToday() {
        // Today as yyyy-MM-dd by the default clock and zone; each recording becomes 00:00:00 to
        // 00:05:00 of it.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JsonObject r : backend.store().where("recordings", r -> r.get("videoId").getAsString().equals("v-10001"))) {
            r.addProperty("start", today + " 00:00:00");
            r.addProperty("end", today + " 00:05:00");
        }
    }

    @Test
    public void playbackListsTheRecordedFiles() {
        PlaybackActivity activity = openPlayback();
        // The times move after the screen opens but before the query, the first request that reads
        // them.
        recordingsToday();
        activity.findViewById(R.id.btn_query).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        PlaybackFileInfoAdapter files = (PlaybackFileInfoAdapter) list.getAdapter();
        // Both the request and the list data are waited for, since the adapter fills only when the
        // answer reaches the main thread.
        waitUntil(() -> !requests(backend, "recordInfo").isEmpty() && !files.getData().isEmpty());

        JsonObject body = JsonParser.parseString(requests(backend, "recordInfo").get(0).body()).getAsJsonObject();
        assertEquals("v-10001", body.get("videoID").getAsString());
        // The query asks for channel 1 of device v-10001.
        assertEquals(1, body.get("channelID").getAsInt());
        // The device's recordings on channel 1.
        List<?> recorded = backend.store().where("recordings", r -> r.get("videoId").getAsString().equals("v-10001")
                && r.get("channel").getAsInt() == 1);
        // One row per stored recording of that device on channel 1, so the counts must match.
        assertEquals(recorded.size(), files.getData().size());
    }

    @Test
    public void aPlayedRecordingIsHeard() {
        PlaybackActivity activity = openPlayback();
        recordingsToday();
        activity.findViewById(R.id.btn_query).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() > 0);
        AtomicInteger heard = new AtomicInteger();
        // The listener sums the bytes written to any AudioTrack; a positive total means decoded
        // sound was played.
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> heard.addAndGet(data.length);
        ShadowAudioTrack.addAudioDataListener(speaker);
        try {
            list.getChildAt(0).performClick();
            PlaybackSampleVideo video = activity.findViewById(R.id.video);
            // The player stops in its preparing state; onPrepared moves it on.
            waitUntil(() -> video.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PREPAREING);
            video.onPrepared(); // the decoder has the stream
            // the recording's sound reaches the speaker
            waitUntil(() -> heard.get() > 0);
        } finally {
            // The listener is registered statically, so it is removed even when the wait times
            // out.
            ShadowAudioTrack.removeAudioDataListener(speaker);
        }
    }

    @Test
    public void recordsMenuListsTheDownloads() {
        PlaybackActivity activity = openPlayback();
        // Menu.FIRST is the options item that opens the download records screen.
        shadowOf(activity).clickMenuItem(Menu.FIRST);
        Intent intent = nextStartedActivity();
        records = Robolectric.buildActivity(PlaybackRecordActivity.class, intent).setup();

        // The records screen is titled with the plate and shows one download, on channel 1.
        assertEquals("粤B12345", records.get().getTitle().toString());
        RecyclerView list = records.get().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("通道1", ((TextView) row.findViewById(R.id.tv_channel_name)).getText().toString());
        JsonObject body = JsonParser.parseString(requests(backend, "GetVideoDownLoadRecord").get(0).body()).getAsJsonObject();
        // The download records are requested by the device's terminalSign.
        assertEquals("013800000101", body.get("terminalSign").getAsString());
    }

    @Test
    public void anUploadedRecordingIsSavedAfterTheUserGrantsStorage() throws Exception {
        PlaybackActivity activity = openPlayback();
        // The recordings moved to today; the device's earlier download to the day before, so that the new one overlaps none.
        recordingsToday();
        // Yesterday taken as 24 hours before now, in the same date format.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86_400_000L));
        for (JsonObject f : backend.store().where("videoFiles", f -> f.get("terminalSign").getAsString().equals("013800000101"))) {
            f.addProperty("StartTime", yesterday + " 00:00:00");
            f.addProperty("EndTime", yesterday + " 00:05:00");
        }
        activity.findViewById(R.id.btn_query).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() > 0);
        // The first file's download icon opens a dialog whose bt_download button starts the
        // download.
        list.getChildAt(0).findViewById(R.id.iv_download).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bt_download) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_download).performClick();
        // After the download request the app starts the records screen, built here from that
        // intent.
        Intent intent = AppRun.nextStarted();
        assertEquals(PlaybackRecordActivity.class.getName(), intent.getComponent().getClassName());
        records = Robolectric.buildActivity(PlaybackRecordActivity.class, intent).setup();

        // once the device has uploaded the file, the screen offers to save it
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("已上传至服务器，是否立即保存到手机？", ((TextView) save.findViewById(android.R.id.message)).getText().toString());
        // Accepting the save starts a storage permission request through UtilsTransActivity.
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the app asks for storage, and the user allows it
        Intent ask = AppRun.nextStarted();
        // Granting on the shadow application and then passing onRequestPermissionsResult the same
        // permissions is what the user's allowing amounts to.
        UtilsTransActivity asking = Robolectric.buildActivity(UtilsTransActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length]; // each PERMISSION_GRANTED (0)
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        // The saved file goes to a cyrotia folder under the public Pictures directory; exactly one
        // file must appear.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "cyrotia");
        waitUntil(() -> saved.list() != null && saved.list().length == 1);
        // the file the device uploaded to the server
        String guid = intent.getStringExtra("String");
        assertTrue(new String(Files.readAllBytes(saved.listFiles()[0].toPath()), StandardCharsets.UTF_8).endsWith("/files/" + guid + ".mp4"));
    }
}
