package com.alrivel.cyrotia.activity.payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Test support of the pay part: the backend stand-in with the app pointed at it, the demo user
 * logged in to both APIs the way the login screen does it, and the screens the code opens.
 */
public final class PayTestBackend {

    private PayTestBackend() {
    }

    public static Backend startAndLogin() {
        AppRun.firstInstall();
        Backend backend = Backend.start();
        System.setProperty("backend.base", backend.baseUrl());
        AppRun.logIn();
        backend.clearRequests();
        return backend;
    }

    public static void stop(Backend backend) {
        System.clearProperty("backend.base");
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Runs the main thread until the condition holds (answers arrive from the network threads); its
     * clock moves on a little each round, so refresh animations and delayed posts run too.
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

    /** The text of the toast that shows once the action has run (blankj shows it in its own view). */
    public static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : texts(ShadowToast.getLatestToast().getView());
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The requests the backend got on this path (its last segment). */
    public static List<Backend.Request> requests(Backend backend, String path) {
        return backend.requests().stream().filter(r -> r.path().endsWith("/" + path)).toList();
    }

    /** The JSON body of the only request on this path. */
    public static JsonObject body(Backend backend, String path) {
        List<Backend.Request> list = requests(backend, path);
        if (list.size() != 1) {
            throw new AssertionError(list.size() + " requests on " + path);
        }
        return JsonParser.parseString(list.get(0).body()).getAsJsonObject();
    }

    /** Starts the screen the code started last, with the intent it built. */
    public static <T extends Activity> T openNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("next screen is not " + type.getSimpleName() + ": " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
