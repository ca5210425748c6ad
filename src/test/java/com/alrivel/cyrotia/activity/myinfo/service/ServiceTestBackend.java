package com.alrivel.cyrotia.activity.myinfo.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.alrivel.cyrotia.activity.main.CarsTestBackend;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.DataRegister;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.util.LoginManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Test support of the service part: the backend stand-in with the app pointed at it, the demo user
 * logged in to both APIs as the login screen does it, with the owner registration the main screen
 * fetches, and a fresh local car cache.
 */
public final class ServiceTestBackend {

    private ServiceTestBackend() {
    }

    public static Backend startAndLogin() {
        CarsTestBackend.resetCarCache();
        AppRun.firstInstall();
        Backend backend = Backend.start();
        System.setProperty("backend.base", backend.baseUrl());
        AppRun.logIn();
        loadRegister();
        backend.clearRequests();
        return backend;
    }

    /** The user's registration data (menu permits), fetched as the main screen fetches it after login. */
    private static void loadRegister() {
        ComponentActivity owner = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        List<DataRegister> got = new ArrayList<>();
        HttpUtils.getDataRegister(owner, new HttpResultCallback<DataRegister>() {
            @Override
            public void onSuccess(DataRegister register) {
                got.add(register);
            }
        });
        waitUntil(() -> !got.isEmpty());
    }

    /**
     * Gives the user these menu permits (car-affairs approval: CWAPPLY, CWEXAMINE, CWUPDATE, CWDEL) at
     * the server, and fetches the registration again as the main screen does.
     */
    public static void grantPermits(Backend backend, String... codes) {
        backend.store().find("users", "loginName", "demo").add("permits", new com.google.gson.Gson().toJsonTree(codes));
        loadRegister();
    }

    /**
     * The company's cars in the local cache, as the main screen stores them after login. The car
     * pickers keep the cars of the user's company; the stand-in's seed files its cars under another
     * enterprise key than the company it logs in to, so they are moved to that company first.
     */
    public static void loadCars(Backend backend) {
        String company = LoginManager.INSTANCE.getCompany().getKey();
        for (JsonObject car : backend.store().all("cars")) {
            car.getAsJsonObject("enterprise").addProperty("key", company);
        }
        CarRepository.getInstance().replaceCars_Completable(new ArrayList<>(NewHttpUtils.INSTANCE.getAllCars(false).blockingFirst()))
                .blockingAwait();
    }

    public static void stop(Backend backend) {
        CONTROLLERS.clear();
        System.clearProperty("backend.base");
        if (backend != null) {
            backend.stop();
        }
        CarsTestBackend.resetCarCache();
    }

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

    /** Starts the screen the given screen started last, with the intent it built. */
    public static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return open(intent, type);
    }

    /** Starts the screen the code started last from anywhere (ActivityUtils starts from the app). */
    public static <T extends Activity> T openNextFromApp(Class<T> type) {
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), type);
    }

    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        if (intent == null || intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("next screen is not " + type.getSimpleName() + ": " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new IdentityHashMap<>();

    /** A screen that has finished goes away (destroyed). */
    public static void close(Activity activity) {
        CONTROLLERS.remove(activity).pause().stop().destroy();
    }

    /** A running screen is handed a new intent (its launch reaches onNewIntent). */
    public static void newIntent(Activity activity, Intent intent) {
        CONTROLLERS.get(activity).newIntent(intent);
    }

    /** A screen comes to the front again (as when the one above it has closed). */
    public static void toFront(Activity activity) {
        CONTROLLERS.get(activity).pause().resume();
    }

    /** The text of the toast that shows once the action has run. */
    public static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : String.join("", texts(toast.getView()));
    }

    /** The dialog shown last (platform or AppCompat). */
    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message a dialog shows. */
    public static String dialogMessage(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The texts of all TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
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
