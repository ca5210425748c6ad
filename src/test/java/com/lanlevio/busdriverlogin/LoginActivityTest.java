/*
 * Tests the login screen opened by class. The seed user's login returns an intent whose action
 * resolves to TabMainActivity. That login sends a GetLoginInfo request naming demo with LoginType
 * 1. A wrong password instead shows the refusal toast.
 */
package com.lanlevio.busdriverlogin;

import static com.alrivel.cyrotia.activity.start.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.lanlevio.busdrivermain.TabMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The older app's login screen, opened directly: its action (LoginActivity) is the main version's login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final AppRun run = new AppRun();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void theSeedUserReachesTheTabHost() {
        Intent next = OldAppLogin.logIn();
        assertEquals("android.intent.action.TabMainActivity", next.getAction());
        // Resolving through the package manager checks that the action is registered for
        // TabMainActivity, not merely that the action string matches.
        assertEquals(TabMainActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        Backend.Request sent = run.backend.requests().stream().filter(r -> r.path().endsWith("/GetLoginInfo")).findFirst().orElseThrow();
        // A name that does not start with a Chinese character is a user login (type 1).
        assertTrue(sent.body(), sent.body().contains("\"LogName\":\"demo\"") && sent.body().contains("\"LoginType\":1"));
    }

    @Test
    public void aWrongPasswordShowsTheRefusal() {
        // No next screen is read here, because the refusal arrives only as a toast.
        OldAppLogin.type(OldAppLogin.open(), "demo", "wrong");
        assertEquals("密码出错", waitForToast());
    }
}
