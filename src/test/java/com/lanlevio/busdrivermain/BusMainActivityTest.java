/*
 * Covers the cars tab and the map tab of the tab host after login. Tabs are opened by hand:
 * currentTab reads the host's current tab intent, resolves its action to a class, and builds that
 * activity with the host as its parent. usersCars reads the backend's cars for the demo user's
 * company, stored reads the local car table, and rows lays out the list to read its brands. The
 * tests check how a car is listed, stored and handed to the map, and that a car out of service is
 * refused. They also check that the map's 30 s position polls stop while it is paused. tearDown
 * waits for pending position writes before stopping the run.
 */
package com.lanlevio.busdrivermain;

import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.lanlevio.activity.map.MapMainActivity;
import com.lanlevio.busdriverlogin.OldAppLogin;
import com.lanlevio.db.Car;
import com.lanlevio.db.ContentValuesUtil;
import com.lanlevio.db.XRGPSTable;
import com.lanlevio.xrcl.main.R;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/** The older app's cars tab after its login: the user's cars listed and stored, and one handed to the map tab, which polls their positions while shown. */
@RunWith(RobolectricTestRunner.class)
public class BusMainActivityTest {
    private final AppRun run = new AppRun();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The tab's position updates land before the next test's first install, which clears the stored user.
        waitFor(() -> stored().stream().allMatch(c -> c.getLat() != 0) && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        // Runs the main-looper work those tasks posted before the run stops.
        shadowOf(Looper.getMainLooper()).idle();
        run.stop();
    }

    /** The tab host's current tab, opened by its action inside the host as the host does. */
    private <T extends Activity> T openCurrentTab(TabMainActivity tabs, Class<T> type) {
        return currentTab(tabs, type).setup().get();
    }

    private <T extends Activity> ActivityController<T> currentTab(TabMainActivity tabs, Class<T> type) {
        Intent content = shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        // The tab's intent carries only an action, so the resolved class name is filled in to let
        // Robolectric build that activity.
        content.setClassName(app, app.getPackageManager().resolveActivity(content, 0).activityInfo.name);
        ActivityController<T> controller = Robolectric.buildActivity(type, content);
        // The host becomes the tab's parent, as it is for a tab started inside a TabHost.
        shadowOf(controller.get()).setParent(tabs);
        return controller;
    }

    private List<JsonObject> usersCars() {
        // Only cars belonging to the company of the user with login name demo are counted.
        long company = run.backend.store().find("users", "loginName", "demo").get("companyId").getAsLong();
        return run.backend.store().where("cars", c -> c.get("companyId").getAsLong() == company);
    }

    private List<Car> stored() {
        List<Car> cars = new ArrayList<>();
        // Reads only rows stored for user demo and converts each row to a Car.
        try (Cursor c = app.getContentResolver().query(XRGPSTable.Car.CONTENT_URI, null, "user=?", new String[] {"demo"}, null)) {
            while (c.moveToNext()) cars.add(ContentValuesUtil.convertCar(c));
        }
        return cars;
    }

