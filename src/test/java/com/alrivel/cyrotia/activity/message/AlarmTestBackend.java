package com.alrivel.cyrotia.activity.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.data.CarRoomDatabase;
import com.alrivel.cyrotia.entity.DataRegister;
import com.alrivel.cyrotia.entity.newbean.GetCarListParam;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.util.DataRegisterUtils;
import com.alrivel.cyrotia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Test support of the alarm and message part: the backend stand-in with the app pointed at it, the
 * demo user logged in to both APIs the way the login screen does it, the cars and their last
 * positions cached as the car list caches them, and the screens the code opens.
 */
public final class AlarmTestBackend {

    private AlarmTestBackend() {
    }

    public static Backend startAndLogin() {
        resetCarCache();
        // Kept by the preference helper from an earlier test of the same process.
        DataRegisterUtils.remove();
        AppRun.firstInstall();
        Backend backend = Backend.start();
        System.setProperty("backend.base", backend.baseUrl());
        AppRun.logIn();
        List<NewCarInfo> cars = NewHttpUtils.INSTANCE.getCars(new GetCarListParam()).blockingFirst();
        CarRepository.getInstance().replaceCars_Completable(cars).blockingAwait();
        List<String> terminals = new ArrayList<>();
        for (NewCarInfo car : cars) {
            terminals.add(car.getTerminalSign());
        }
        CarRepository.getInstance().insertAllGPS_Completable(NewHttpUtils.INSTANCE.getGPS(terminals).blockingFirst()).blockingAwait();
        backend.clearRequests();
        return backend;
    }

    public static void stop(Backend backend) {
        System.clearProperty("backend.base");
        if (backend != null) {
            backend.stop();
        }
        resetCarCache();
    }

    /** The car database and repository are process singletons; each test starts from a fresh one. */
    private static void resetCarCache() {
        try {
            for (Field f : new Field[]{CarRoomDatabase.class.getDeclaredField("INSTANCE"), CarRepository.class.getDeclaredField("sRepository")}) {
                f.setAccessible(true);
                Object old = f.get(null);
                if (old instanceof CarRoomDatabase) {
                    ((CarRoomDatabase) old).close();
                }
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The user's registration data (menu permits), fetched as the main screen fetches it after
     * login; the store's menu codes decide the permits.
     */
    public static void loadRegister(LifecycleOwner owner) {
        boolean[] done = {false};
        HttpUtils.getDataRegister(owner, new HttpResultCallback<DataRegister>() {
            @Override
            public void onSuccess(DataRegister register) {
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
    }

    /**
     * Adds an alarm of car 10001 like the seed's first one, with these fields changed (a JSON
     * object's members).
     */
    public static JsonObject addAlarm(Backend backend, String guid, String changes) {
        JsonObject alarm = backend.store().find("alarms", "alarmGUID", "al-1").deepCopy();
        alarm.addProperty("alarmGUID", guid);
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(changes).getAsJsonObject().entrySet()) {
            alarm.add(e.getKey(), e.getValue());
        }
        return backend.store().add("alarms", alarm);
    }

    /** Adds a record to a store collection, given as JSON. */
    public static JsonObject add(Backend backend, String collection, String json) {
        return backend.store().add(collection, JsonParser.parseString(json).getAsJsonObject());
    }

    /** Runs the main thread until the condition holds (answers arrive from the network threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // The main thread's clock moves on with the wait, so animations and delayed work run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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

    /**
     * Whether no loading dialog is showing (the screen's requests have been answered): the app's
     * own (view.LoadingDialog's) or the platform's.
     */
    public static boolean loaded() {
        Dialog latest = ShadowDialog.getLatestDialog();
        boolean loading = latest instanceof ProgressDialog || (latest != null && latest.getClass().getEnclosingClass() == LoadingDialog.class);
        return !loading || !latest.isShowing();
    }

    /** Taps a dialog button; the dialog hands the tap on through the main thread. */
    public static void tap(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message an (AppCompat) alert dialog shows. */
    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The text of the toast that shows once the action has run. */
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

    /** How many items the list holds (a list adapter's empty view is no item). */
    public static int items(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        return adapter instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) adapter).getData().size() : adapter.getItemCount();
    }

    /** The row the list shows at this adapter position, once laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    /** The text of the TextView with this id in the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The screen the code started last. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen the code started last, with the intent it built. */
    public static <T extends Activity> T openNext(Class<T> type) {
        Intent intent = nextStarted();
        if (intent == null || intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("next screen is not " + type.getSimpleName() + ": " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
