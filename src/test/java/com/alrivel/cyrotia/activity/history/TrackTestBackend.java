package com.alrivel.cyrotia.activity.history;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.data.CarRepository;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrivel.cyrotia.data.CarRoomDatabase;
import com.alrivel.cyrotia.entity.DataRegister;
import com.alrivel.cyrotia.entity.newbean.GetCarListParam;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.util.DataRegisterUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.inuker.bluetooth.library.BluetoothClient;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Test support of the track and Bluetooth-lock parts: the backend stand-in with the app pointed at
 * it, the demo user logged in to both APIs as the login screen and the home screen do it, the car
 * list in the local store, and the screens the code opens.
 */
public final class TrackTestBackend {

    private TrackTestBackend() {
    }

    public static Backend startAndLogin() throws Exception {
        resetStatics();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.CAMERA);
        AppRun.firstInstall();
        Backend backend = Backend.start();
        System.setProperty("backend.base", backend.baseUrl());
        login(backend);
        return backend;
    }

    /** Logs the demo user in to both APIs and fetches the register data, as login and home screen do. */
    public static void login(Backend backend) {
        AppRun.logIn();
        // the home screen fetches the user's register data (menu permissions) after login
        DataRegisterUtils.remove();
        HttpUtils.getDataRegister(new ResumedOwner(), new HttpResultCallback<DataRegister>() {
            @Override
            public void onSuccess(DataRegister register) {
            }
        });
        waitUntil(() -> DataRegisterUtils.get() != null);
        backend.clearRequests();
    }

    public static void stop(Backend backend) throws Exception {
        System.clearProperty("backend.base");
        if (backend != null) {
            backend.stop();
        }
        resetStatics();
    }

    /** Singletons of the process that a test must not inherit from the one before. */
    private static void resetStatics() throws Exception {
        BluetoothClient.reset();
        EventBus.getDefault().removeAllStickyEvents();
        for (Field f : new Field[]{CarRoomDatabase.class.getDeclaredField("INSTANCE"), CarRepository.class.getDeclaredField("sRepository")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The car list as the cars screen loads it into the local store; returns the car of this plate. */
    public static NewCarInfo cacheCars(String carBrand) {
        List<NewCarInfo> cars = NewHttpUtils.INSTANCE.getCars(new GetCarListParam()).blockingFirst();
        CarRepository.getInstance().replaceCars_Completable(cars).blockingAwait();
        for (NewCarInfo car : cars) {
            if (carBrand.equals(car.getCarBrand())) {
                return car;
            }
        }
        throw new AssertionError("no car " + carBrand);
    }

    /** Runs the main thread, its clock moving on a little each round, until the condition holds. */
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

    /** The requests the backend got on this path (its last segment, with the query if any). */
    public static List<Backend.Request> requests(Backend backend, String path) {
        return backend.requests().stream().filter(r -> r.path().endsWith("/" + path)).toList();
    }

    /** The JSON bodies of the requests on this path. */
    public static List<JsonObject> bodies(Backend backend, String path) {
        return requests(backend, path).stream().map(r -> JsonParser.parseString(r.body()).getAsJsonObject()).toList();
    }

    /** The screen the code starts next (from any screen or the application), once it is of this type. */
    public static Intent nextStarted(Class<?> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        try {
            waitUntil(() -> app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() != null
                    && type.getName().equals(app.peekNextStartedActivity().getComponent().getClassName()));
        } catch (AssertionError e) {
            throw new AssertionError("next screen is not " + type.getSimpleName() + ": " + app.peekNextStartedActivity());
        }
        return app.getNextStartedActivity();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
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

    /** The message of the message dialog shown last that is still open, or null. */
    public static String dialogMessage() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView message = shown.get(i).isShowing() ? shown.get(i).findViewById(android.R.id.message) : null;
            if (message != null) {
                return message.getText().toString();
            }
        }
        return null;
    }

    /** The data rows of a list (a list's empty view is no row). */
    public static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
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

    /** A lifecycle owner that is resumed, for requests made outside a screen. */
    private static final class ResumedOwner implements LifecycleOwner {
        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        ResumedOwner() {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }
}
