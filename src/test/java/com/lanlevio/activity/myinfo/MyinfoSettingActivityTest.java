/*
 * A single test: it logs in to the older app's "me" tab, opens the profile settings by action
 * through the shared OldAppScreens helpers, and checks that the login name and the stored mobile
 * are shown.
 */
package com.lanlevio.activity.myinfo;

import static com.lanlevio.OldAppScreens.logInToMe;
import static com.lanlevio.OldAppScreens.open;
import static com.lanlevio.OldAppScreens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older app's profile settings, opened by its action after the older app's login and "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class MyinfoSettingActivityTest {
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void showsTheLoggedInUsersNameAndMobile() {
        logInToMe();
        // the intent AuthenticationActivity sends
        MyinfoSettingActivity settings = open(MyinfoSettingActivity.class, new Intent("android.intent.action.MyinfoSettingActivity")).get();
        JsonObject demo = run.backend.store().find("users", "loginName", "demo");
        // The name row shows the login name, while the phone row is compared with the backend's
        // stored mobile.
        assertEquals("demo", text(settings, R.id.tv_user_name));
        assertEquals(demo.get("mobile").getAsString(), text(settings, R.id.tv_user_phone));
    }
}
