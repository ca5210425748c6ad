/*
 * Drives the alarm-handling screen that the detail starts for a result; its form lives in
 * AlarmHandleFragment and its records in ProcessingRecordsFragment behind the second tab.
 * openDetail loads a detail and waits until it shows the expected content. openHandling taps the
 * handle button, keeps the for-result intent and builds the handling activity from it, and records
 * switches tabs and finds the list. detail and forResult are shared between these helpers and the
 * tests, so a test can hand the handling's result back to the detail and reopen handling from the
 * same detail. The two voice tests open a record's audio in AudioPlayDialog and reach its
 * MediaPlayer by reflection.
 */
package com.alrivel.cyrotia.activity.message.alarm;

import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.items;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.lastBody;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.loaded;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.requests;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.row;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.text;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.toastAfter;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.message.AlarmTestBackend;
import com.alrivel.cyrotia.view.AudioPlayDialog;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import backend.Backend;

/**
 * Handling an alarm from its detail: the handling reaches the backend, comes back as the detail's
 * handling time, reloads as handled and shows among the alarm's handling records; a real alarm
 * needs a way of handling; a record's voice plays in the player.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmHandleActivityTest {

    private Backend backend;
    /**
     * Null until openDetail runs; openHandling opens al-1 itself when a test has not opened
     * another alarm first.
     */
    private AlarmDetailActivity detail;
    /**
     * Kept from the last openHandling so the result can be delivered back to the detail against
     * the same intent.
     */
    private ShadowActivity.IntentForResult forResult;

    @Before
    public void setUp() {
        backend = AlarmTestBackend.startAndLogin();
    }

    private void openDetail(String alarmGuid, String content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmDetailActivity.class).putExtra("String", alarmGuid);
        detail = Robolectric.buildActivity(AlarmDetailActivity.class, intent).setup().get();
        TextView shown = detail.findViewById(R.id.tv_alarm_content);
        // loaded() alone would pass before the content is drawn; matching the text proves this
        // alarm is the one on screen, which matters when openDetail is called again after a
        // handling.
        waitUntil(() -> loaded() && content.equals(shown.getText().toString()));
    }

    @After
    public void tearDown() {
        AlarmTestBackend.stop(backend);
    }

    private AlarmHandleActivity openHandling() {
        // aRecordsVoicePlaysInThePlayer and the buffering test open al-2 first, so this default is
        // used only by tests that have not opened a detail.
        if (detail == null) {
            openDetail("al-1", "车速95km/h，超过限速80km/h");
        }
        detail.findViewById(R.id.btn_handle_alarm).performClick();
        // The handle button starts the handling for a result, so its intent comes from the
        // for-result queue and is checked to target AlarmHandleActivity.
        forResult = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AlarmHandleActivity.class.getName(), forResult.intent.getComponent().getClassName());
        AlarmHandleActivity handling = Robolectric.buildActivity(AlarmHandleActivity.class, forResult.intent).setup().get();
        // The form fragment attaches after setup; until then form() may return null or a fragment
        // whose view is not created yet.
        waitUntil(() -> form(handling) != null && form(handling).getView() != null);
        return handling;
    }

    private static Fragment form(AlarmHandleActivity handling) {
        for (Fragment f : handling.getSupportFragmentManager().getFragments()) {
            // Returns the first AlarmHandleFragment found, or null when none is attached.
            if (f instanceof AlarmHandleFragment) return f;
        }
        return null;
    }

    private static void choose(View form, String key) {
        ChipGroup types = form.findViewById(R.id.cg_handle_type);
        for (int i = 0; i < types.getChildCount(); i++) {
            Chip chip = (Chip) types.getChildAt(i);
            // Chips are matched by tag rather than label; a key with no matching chip checks
            // nothing and raises no error.
            if (key.equals(chip.getTag())) chip.setChecked(true);
        }
    }

    private static RecyclerView records(AlarmHandleActivity handling) {
        ((TabLayout) handling.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // A one-element array lets the lambda hand the found list back, since it cannot assign a
        // local variable.
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> {
            for (Fragment f : handling.getSupportFragmentManager().getFragments()) {
                // Fragments without a view are skipped, so the wait keeps polling until the
                // records fragment has been created.
                if (f instanceof ProcessingRecordsFragment && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    @Test
    public void aHandlingReachesTheBackendAndShowsInTheRecords() {
        AlarmHandleActivity handling = openHandling();
        View form = form(handling).requireView();
        // The SMS chip makes the request carry noticeType SMS, and with no false-alarm choice the
        // result is NORMAL, as asserted below.
        choose(form, "SMS");
        ((TextView) form.findViewById(R.id.et_tts)).setText("请减速慢行");
        ((TextView) form.findViewById(R.id.et_opinion)).setText("已短信提醒司机");
        // toastAfter runs the click and returns the toast text it produced.
        assertEquals("处理完成", toastAfter(() -> form.findViewById(R.id.btn_commit).performClick()));
        assertTrue(handling.isFinishing());

        JsonObject sent = lastBody(backend, "alarm/handle");
        assertEquals("al-1", sent.get("alarmGuid").getAsString());
        assertEquals("NORMAL", sent.get("result").getAsString());
        assertEquals("SMS", sent.get("noticeType").getAsString());
        assertEquals("请减速慢行", sent.get("noticeContent").getAsString());
        assertEquals("已短信提醒司机", sent.get("content").getAsString());

        // The detail shows when it was handled.
        assertEquals(Activity.RESULT_OK, shadowOf(handling).getResultCode());
        // The handling returns its handled time as the String extra; receiveResult hands it to the
        // detail as if the handling had finished in the app.
        String handledAt = shadowOf(handling).getResultIntent().getStringExtra("String");
        shadowOf(detail).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(handling).getResultIntent());
        assertEquals(handledAt, ((TextView) detail.findViewById(R.id.tv_manual_handle)).getText().toString());
        // Loaded again, the alarm reads as handled (the detail then shows its end time).
        openDetail("al-1", "车速95km/h，超过限速80km/h");
        // The expected text is read from the backend store instead of being fixed, so the test
        // follows whatever end time the handling stored.
        assertEquals(backend.store().find("alarms", "alarmGUID", "al-1").get("endTime").getAsString(),
                ((TextView) detail.findViewById(R.id.tv_manual_handle)).getText().toString());

        // Opened again, the alarm's records hold the handling.
        RecyclerView list = records(openHandling());
        // The request, a single item and a bound holder at position 0 are all awaited, because
        // row() reads that holder.
        waitUntil(() -> !requests(backend, "alarm/getHandleList").isEmpty() && items(list) == 1
                && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("演示用户", text(row(list, 0), R.id.tv_person));
    }

    @Test
    public void aRealAlarmNeedsAWayOfHandling() {
        AlarmHandleActivity handling = openHandling();
        View form = form(handling).requireView();
        ((TextView) form.findViewById(R.id.et_opinion)).setText("已处理");
        // With no handling type chosen the commit is refused by a toast, nothing reaches
        // alarm/handle and the screen stays open.
        assertEquals("请选择处理方式", toastAfter(() -> form.findViewById(R.id.btn_commit).performClick()));
        assertTrue(requests(backend, "alarm/handle").isEmpty());
        assertFalse(handling.isFinishing());

        // A false alarm needs none.
        form.findViewById(R.id.rb_alarm_false).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.view_handle_type).getVisibility());
        form.findViewById(R.id.btn_commit).performClick();
        // Finishing follows the backend's reply, so it is awaited rather than asserted at once.
        waitUntil(handling::isFinishing);
        assertEquals("FALSE_ALARM", lastBody(backend, "alarm/handle").get("result").getAsString());

        RecyclerView list = records(openHandling());
        waitUntil(() -> items(list) == 1 && list.findViewHolderForAdapterPosition(0) != null);
        // The record for a false alarm reads 误报.
        assertEquals("误报", text(row(list, 0), R.id.tv_type));
    }

    @Test
    public void aRecordsVoicePlaysInThePlayer() {
        // Registers a 12,000 ms media entry for the record's voice path so the shadow player can
        // load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/files/vo-1.amr"), new ShadowMediaPlayer.MediaInfo(12_000, 0));
        // al-2 is the alarm whose handling record carries one voice, shown as the chip 语音1.
        openDetail("al-2", "连续驾驶超过4小时");
        RecyclerView list = records(openHandling());
        waitUntil(() -> items(list) == 1 && list.findViewHolderForAdapterPosition(0) != null);
        ChipGroup voices = row(list, 0).findViewById(R.id.chip_group);
        assertEquals(1, voices.getChildCount());
        assertEquals("语音1", ((Chip) voices.getChildAt(0)).getText().toString());

        voices.getChildAt(0).performClick();
        Dialog player = ShadowDialog.getLatestDialog();
        assertTrue(player instanceof AudioPlayDialog);
        assertTrue(player.isShowing());
        // The progress view is checked straight after the chip is clicked, while the dialog is
        // still showing.
        assertEquals(View.VISIBLE, player.findViewById(R.id.progress).getVisibility());
        player.dismiss();
    }

    @Test
    public void aPausedVoiceStaysPausedWhenTheStreamReportsFullBuffering() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/files/vo-1.amr"), new ShadowMediaPlayer.MediaInfo(12_000, 0));
        openDetail("al-2", "连续驾驶超过4小时");
        RecyclerView list = records(openHandling());
        waitUntil(() -> items(list) == 1 && list.findViewHolderForAdapterPosition(0) != null);
        ((ChipGroup) row(list, 0).findViewById(R.id.chip_group)).getChildAt(0).performClick();
        Dialog player = ShadowDialog.getLatestDialog();
        // The dialog's private mediaPlayer field is read so the test can watch the player it
        // actually drives.
        Field field = AudioPlayDialog.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer mediaPlayer = (MediaPlayer) field.get(player);
        // Running the queued main-looper tasks lets the player reach playing before the buffering
        // reports are sent.
        shadowOf(Looper.getMainLooper()).idle();
        // The stream's buffering reports, as the platform player sends them.
        Field listener = MediaPlayer.class.getDeclaredField("mOnBufferingUpdateListener");
        listener.setAccessible(true);
        MediaPlayer.OnBufferingUpdateListener buffering = (MediaPlayer.OnBufferingUpdateListener) listener.get(mediaPlayer);

        // A full-buffer report while playing leaves playback running.
        buffering.onBufferingUpdate(mediaPlayer, 100);
        assertTrue(mediaPlayer.isPlaying());
        CheckBox play = player.findViewById(R.id.cb_play);
        // Tapping the play checkbox pauses it, which unchecks the box.
        play.performClick();
        assertFalse(play.isChecked());
        // The same full-buffer report after the pause must not start playback again.
        buffering.onBufferingUpdate(mediaPlayer, 100);
        assertFalse(mediaPlayer.isPlaying());
        player.dismiss();
    }
}
