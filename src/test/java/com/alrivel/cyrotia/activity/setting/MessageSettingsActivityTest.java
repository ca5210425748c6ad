/*
 * Checks that the message settings screen shows its switches from the stored settings and, on
 * being destroyed, saves the changed switches back through DealMessageSetting.
 */
package com.alrivel.cyrotia.activity.setting;

import static com.alrivel.cyrotia.activity.main.ShellTestBackend.login;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.requests;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.ShellTestBackend;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MessageSettingsActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = ShellTestBackend.start();
        login(backend);
    }

    @After
    public void tearDown() {
        ShellTestBackend.stop(backend);
    }

    @Test
    public void theSwitchesShowTheStoredSettingsAndLeavingSavesThem() {
        // Only ELock is set off; the other settings keep the backend's stored values.
        backend.store().get("messageSetting").addProperty("ELock", 0);
        ActivityController<MessageSettingsActivity> controller = Robolectric.buildActivity(MessageSettingsActivity.class).setup();
        MessageSettingsActivity settings = controller.get();
        Switch alarm = settings.findViewById(R.id.switch_alarm_message);
        Switch elock = settings.findViewById(R.id.switch_elock_message);
        // The settings load after setup, so the test waits on the alarm switch turning on.
        waitUntil(alarm::isChecked);
        assertFalse(elock.isChecked());
        assertTrue(((Switch) settings.findViewById(R.id.switch_order_message)).isChecked());

        // Each click flips one switch: alarm turns off, and ELock turns on.
        alarm.performClick();
        elock.performClick();
        // Counted before closing, so the wait below needs a new save request.
        int asked = requests(backend, "DealMessageSetting").size();
        // The save happens as the screen goes through pause, stop and destroy.
        controller.pause().stop().destroy();

        waitUntil(() -> requests(backend, "DealMessageSetting").size() > asked);
        JsonObject stored = backend.store().get("messageSetting");
        assertEquals(0, stored.get("Alarm").getAsInt());
        assertEquals(1, stored.get("ELock").getAsInt());
        // Order was not touched and stays on.
        assertEquals(1, stored.get("Order").getAsInt());
    }
}
