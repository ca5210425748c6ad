/*
 * Drives a real password login through AppRun, walks from the me tab's toolbar menu to the
 * settings screen, and confirms the logout dialog. It then checks that the logout request the
 * backend recorded carried the session key from before logout.
 */
package com.alrivel.cyrotia.activity.setting;

import static com.alrivel.cyrotia.activity.login.ScreenLogin.passwordLogin;
import static com.alrivel.cyrotia.activity.login.ScreenLogin.shown;
import static com.alrivel.cyrotia.activity.start.AppRun.follow;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.MeFragment;
import com.alrivel.cyrotia.activity.main.NewMainActivity;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.util.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Logging out from the settings the me tab opens ends the session on the server too. */
@RunWith(RobolectricTestRunner.class)
public class LogoutAfterLoginTest {
    /**
     * Owns the backend and the app run; stopped after each test.
     */
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void theLogoutRequestCarriesTheSessionKey() {
        NewMainActivity home = passwordLogin("demo", "demo123");
        // Read before logging out, since the key is cleared afterwards.
        String key = LoginManager.INSTANCE.getLoginKey();
        home.findViewById(R.id.navigation_me).performClick();
        waitFor(() -> shown(home, MeFragment.class) != null);
        ((Toolbar) shown(home, MeFragment.class).requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        SettingsMainActivity settings = follow(SettingsMainActivity.class);

        settings.findViewById(R.id.view_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm button posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // An empty key marks the logout as done on the app side.
        waitFor(() -> LoginManager.INSTANCE.getLoginKey().isEmpty());
        // The first request whose path ends in /logout; orElseThrow fails the test if none was
        // sent.
        Backend.Request logout = run.backend.requests().stream().filter(r -> r.path().endsWith("/logout")).findFirst().orElseThrow();
        assertEquals(key, logout.loginKey());
    }
}
