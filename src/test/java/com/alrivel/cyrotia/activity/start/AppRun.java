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
import android.widget.TextView;
import android.widget.Toast;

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
        // blankj SPUtils keeps its SharedPreferences across tests: each test starts from a first install.
        SPUtils.getInstance().clear(true);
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
