package com.alrivel.cyrotia.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.login.LoginActivity;
import com.alrivel.cyrotia.activity.main.CarsTestBackend;
import com.alrivel.cyrotia.activity.main.MainActivity;
import com.alrivel.cyrotia.activity.main.NewMainActivity;
import com.alrivel.cyrotia.util.LoginAccountUtils;
import com.blankj.utilcode.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Runs the program as its host would: the backend stand-in on loopback with the app pointed at it,
 * XRCLStart started under Robolectric, and each screen it opens followed and printed.
 */
public final class AppRun {
    public final Backend backend = Backend.start();

    public AppRun() {
        System.setProperty("backend.base", backend.baseUrl());
        firstInstall();
    }

    /**
     * Each test starts from a first install: blankj SPUtils keeps its SharedPreferences (the default
     * file and the saved login names) across tests, and the default EventBus and the car database
     * live as long as the process, so screens earlier tests left open would still get this test's
     * events and store changes (and send requests).
     */
    public static void firstInstall() {
        SPUtils.getInstance().clear(true);
        SPUtils.getInstance(LoginAccountUtils.class.getSimpleName()).clear(true);
        CarsTestBackend.resetEventBus();
        CarsTestBackend.resetCarCache();
    }

    public void stop() {
        System.clearProperty("backend.base");
        backend.stop();
    }

    /** Consent given and the guide seen in an earlier run. */
    public static void returningUser() {
        SPUtils.getInstance().put("save_explain_version", 1);
        SPUtils.getInstance().put("current_version_code", 68);
    }

    /** Logs the demo user in the user's way (see the next). */
    public static Intent logIn() {
        return logIn("demo", "demo123");
    }

    /**
     * Logs in the user's way: the program started as a returning user, and on the login screen it
     * routes to (none when a stored login starts it) the account and password typed and login tapped.
     * Returns the main screen the program then opens, once the login has stored what it stores.
     */
    public static Intent logIn(String account, String password) {
        returningUser();
        start();
        Intent next = nextStarted();
        if (LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            LoginActivity login = open(LoginActivity.class, next);
            ((EditText) login.findViewById(R.id.et_account)).setText(account);
            ((EditText) login.findViewById(R.id.et_password)).setText(password);
            login.findViewById(R.id.btn_login).performClick();
            next = nextStarted();
        }
        String main = next.getComponent().getClassName();
        if (!main.equals(MainActivity.class.getName()) && !main.equals(NewMainActivity.class.getName())) {
            throw new AssertionError("login opened " + main);
        }
        return next;
    }

    public static XRCLStart start() {
        return open(XRCLStart.class, new Intent(RuntimeEnvironment.getApplication(), XRCLStart.class));
    }

    /** Waits for the next screen the program opens, checks it is the expected one and opens it. */
    public static <T extends Activity> T follow(Class<T> expected) {
        Intent intent = nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        System.out.println("screen: " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds; network answers arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the last toast, once one shows. */
    public static String waitForToast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text != null ? text : textIn(toast.getView());
    }

    public static Dialog waitForDialog(Class<? extends Dialog> type) {
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The message of a shown AlertDialog. */
    public static String message(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        assertNotNull(message);
        return message.getText().toString();
    }

    private static String textIn(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }
}
