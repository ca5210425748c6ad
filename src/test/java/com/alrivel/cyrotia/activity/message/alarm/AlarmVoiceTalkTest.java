/*
 * Runs the whole app through AppRun: logs in on the password screen, opens the message tab, taps
 * the car's row and follows the message and alarm lists to the first alarm's handling screen, then
 * chooses the VOICE handling. The talk button's text is the state both tests watch: 通话中... while
 * talking, 语音对讲 when stopped and 设备离线！ when the stored device is offline. The first test commits
 * the handling and checks that the stored handling record refers to the talk session the backend
 * kept. The second flips the stored device between offline and online and taps again.
 */
package com.alrivel.cyrotia.activity.message.alarm;

import static com.alrivel.cyrotia.activity.login.ScreenLogin.passwordLogin;
import static com.alrivel.cyrotia.activity.login.ScreenLogin.shown;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.items;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.lastBody;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.row;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.text;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.waitUntil;
import static com.alrivel.cyrotia.activity.start.AppRun.follow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.MessageFragment;
import com.alrivel.cyrotia.activity.main.NewMainActivity;
import com.alrivel.cyrotia.activity.message.AlarmDetailListActivity;
import com.alrivel.cyrotia.activity.message.MessageContentListActivity;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Handling a car's alarm by voice, from the message tab: the talk with the car's device reaches
 * 通话中..., stops on a second tap, and the handling then sent carries the talk's record.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmVoiceTalkTest {
    /**
     * One app run per test instance; its backend is reached through run.backend, and tearDown
     * stops it.
     */
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    /** From the password login: the message tab, the car's alarms, 处理 on the first one, the voice handling chosen. */
    private static AlarmHandleActivity openVoiceHandling() {
        NewMainActivity main = passwordLogin("demo", "demo123");
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_message);
        // The car's row among the alarms below the message categories.
        View[] car = new View[1];
        // The tab and its list appear asynchronously, so the search repeats; tab or list may still
        // be null on early passes.
        waitUntil(() -> {
            MessageFragment tab = shown(main, MessageFragment.class);
            RecyclerView list = tab == null ? null : tab.requireView().findViewById(R.id.recyclerView);
            // The loop stops at the first row titled 粤B12345 and stops early when the list is
            // missing.
            for (int i = 0; list != null && car[0] == null && i < items(list); i++) {
                if ("粤B12345".equals(text(row(list, i), R.id.tv_title))) car[0] = row(list, i);
            }
            return car[0] != null;
        });
        car[0].performClick();
        // Each follow moves to the screen the previous tap started; the message list only leads
        // through to the alarm list.
        follow(MessageContentListActivity.class);
        RecyclerView alarms = follow(AlarmDetailListActivity.class).findViewById(R.id.recyclerView);
        waitUntil(() -> items(alarms) > 0);
        row(alarms, 0).findViewById(R.id.btn_handle_alarm).performClick();
        AlarmHandleActivity handling = follow(AlarmHandleActivity.class);
        waitUntil(() -> shown(handling, AlarmHandleFragment.class) != null);
        View form = shown(handling, AlarmHandleFragment.class).requireView();
        ChipGroup types = form.findViewById(R.id.cg_handle_type);
        for (int i = 0; i < types.getChildCount(); i++) {
            // The voice chip is found by its VOICE tag and clicked, which chooses that handling
            // type.
            if ("VOICE".equals(types.getChildAt(i).getTag())) types.getChildAt(i).performClick();
        }
        // The user has let the app use the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return handling;
    }

    @Test
    public void aVoiceHandlingCarriesItsTalk() {
        AlarmHandleActivity handling = openVoiceHandling();
        View form = shown(handling, AlarmHandleFragment.class).requireView();
        TextView talk = form.findViewById(R.id.bt_audio_talk);
        talk.performClick();
        // The text changes only after the talk has started, so it is awaited.
        waitUntil(() -> "通话中...".equals(talk.getText().toString()));
        talk.performClick();
        waitUntil(() -> "语音对讲".equals(talk.getText().toString()));
        // A stopped talk can be started again.
        talk.performClick();
        waitUntil(() -> "通话中...".equals(talk.getText().toString()));
        talk.performClick();
        waitUntil(() -> "语音对讲".equals(talk.getText().toString()));

        form.findViewById(R.id.btn_commit).performClick();
        waitUntil(handling::isFinishing);
        JsonObject talked = null;
        // Every stored session is scanned; if several have kind talk, the last one visited is
        // kept.
        for (String key : run.backend.store().get("videoSessions").keySet()) {
            JsonObject s = run.backend.store().get("videoSessions").getAsJsonObject(key);
            if ("talk".equals(s.get("kind").getAsString())) talked = s;
        }
        // The talk's alarmHandleGUID must match the recordGUID that the handling of al-1 stored.
        String record = talked.get("alarmHandleGUID").getAsString();
        assertEquals("VOICE", lastBody(run.backend, "alarm/handle").get("noticeType").getAsString());
        assertEquals(record, run.backend.store().find("alarmHandles", "alarmGUID", "al-1").get("recordGUID").getAsString());
    }

    @Test
    public void aTalkRefusedWhileTheDeviceIsOfflineCanBeStartedOnceItIsOnline() {
        View form = shown(openVoiceHandling(), AlarmHandleFragment.class).requireView();
        // The car's stored video device; changing its online flag between taps decides how the
        // next tap is answered.
        JsonObject device = run.backend.store().find("cars", "soid", 10001).getAsJsonObject("video");
        TextView talk = form.findViewById(R.id.bt_audio_talk);

        device.addProperty("online", 0);
        talk.performClick();
        // With online set to 0 the tap is refused and the button reads 设备离线！.
        waitUntil(() -> "设备离线！".equals(talk.getText().toString()));
        // The device comes back online and the user taps again.
        device.addProperty("online", 1);
        talk.performClick();
        // With online back at 1, the next tap on the same button starts the talk.
        waitUntil(() -> "通话中...".equals(talk.getText().toString()));
    }
}
