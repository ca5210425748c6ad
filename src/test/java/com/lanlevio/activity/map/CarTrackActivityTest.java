/*
 * Follows one car on the older track map. The car handed over under "Object" places the first
 * marker at its own coordinates. After the main looper is advanced by the refresh time, the screen
 * asks for the position again. The marker must move to the backend's stored fix for soid 10001,
 * and its info window must show the plate with the car's number and the fix time.
 */
package com.lanlevio.activity.map;

import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.lanlevio.busdriverlogin.OldAppLogin;
import com.lanlevio.db.Car;
import com.lanlevio.xrcl.main.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Each test has its own AppRun, stopped after it.
 */
@RunWith(RobolectricTestRunner.class)
public class CarTrackActivityTest {
    private final AppRun run = new AppRun();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void theFollowedCarMovesToItsLatestPosition() {
        OldAppLogin.logIn();
        Car car = new Car();
        car.setSoID(10001);
        car.setCarBrand("粤B12345");
        car.setSelfNum("A01");
        car.setServiceState(1);
        car.setLat(22.5);
        car.setLng(113.9);
        // The action is resolved to its class and set on the intent, which makes it explicit.
        Intent intent = new Intent("android.intent.action.CarTrackActivity").putExtra("Object", car);
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        CarTrackActivity track = Robolectric.buildActivity(CarTrackActivity.class, intent).setup().get();
        AMap map = ((MapView) track.findViewById(R.id.map)).getMap();
        // The first screen marker is the followed car, placed first at the handed-over 22.5,
        // 113.9.
        Marker marker = map.getMapScreenMarkers().get(0);
        assertEquals(new LatLng(22.5, 113.9), marker.getPosition());

        // The position is asked for again after the refresh time (30 s unless set otherwise).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The stored fix for soid 10001 is the position the refresh must report.
        JsonObject gps = run.backend.store().find("gps", "soid", 10001);
        // Stored coordinates are integers in 1/3,600,000 degree units, so dividing by 3600000
        // gives degrees; for example 408240000 becomes 113.4.
        LatLng latest = new LatLng(gps.get("latitude").getAsLong() / 3600000d, gps.get("longitude").getAsLong() / 3600000d);
        // The reply arrives asynchronously, so the test waits until the marker's position equals
        // the converted fix exactly.
        waitFor(() -> latest.equals(marker.getPosition()));
        View window = map.getInfoWindowView();
        // The caption joins the plate and the self number inside full-width brackets with spaces.
        assertEquals("粤B12345【 A01 】", ((TextView) window.findViewById(R.id.tv_carBrand)).getText().toString());
        assertEquals(gps.get("gpstime").getAsString(), ((TextView) window.findViewById(R.id.tv_update_time)).getText().toString());
    }
}
