/*
 * Tests the map tab reached after a portal login as demo. It covers car markers at their stored
 * positions and location fixes fed through LocationManagerProxy, including a failed one. It also
 * checks that fixes stop arriving once the screen is destroyed, and that an info window shows a
 * full address. openMapTab performs the shared login, waits for INIT_CAR, switches the tab host to
 * the map tab and returns the map screen's controller, so a test can drive its lifecycle. Expected
 * values come from the backend store's JSON records, and one test edits a record before logging in
 * so the app receives the edited address.
 */
package com.alrivel.cyrotia.context.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.context.PortalLogin;
import com.alrivel.cyrotia.context.car.CarIndexTabActivity;
import com.alrivel.cyrotia.db.XRGPSTable;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The oldest generation's map tab after its portal login. */
@RunWith(RobolectricTestRunner.class)
public class AMapActivityTest {
    /**
     * JUnit makes a new instance for each test method, so each test has its own run, stopped in
     * stop.
     */
    private final AppRun run = new AppRun();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void theMapTabShowsTheUsersCarsAsMarkersAtTheirPositions() {
        PortalLogin.as("demo", "demo123");
        Application app = RuntimeEnvironment.getApplication();
        // INIT_CAR in the preferences marks the login's car sync as done, after which the cached
        // cars can be queried.
        AppRun.waitFor(() -> app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getBoolean("INIT_CAR", false));
        List<String> stored = new ArrayList<>();
        // Reads demo's cached car brands in sorted order, so they can be compared with the sorted
        // marker titles.
        try (Cursor c = app.getContentResolver().query(XRGPSTable.Car.CONTENT_URI, new String[]{"car_brand"}, "user=?", new String[]{"demo"}, "car_brand")) {
            while (c.moveToNext()) stored.add(c.getString(0));
        }
        assertEquals(4, stored.size());

        CarIndexTabActivity tabs = Robolectric.buildActivity(CarIndexTabActivity.class).setup().get();
        ((RadioGroup) tabs.findViewById(R.id.tab_rg_menu)).check(R.id.tab_rb_2);
        // the tab's screen (Robolectric does not start a tab's embedded activity itself)
        MapView map = Robolectric.buildActivity(AMapActivity.class).setup().get().findViewById(R.id.amap_view);
        // The sorted lists are compared whole, so there must be exactly one marker per cached car
        // and no extra ones.
        assertEquals(stored, map.getMap().getMapScreenMarkers().stream().map(Marker::getTitle).sorted().toList());
        // each at its car's last position (the old API's units: 1/3600000 degree)
        for (Marker marker : map.getMap().getMapScreenMarkers()) {
            // Finds each marker's car by brand, then that car's GPS record by its soid.
            JsonObject car = run.backend.store().find("cars", "carBrand", marker.getTitle());
            JsonObject gps = run.backend.store().find("gps", "soid", car.get("soid").getAsLong());
            // Dividing by 3600000d keeps the fraction; a long division would cut the value to
            // whole degrees.
            assertEquals(gps.get("latitude").getAsLong() / 3600000d, marker.getPosition().latitude, 1e-9);
            assertEquals(gps.get("longitude").getAsLong() / 3600000d, marker.getPosition().longitude, 1e-9);
        }
    }

    @Test
    public void aFailedLocationFixIsIgnoredAndTheNextFixShowsTheUsersPosition() {
        AMap map = ((MapView) openMapTab().get().findViewById(R.id.amap_view)).getMap();

        // no permission to locate: the location service answers with an error code and no position
        AMapLocation failed = new AMapLocation("lbs");
        // Carries only a permission error code and no coordinates; no user marker may be placed
        // for it.
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        LocationManagerProxy.feedLocation(failed);
        assertFalse(map.getMapScreenMarkers().stream().anyMatch(m -> m.getTitle().equals("我的位置")));

        AMapLocation fix = new AMapLocation("lbs");
        // A fix with no error code: the user's marker must appear at exactly this LatLng.
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        LocationManagerProxy.feedLocation(fix);
        Marker me = map.getMapScreenMarkers().stream().filter(m -> m.getTitle().equals("我的位置")).findFirst().orElseThrow();
        assertEquals(new LatLng(22.54, 114.06), me.getPosition());
    }

    @Test
    public void leavingTheMapTabStopsItsLocationUpdates() {
        // The controller is kept instead of only the activity, so the test can pause, resume and
        // destroy the screen.
        ActivityController<AMapActivity> screen = openMapTab();
        AMap map = ((MapView) screen.get().findViewById(R.id.amap_view)).getMap();
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        LocationManagerProxy.feedLocation(fix);
        assertTrue(map.getMapScreenMarkers().stream().anyMatch(m -> m.getTitle().equals("我的位置")));

        // back on the tab, the next fix shows the user's position again
        screen.pause().resume();
        LocationManagerProxy.feedLocation(fix);
        assertTrue(map.getMapScreenMarkers().stream().anyMatch(m -> m.getTitle().equals("我的位置")));

        // once the screen is gone, no fix reaches it
        screen.pause().stop().destroy();
        // The assertion searches every marker on the map, so neither a new marker nor the one from
        // the earlier fix may be present after destroy.
        LocationManagerProxy.feedLocation(fix);
        assertFalse(map.getMapScreenMarkers().stream().anyMatch(m -> m.getTitle().equals("我的位置")));
    }

    @Test
    public void aCarsInfoWindowShowsAnAddressWithACommaInFull() {
        // The comma is the case under test: the snippet must hold the whole string, including the
        // part after the comma.
        String address = "广东省深圳市南山区科技园南路8号, 3栋";
        // The record is edited in the store before login, so the app receives this address for
        // soid 10001.
        run.backend.store().find("gps", "soid", 10001).addProperty("address", address);
        AMap map = ((MapView) openMapTab().get().findViewById(R.id.amap_view)).getMap();

        // Clicking the marker opens its info window, and the snippet view is then read from that
        // window.
        map.clickMarker(map.getMapScreenMarkers().stream().filter(m -> m.getTitle().equals("粤B12345")).findFirst().orElseThrow());
        assertEquals(address, ((TextView) map.getInfoWindowView().findViewById(R.id.marker_snippet)).getText().toString());
    }

    /** Logs demo in at the portal, waits for the cars to be stored and opens the tabs' map tab. */
    private static ActivityController<AMapActivity> openMapTab() {
        PortalLogin.as("demo", "demo123");
        Application app = RuntimeEnvironment.getApplication();
        AppRun.waitFor(() -> app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getBoolean("INIT_CAR", false));
        CarIndexTabActivity tabs = Robolectric.buildActivity(CarIndexTabActivity.class).setup().get();
        ((RadioGroup) tabs.findViewById(R.id.tab_rg_menu)).check(R.id.tab_rb_2);
        // Returns the controller after setup, so callers get a resumed screen and can still move
        // it through its lifecycle.
        return Robolectric.buildActivity(AMapActivity.class).setup();
    }
}
