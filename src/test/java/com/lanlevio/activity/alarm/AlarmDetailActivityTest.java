/*
 * Opens the older alarm detail with the intent an alarm message row sends, using the stored alarm
 * "al-1". It checks the title, time, content, address and status against that stored alarm. From
 * the detail, the proofread button opens the proofreading screen. A submit with no text is refused
 * with a toast, and a submit with text is accepted and closes the screen.
 */
package com.lanlevio.activity.alarm;

import static com.alrivel.cyrotia.activity.start.AppRun.nextStarted;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static com.alrivel.cyrotia.activity.start.AppRun.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.google.gson.JsonObject;
import com.lanlevio.busdriverlogin.OldAppLogin;
import com.lanlevio.xrcl.message.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older alarm detail (its action is the main screen's, so it is opened by class with the intent its message list sends). */
@RunWith(RobolectricTestRunner.class)
public class AlarmDetailActivityTest {
    private final AppRun run = new AppRun();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Reads a TextView's current text as a String; the id must name a TextView on that screen or
     * the cast fails.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAlarmItAsksForAndItsProofreadingTakesAText() {
        OldAppLogin.logIn();
        // The stored alarm supplies the expected texts, so the assertions follow whatever the
        // backend holds for "al-1".
        JsonObject alarm = run.backend.store().find("alarms", "alarmGUID", "al-1");
        // an alarm message's row: the action and the alarm's GUID under "String"
        Intent row = new Intent("android.intent.action.AlarmDetailActivity").putExtra("String", "al-1").setClass(app, AlarmDetailActivity.class);
        AlarmDetailActivity detail = Robolectric.buildActivity(AlarmDetailActivity.class, row).setup().get();
        // The texts arrive after a backend reply, so the test waits for a non-empty title before
        // reading any field.
        waitFor(() -> text(detail, R.id.tv_title).length() > 0);

        assertEquals("报警详情", text(detail, R.id.bar_name));
        // The title joins the plate and the alarm type in full-width brackets.
        assertEquals("粤B12345（超速报警）", text(detail, R.id.tv_title));
        assertEquals(alarm.get("alarmTime").getAsString(), text(detail, R.id.tv_time));
        assertEquals(alarm.get("content").getAsString(), text(detail, R.id.tv_alarm_detail));
        assertEquals(alarm.get("address").getAsString(), text(detail, R.id.tv_address));
        assertEquals("未清除", text(detail, R.id.tv_status));

        detail.findViewById(R.id.btn_alarm_proofread).performClick();
        Intent sent = nextStarted();
        // The proofread intent is checked by class name first, then reused unchanged to build that
        // screen.
        assertEquals(AlarmProofreadActivity.class.getName(), sent.getComponent().getClassName());
        AlarmProofreadActivity proofread = Robolectric.buildActivity(AlarmProofreadActivity.class, sent).setup().get();
        // The first tap has an empty content field, so the screen refuses it with a toast.
        proofread.findViewById(R.id.btn_error).performClick();
        assertEquals("请输入校对信息", waitForToast());
        ((EditText) proofread.findViewById(R.id.et_content)).setText("误报");
        proofread.findViewById(R.id.btn_error).performClick();
        assertEquals("信息提交成功", waitForToast());
        // After the accepted submit the proofreading screen finishes by itself.
        assertTrue(proofread.isFinishing());
    }
}
