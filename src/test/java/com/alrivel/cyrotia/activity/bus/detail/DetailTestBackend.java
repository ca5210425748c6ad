package com.alrivel.cyrotia.activity.bus.detail;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.newbean.GetCarListParam;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.net.NewHttpUtils;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Test support of the car detail part: the backend stand-in with the app pointed at it, the demo
 * user logged in the way the login screen does it, the cars as the car list gets them, and waiting
 * for the answers to reach the main thread.
 */
public final class DetailTestBackend {

    private DetailTestBackend() {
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

    /** The car of this plate as the car list has it; like the list, its last position is kept in the local store. */
    public static NewCarInfo car(String carBrand) {
        List<NewCarInfo> cars = NewHttpUtils.INSTANCE.getCars(new GetCarListParam()).blockingFirst();
        for (NewCarInfo car : cars) {
            if (carBrand.equals(car.getCarBrand())) {
                cacheGps(car);
                return car;
            }
        }
        throw new AssertionError("no car " + carBrand);
    }

    private static void cacheGps(NewCarInfo car) {
        List<PackInfo> gps = NewHttpUtils.INSTANCE.getGPSSingle(car.getTerminalSign()).blockingFirst();
        CarRepository.getInstance().insertAllGPS_Completable(gps).blockingAwait();
    }

    /** The activity the code started last. */
    public static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main thread until the condition holds (answers arrive from the network threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // a frame's worth of main-thread time, so that layout passes run too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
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
