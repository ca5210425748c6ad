package com.alrivel.cyrotia.activity.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.data.CarRoomDatabase;
import com.alrivel.cyrotia.util.HomeStyleUtils;
import com.blankj.utilcode.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Test support of the car list part: the backend stand-in with the app pointed at it, the demo
 * user logged in the way the login screen does it, a fresh local car cache, and waiting for
 * answers to reach the main thread.
 */
public final class CarsTestBackend {

    private CarsTestBackend() {
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    public static Backend startAndLogin() {
        resetCarCache();
        resetEventBus();
        // blankj's SPUtils keeps its preferences across tests; each test starts from none.
        SPUtils.getInstance().clear(true);
        Backend backend = Backend.start();
        System.setProperty("backend.base", backend.baseUrl());
        AppRun.logIn();
        backend.clearRequests();
        return backend;
    }

    public static void stop(Backend backend) {
        // Screens left open would keep reacting to the next test's events.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        opened.clear();
        EventBus.getDefault().removeAllStickyEvents();
        System.clearProperty("backend.base");
        if (backend != null) {
            backend.stop();
        }
        resetCarCache();
    }

    /**
     * EventBus's default bus lives as long as the process: screens other tests left open would
     * still get this test's events. Each test starts with a new bus.
     */
    public static void resetEventBus() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The car database and its repository live as long as the process; each test gets a fresh one
     * in its own application's files.
     */
    public static void resetCarCache() {
        try {
            Field db = CarRoomDatabase.class.getDeclaredField("INSTANCE");
            db.setAccessible(true);
            CarRoomDatabase open = (CarRoomDatabase) db.get(null);
            if (open != null) {
                open.close();
            }
            db.set(null, null);
            Field repository = CarRepository.class.getDeclaredField("sRepository");
            repository.setAccessible(true);
            repository.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The main screen as login opens it with the classic home style (the user's choice in the
     * settings), on the given tab (0 messages, 1 car list, 2 map). It loads the cars itself.
     */
    public static MainActivity openMain(int tab) {
        HomeStyleUtils.setStyleType(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("Int", tab);
        MainActivity activity = open(MainActivity.class, intent);
        idle();
        return activity;
    }

    /** Starts the screen as the system would for this intent; stop() closes it again. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The fragment of this class the activity shows. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        waitUntil(() -> find(activity, type) != null);
        return find(activity, type);
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The latest shown dialog that holds a view of this id. */
    public static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog shows " + viewId);
    }

    /** The activity the code started last, from whichever screen. */
    public static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (answers arrive from the network and io threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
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
    public static List<Backend.Request> requests(Backend backend, String path) {
        return backend.requests().stream().filter(r -> r.path().endsWith("/" + path) || r.path().contains("/" + path + "?")).toList();
    }
}
