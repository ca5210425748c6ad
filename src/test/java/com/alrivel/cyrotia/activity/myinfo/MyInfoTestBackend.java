package com.alrivel.cyrotia.activity.myinfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Test support of the my-info part: the backend stand-in with the app pointed at it, the demo user
 * logged in to both APIs as the login screen does it, and the screens the code opens.
 */
final class MyInfoTestBackend {

    private MyInfoTestBackend() {
    }

    static Backend startAndLogin() {
        AppRun.firstInstall();
        Backend backend = Backend.start();
        System.setProperty("backend.base", backend.baseUrl());
        AppRun.logIn();
        backend.clearRequests();
        return backend;
    }

    static void stop(Backend backend) {
        System.clearProperty("backend.base");
        if (backend != null) {
            backend.stop();
        }
    }

    /** Runs the main thread, its clock moving on a little each round, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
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

    /** The requests the backend got on this path (its last segment). */
    static List<Backend.Request> requests(Backend backend, String path) {
        return backend.requests().stream().filter(r -> r.path().endsWith("/" + path)).toList();
    }

    /** The JSON body of the last request on this path. */
    static JsonObject lastBody(Backend backend, String path) {
        List<Backend.Request> list = requests(backend, path);
        if (list.isEmpty()) {
            throw new AssertionError("no request on " + path);
        }
        return JsonParser.parseString(list.get(list.size() - 1).body()).getAsJsonObject();
    }

    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Starts the screen the given screen started last, with the intent it built. */
    static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent intent = nextStarted(from, type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextStarted(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("next screen is not " + type.getSimpleName() + ": " + intent);
        }
        return intent;
    }

    /** The text of the toast that shows once the action has run. */
    static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : String.join("", texts(toast.getView()));
    }

    /** The texts of all TextViews under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
