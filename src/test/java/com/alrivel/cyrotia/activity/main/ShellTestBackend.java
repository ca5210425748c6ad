package com.alrivel.cyrotia.activity.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrivel.cyrotia.activity.start.XRCLStart;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.util.DebugUtils;
import com.alrivel.cyrotia.util.ExplainManager;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Test support of the shell and settings parts: the backend stand-in with the app pointed at it,
 * the demo user's permissions, the user logged in the way the login screen does it, the program
 * started from its launcher, and the screens the code opens.
 */
public final class ShellTestBackend {

    private ShellTestBackend() {
    }

    /**
     * Empties the stored settings and gives the test the process's singletons anew
     * (AppRun.firstInstall), so what one test stored or left open would otherwise show in the next.
     */
    public static void clearStore() {
        AppRun.firstInstall();
        DebugUtils.getSP().clear();
    }

    public static Backend start() {
        clearStore();
        Backend backend = Backend.start();
        System.setProperty("backend.base", backend.baseUrl());
        // Granted, as on a phone where the user allowed them once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return backend;
    }

    /** The demo user's login menu codes (MenuInfo rightCode/optCode). */
    public static void menus(Backend backend, String... codes) {
        demo(backend).add("menus", array(codes));
    }

    /** The demo user's data-register menu permits (MenuPermit.My). */
    public static void permits(Backend backend, String... codes) {
        demo(backend).add("permits", array(codes));
    }

    public static void login(Backend backend) {
        AppRun.logIn();
        backend.clearRequests();
    }

    public static void stop(Backend backend) {
        System.clearProperty("backend.base");
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Starts the program from its launcher with the consent given and the guide seen, the way a
     * later launch finds them, and returns the screen the launcher routes to.
     */
    public static Intent launch() {
        ExplainManager.INSTANCE.setNewVersion();
        SPUtils.getInstance().put("current_version_code", 68);
        Robolectric.buildActivity(XRCLStart.class).setup();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs the main thread until the condition holds (answers arrive from the network threads); its
     * clock moves on a little each round, so delayed posts run too.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Presses a button of the dialog shown last; the dialog runs its listener on the main thread. */
    public static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the toast shown once the action has run (blankj puts it in a view of its own). */
    public static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : textOf(ShadowToast.getLatestToast().getView());
    }

    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(textOf(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The requests the backend got on this path (its last segment). */
    public static List<Backend.Request> requests(Backend backend, String path) {
        return backend.requests().stream().filter(r -> r.path().endsWith("/" + path)).toList();
    }

    /** The JSON body of the last request on this path. */
    public static JsonObject lastBody(Backend backend, String path) {
        List<Backend.Request> list = requests(backend, path);
        if (list.isEmpty()) {
            throw new AssertionError("no request on " + path);
        }
        return JsonParser.parseString(list.get(list.size() - 1).body()).getAsJsonObject();
    }

    /** The screen the code started last, with the intent it built. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen this intent names. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (intent == null || intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("next screen is not " + type.getSimpleName() + ": " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen the code started last. */
    public static <T extends Activity> T openNext(Class<T> type) {
        return open(type, nextStarted());
    }

    private static JsonObject demo(Backend backend) {
        return backend.store().find("users", "loginName", "demo");
    }

    private static JsonArray array(String... codes) {
        JsonArray a = new JsonArray();
        for (String code : codes) {
            a.add(code);
        }
        return a;
    }
}
