package com.alrivel.cyrotia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alrivel.cyrotia.activity.start.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the program as its host would (README: "Start the program"): the backend stand-in on a free
 * loopback port, the app pointed at it, XRCLStart launched under Robolectric, and each screen it opens
 * followed and printed. The consent dialog is accepted; -Dlaunch.user and -Dlaunch.password, when
 * given, log in once on the login screen first, so the start auto-logs in from the stored login. Not
 * part of the test run (its name ends in no "Test").
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        AppRun run = new AppRun();
        try {
            System.out.println("backend stand-in at " + run.backend.baseUrl());
            String user = System.getProperty("launch.user"), password = System.getProperty("launch.password");
            if (user != null && password != null) {
                // an earlier run: that user logged in on the login screen
                AppRun.logIn(user, password);
            }
            Activity screen = AppRun.start();
            while (screen != null) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_ok) != null) {
                    dialog.findViewById(R.id.btn_ok).performClick();
                }
                screen = next();
            }
        } finally {
            run.stop();
        }
    }

    /** The next screen the program opens within five seconds, opened and printed; null when none. */
    private static Activity next() throws InterruptedException {
        long end = System.currentTimeMillis() + 5_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                System.out.println("screen: " + intent.getComponent().getShortClassName());
                return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            }
            Thread.sleep(20);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
