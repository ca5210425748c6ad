/*
 * Checks that tapping a push notification opens the screen for its message type. tap fills a
 * UMessage's custom JSON with MessageType and PrimaryID and hands it to the click handler that
 * UMInitHelper.init installed on PushAgent. It then takes the next started intent and returns it
 * after checking the new-task flag. Some tests then open that screen with the intent and wait for
 * the record the backend serves. setUp starts the backend and logs in, and tearDown stops it.
 */
package com.alrivel.cyrotia.util;

import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.nextStarted;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.LastReportDetailActivity;
import com.alrivel.cyrotia.activity.message.AlarmTestBackend;
import com.alrivel.cyrotia.activity.message.alarm.AlarmDetailActivity;
import com.alrivel.cyrotia.activity.message.elock.ElockMessageDetailActivity;
import com.alrivel.cyrotia.activity.message.expire.HaltCarQueryActivity;
import com.alrivel.cyrotia.activity.myinfo.service.MyServiceDetailsActivity;
import com.alrivel.cyrotia.activity.order.OrderDetailActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * A tapped push notification opens the screen of its message type, with the record id the
 * screen reads.
 */
@RunWith(RobolectricTestRunner.class)
public class UMInitHelperTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        // Starts the backend and logs in, so the detail screens opened with a tapped intent can
        // fetch their record.
        backend = AlarmTestBackend.startAndLogin();
        app = RuntimeEnvironment.getApplication();
        // As the launcher does once the user has accepted the consent dialog.
        UMInitHelper.init(app);
    }

    @After
    public void tearDown() {
        AlarmTestBackend.stop(backend);
    }

    /**
     * Each call starts exactly one activity; nextStarted returns it, and FLAG_ACTIVITY_NEW_TASK is
     * required because the start comes from the application context, not an activity.
     */
    private Intent tap(int messageType, String primaryId) {
        UMessage msg = new UMessage();
        msg.after_open = "go_custom";
        msg.custom = "{\"MessageType\":" + messageType + ",\"PrimaryID\":\"" + primaryId + "\"}";
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
        Intent intent = nextStarted();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    @Test
    public void alarmPushOpensTheAlarmOnItsScreen() {
        // Type 7 maps to the alarm detail screen, with the PrimaryID passed as the "String" extra.
        Intent intent = tap(7, "al-1");
        assertEquals(AlarmDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("al-1", intent.getStringExtra("String"));

        AlarmDetailActivity detail = Robolectric.buildActivity(AlarmDetailActivity.class, intent).setup().get();
        TextView content = detail.findViewById(R.id.tv_alarm_content);
        // The content comes from the backend asynchronously, so the test waits for the text before
        // reading the toolbar.
        waitUntil(() -> "车速95km/h，超过限速80km/h".equals(content.getText().toString()));
        assertEquals("粤B12345", detail.getToolbar().getTitle().toString());
        assertEquals("超速报警", detail.getToolbar().getSubtitle().toString());
    }

    @Test
    public void eachMessageTypeOpensItsScreen() {
        Intent order = tap(4, "ord-1");
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("ord-1", order.getStringExtra("String"));

        // Type 5 opens the halt-car query, and its empty PrimaryID is not checked.
        assertEquals(HaltCarQueryActivity.class.getName(), tap(5, "").getComponent().getClassName());

        // For type 6 the id "12" arrives parsed as the int extra "Int"; the default of 0 would
        // show that it is missing.
        Intent service = tap(6, "12");
        assertEquals(MyServiceDetailsActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(12, service.getIntExtra("Int", 0));

        Intent report = tap(30, "ri-1");
        assertEquals(LastReportDetailActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("ri-1", report.getStringExtra("String"));

        Intent lock = tap(31, "ea-1");
        assertEquals(ElockMessageDetailActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("ea-1", lock.getStringExtra("String"));
    }

    @Test
    public void aPushOfAnotherTypeOpensNothing() {
        UMessage msg = new UMessage();
        msg.after_open = "go_custom";
        // Type 8 is in none of the mapped cases, so no activity is started and nextStarted gives
        // null.
        msg.custom = "{\"MessageType\":8,\"PrimaryID\":\"x-1\"}";
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
        assertNull(nextStarted());
    }

    @Test
    public void eLockPushShowsTheApplication() {
        // The e-lock screen is opened with the tapped intent, and then the test waits for the lock
        // record fetched with id "ea-1".
        ElockMessageDetailActivity detail = Robolectric.buildActivity(ElockMessageDetailActivity.class, tap(31, "ea-1")).setup().get();
        TextView lockName = detail.findViewById(R.id.tv_lock_name);
        waitUntil(() -> "电子锁01".equals(lockName.getText().toString()));
        assertEquals("EL0001", ((TextView) detail.findViewById(R.id.tv_lock_id)).getText().toString());
    }
}
