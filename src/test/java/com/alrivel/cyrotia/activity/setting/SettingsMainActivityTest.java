/*
 * Tests the settings menu against a logged-in backend. Logging out needs the confirmation dialog's
 * positive button. After it, the login screen is started with task-clearing flags, the stored
 * login and register data are null, and a LoginOut request reaches the backend. The other test
 * clicks each of four menu entries in turn and checks the screen each one starts.
 */
package com.alrivel.cyrotia.activity.setting;

import static com.alrivel.cyrotia.activity.main.ShellTestBackend.login;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.requests;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.login.LoginActivity;
import com.alrivel.cyrotia.activity.main.ShellTestBackend;
import com.alrivel.cyrotia.util.DataRegisterUtils;
import com.alrivel.cyrotia.util.LoginInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SettingsMainActivityTest {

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
    public void logoutEndsTheSessionAndReturnsToLogin() {
        // Opened as the me tab's "设置" opens it: no extras.
        SettingsMainActivity settings = Robolectric.buildActivity(SettingsMainActivity.class).setup().get();

        settings.findViewById(R.id.view_logout).performClick();
        // Confirms the logout dialog; nothing is cleared before this press.
        ShellTestBackend.press(DialogInterface.BUTTON_POSITIVE);

        // a call still running from the session may be refused by the login interceptor first,
        // which opens the login screen on its own: the logout's own start clears the task
        int clearing = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        Intent next = ShellTestBackend.nextStarted();
        // At most two started intents are examined: when the first lacks either flag, the second
        // must be the logout's own.
        if ((next.getFlags() & clearing) != clearing) next = ShellTestBackend.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(clearing, next.getFlags() & clearing);
        // Both stored session values read null once the logout has run.
        assertNull(LoginInfoUtils.get());
        assertNull(DataRegisterUtils.get());
        // LoginOut is sent asynchronously and may arrive after the screen switch, so it is waited
        // for last.
        waitUntil(() -> !requests(backend, "LoginOut").isEmpty());
    }

    @Test
    public void eachEntryOpensItsScreen() {
        SettingsMainActivity settings = Robolectric.buildActivity(SettingsMainActivity.class).setup().get();
        // entries and screens are parallel arrays matched by index, so a new entry needs its
        // screen at the same position.
        int[] entries = {R.id.view_system_settings, R.id.view_message_settings, R.id.view_opinion, R.id.view_about};
        Class<?>[] screens = {SystemSettingActivity.class, MessageSettingsActivity.class, OpinionActivity.class,
                AboutAppActivity.class};
        for (int i = 0; i < entries.length; i++) {
            settings.findViewById(entries[i]).performClick();
            // Each click is checked before the next one, so each started intent is matched to its
            // own entry.
            assertEquals(screens[i].getName(), ShellTestBackend.nextStarted().getComponent().getClassName());
        }
    }
}