    private static List<String> rows(RecyclerView list) {
        list.measure(0, 0); // every row laid out, as on a screen tall enough for all the cars
        // Laying out at 1080 by 1920 binds the rows. Children without a tv_carNumber view are
        // skipped.
        list.layout(0, 0, 1080, 1920);
        List<String> brands = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView brand = list.getChildAt(i).findViewById(R.id.tv_carNumber);
            if (brand != null) brands.add(brand.getText().toString());
        }
        return brands;
    }

    private static View rowOf(RecyclerView list, String brand) {
        // A brand that is not shown gives indexOf -1, and getChildAt(-1) returns null, so the
        // click that follows would fail.
        return list.getChildAt(rows(list).indexOf(brand));
    }

    @Test
    public void theUsersCarsAreListedStoredAndTheChosenOneShownOnTheMap() {
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class, OldAppLogin.logIn()).setup().get();
        BusMainActivity bus = openCurrentTab(tabs, BusMainActivity.class);
        RecyclerView list = bus.findViewById(R.id.recyclerView);
        List<JsonObject> cars = usersCars();
        List<String> brands = cars.stream().map(c -> c.get("carBrand").getAsString()).toList();
        // The wait covers both the list, in backend order, and the table, where every car must
        // have received a fix.
        waitFor(() -> rows(list).equals(brands) && stored().stream().allMatch(c -> c.getLat() != 0));

        // The table holds each car with its last fix, in degrees.
        for (Car car : stored()) {
            JsonObject gps = run.backend.store().find("gps", "soid", car.getSoID());
            // The backend keeps positions as integers divided by 3600000 to give degrees: 81000000
            // becomes 22.5 degrees.
            assertEquals(gps.get("latitude").getAsLong() / 3600000.0, car.getLat(), 1e-9);
            assertEquals(gps.get("longitude").getAsLong() / 3600000.0, car.getLng(), 1e-9);
            assertEquals(gps.get("address").getAsString(), car.getLocation());
        }
        // The table keeps the cars in the same order as the backend list.
        assertEquals(brands, stored().stream().map(Car::getCarBrand).toList());

        // The first car whose serviceStatus is NORMAL is the one handed to the map.
        String chosen = cars.stream().filter(c -> c.get("serviceStatus").getAsString().equals("NORMAL")).findFirst().orElseThrow().get("carBrand").getAsString();
        rowOf(list, chosen).performClick();
        // A tap on a car in service switches the host to its map tab.
        assertEquals("map", tabs.getTabHost().getCurrentTabTag());

        MapMainActivity map = openCurrentTab(tabs, MapMainActivity.class);
        AMap amap = ((MapView) map.findViewById(R.id.amap_view)).getMap();
        // One marker a stored car in service, at its stored position; the map is centred on the handed-over car's.
        List<String> inService = cars.stream().filter(c -> c.get("serviceStatus").getAsString().equals("NORMAL")).map(c -> c.get("carBrand").getAsString()).toList();
        // There are markers only for cars in service, in the same order as the backend list.
        assertEquals(inService, amap.getMapScreenMarkers().stream().map(Marker::getTitle).toList());
        for (Car car : stored()) {
            if (inService.contains(car.getCarBrand())) {
                Marker marker = amap.getMapScreenMarkers().get(inService.indexOf(car.getCarBrand()));
                assertEquals(new LatLng(car.getLat(), car.getLng()), marker.getPosition());
                if (car.getCarBrand().equals(chosen)) {
                    assertTrue(marker.isVisible());
                    assertEquals(marker.getPosition(), amap.getCameraPosition().target);
                }
            }
        }
    }

    @Test
    public void aCarOutOfServiceIsNotHandedOver() {
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class, OldAppLogin.logIn()).setup().get();
        BusMainActivity bus = openCurrentTab(tabs, BusMainActivity.class);
        RecyclerView list = bus.findViewById(R.id.recyclerView);
        // Needs at least one company car whose status is not NORMAL; orElseThrow fails the test
        // otherwise.
        String stopped = usersCars().stream().filter(c -> !c.get("serviceStatus").getAsString().equals("NORMAL")).findFirst().orElseThrow().get("carBrand").getAsString();
        waitFor(() -> rows(list).contains(stopped));

        rowOf(list, stopped).performClick();
        assertEquals("欠费停机车辆不提供监控和轨迹服务", ShadowToast.getTextOfLatestToast());
        // The refusal is only a toast, and the host stays on the bus tab.
        assertEquals("bus", tabs.getTabHost().getCurrentTabTag());
    }

    private List<Backend.Request> positionPolls() {
        return run.backend.requests().stream().filter(r -> r.path().endsWith("/GetLastGPS")).toList();
    }

    @Test
    public void theMapTabStopsAskingForPositionsWhileTheUserIsAway() {
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class, OldAppLogin.logIn()).setup().get();
        openCurrentTab(tabs, BusMainActivity.class);
        waitFor(() -> stored().size() == usersCars().size() && stored().stream().allMatch(c -> c.getLat() != 0));
        tabs.getTabHost().setCurrentTabByTag("map"); // the 地图 tab tapped
        ActivityController<MapMainActivity> map = currentTab(tabs, MapMainActivity.class);
        // onMap holds the titles of the markers shown at first, and only those cars are checked
        // after the poll.
        List<String> onMap = ((MapView) map.setup().get().findViewById(R.id.amap_view)).getMap().getMapScreenMarkers().stream().map(Marker::getTitle).toList();

        // The cars move; the user leaves the map while its next poll (30 s) is under way, and the answers still land.
        for (JsonObject car : usersCars()) {
            JsonObject gps = run.backend.store().find("gps", "soid", car.get("soid").getAsString());
            // Adding 36000 moves each car 0.01 degree north, enough to tell the new stored
            // latitude from the old one.
            gps.addProperty("latitude", gps.get("latitude").getAsLong() + 36000);
        }
        // Advancing the main looper by 30 s fires the next poll, and pausing right after leaves
        // its requests in flight.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        map.pause();
        // The moved latitudes must still reach the table for the cars on the map, even though the
        // map was paused after the poll began.
        waitFor(() -> stored().stream().filter(c -> onMap.contains(c.getCarBrand()))
                .allMatch(c -> c.getLat() == run.backend.store().find("gps", "soid", c.getSoID()).get("latitude").getAsLong() / 3600000.0)
                && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the log here means any GetLastGPS request seen below was made after the pause.
        run.backend.clearRequests();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // A further 30 s passes while paused. Once no OkGo call is running, the log must show no
        // poll.
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertEquals(List.of(), positionPolls());

        // Back on the map, it polls again.
        map.resume();
        // After resume, one more 30 s interval brings exactly one poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> positionPolls().size() == 1);
    }
}
