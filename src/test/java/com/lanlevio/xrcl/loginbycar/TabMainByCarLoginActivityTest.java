/*
 * Tests the old app's login by plate. The plate and the car's password, typed on the login, start
 * TabMainByCarLoginActivity, which the test builds from its resolved class. The child tab
 * activities are built with the tab host as their parent, and the car tab's fields are checked
 * against the backend's GPS record. A wrong password must be refused. While the map tab is paused,
 * its GetLastGPS polling must stop, and it must start again on resume.
 */
package com.lanlevio.xrcl.loginbycar;

import static com.alrivel.cyrotia.activity.start.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.lanlevio.busdriverlogin.OldAppLogin;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import backend.Backend;

/** The older app's login by car: a plate login opens the car's tab host, its car tab shows that car and its map tab follows it. */
@RunWith(RobolectricTestRunner.class)
public class TabMainByCarLoginActivityTest {
    private final AppRun run = new AppRun();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * An intent that names only an action is turned into the class name the manifest gives it.
     */
    private String resolved(Intent intent) {
        return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aPlateLoginOpensTheCarTabWithThatCarsData() {
        JsonObject car = run.backend.store().find("cars", "carBrand", "粤B12345");
        JsonObject gps = run.backend.store().find("gps", "soid", car.get("soid").getAsString());
        gps.addProperty("lock", 0x80); // online, moving: the tab then shows the speed
        // The speed is stored in tenths, and the tab divides by 10 with integer division: 655
        // becomes "65km/h".
        gps.addProperty("speed", 655);
        OldAppLogin.type(OldAppLogin.open(), "粤B12345", car.get("password").getAsString());
        Intent next = nextStarted();
        assertEquals("android.intent.action.TabMainByCarLoginActivity", next.getAction());
        assertEquals(TabMainByCarLoginActivity.class.getName(), resolved(next));
        // orElseThrow fails the test if the login never sent GetLoginInfo.
        Backend.Request sent = run.backend.requests().stream().filter(r -> r.path().endsWith("/GetLoginInfo")).findFirst().orElseThrow();
        // A name starting with a Chinese character is a plate: login type 0.
        assertTrue(sent.body(), sent.body().contains("\"LogName\":\"粤B12345\"") && sent.body().contains("\"LoginType\":0"));

        // The started intent names only an action, so its class is set before Robolectric builds
        // it.
        TabMainByCarLoginActivity tabs = Robolectric.buildActivity(TabMainByCarLoginActivity.class, next.setClassName(app, resolved(next))).setup().get();
        Intent carTab = shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        assertEquals(BusByCarLoginActivity.class.getName(), resolved(carTab));
        ActivityController<BusByCarLoginActivity> controller = Robolectric.buildActivity(BusByCarLoginActivity.class, carTab.setClassName(app, resolved(carTab)));
        // The parent is set before setup, so the tab activity already has the tab host as its
        // parent when its creation runs.
        shadowOf(controller.get()).setParent(tabs);
        BusByCarLoginActivity bus = controller.setup().get();
        // The plate is followed by the car's selfNum inside full-width brackets, with spaces
        // inside them.
        assertEquals("粤B12345（ " + car.get("selfNum").getAsString() + " ）", text(bus, R.id.tv_carNumber));
        waitFor(() -> !text(bus, R.id.tv_update_time).isEmpty()); // the car's last GPS fix and its place arrived
        assertEquals(gps.get("address").getAsString(), text(bus, R.id.tv_local_address));
        assertEquals(655 / 10 + "km/h", text(bus, R.id.tv_speed));
        // Mileages are also stored in tenths but divided as doubles: for example, 1234 becomes
        // "123.4km".
        assertEquals(gps.get("dayDis").getAsInt() / 10.0 + "km", text(bus, R.id.tv_today_mileage));
        assertEquals(gps.get("alldis").getAsInt() / 10.0 + "km", text(bus, R.id.tv_total_mileage));
    }

    @Test
    public void aWrongCarPasswordIsRefused() {
        OldAppLogin.type(OldAppLogin.open(), "粤B12345", "demo123");
        assertEquals("密码出错", waitForToast());
        // No activity may start after a refused login.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private List<Backend.Request> positionPolls() {
        // Only GetLastGPS requests count as position polls.
        return run.backend.requests().stream().filter(r -> r.path().endsWith("/GetLastGPS")).toList();
    }

    @Test
    public void theMapTabStopsAskingForTheCarsPositionWhileTheUserIsAway() {
        JsonObject car = run.backend.store().find("cars", "carBrand", "粤B12345");
        JsonObject gps = run.backend.store().find("gps", "soid", car.get("soid").getAsString());
        OldAppLogin.type(OldAppLogin.open(), "粤B12345", car.get("password").getAsString());
        Intent next = nextStarted();
        TabMainByCarLoginActivity tabs = Robolectric.buildActivity(TabMainByCarLoginActivity.class, next.setClassName(app, resolved(next))).setup().get();
        tabs.getTabHost().setCurrentTabByTag("map"); // the 地图 tab tapped
        Intent mapTab = shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        ActivityController<MapByCarLoginActivity> controller = Robolectric.buildActivity(MapByCarLoginActivity.class, mapTab.setClassName(app, resolved(mapTab)));
        shadowOf(controller.get()).setParent(tabs);
        Marker marker = ((MapView) controller.setup().get().findViewById(R.id.amap_view)).getMap().getMapScreenMarkers().get(0);
        // Coordinates are stored as whole units, 3,600,000 to a degree. The 36,000 added below
        // therefore moves the car 0.01 degree north.
        LatLng first = new LatLng(gps.get("latitude").getAsLong() / 3600000d, gps.get("longitude").getAsLong() / 3600000d);
        waitFor(() -> first.equals(marker.getPosition()));

        // The car moves; the user leaves the map while the next poll (30 s) is under way, and its answer still lands.
        gps.addProperty("latitude", gps.get("latitude").getAsLong() + 36000);
        // Advancing 30 seconds starts the next poll, and pausing straight after leaves that poll
        // still in flight.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        controller.pause();
        LatLng moved = new LatLng(gps.get("latitude").getAsLong() / 3600000d, first.longitude);
        waitFor(() -> moved.equals(marker.getPosition()));
        // Clearing the recorded requests means only the polls made while paused are counted.
        run.backend.clearRequests();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Waiting for OkHttp's running calls to finish ensures a late poll would already be
        // recorded before the empty list is asserted.
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertEquals(List.of(), positionPolls());

        // Back on the map, it polls again.
        controller.resume();
        // After resume, one 30-second period must produce exactly one new poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> positionPolls().size() == 1);
    }
}
