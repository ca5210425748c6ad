/*
 * Checks the older history tab and the track it opens. A car is handed to the tab host as the map
 * tab does it. The history screen is built as a child of that host and fills the car's plate. A
 * three-hour range is then chosen and the track is started. The test checks the getHistoryData
 * request for the car's id and the range. It also checks that the first polyline holds exactly the
 * stored fixes in that range, in time order.
 */
package com.lanlevio.activity.history;

import static com.alrivel.cyrotia.activity.start.AppRun.nextStarted;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlevio.busdriverlogin.OldAppLogin;
import com.lanlevio.busdrivermain.TabMainActivity;
import com.lanlevio.db.Car;
import com.lanlevio.xrcl.main.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The older app's history tab and the track it opens. The tab's action (HistoryActivity) is the main
 * version's screen, so the older screen is opened directly inside the older tab host.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private final AppRun run = new AppRun();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        run.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theChosenCarsRangeIsAskedForAndItsTrackShown() {
        // logIn returns the intent the tab host is built from.
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class, OldAppLogin.logIn()).setup().get();
        Car car = new Car();
        car.setSoID(10001);
        car.setCarBrand("粤B12345");
        // Tab 2 is the history tab, and the car is handed to it as the track button on the map tab
        // does.
        tabs.moveToOtherTab(2, car); // as the map tab's "track" button hands a car over
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class, new Intent(app, HistoryActivity.class));
        // Setting the parent before setup lets the history screen find the car through its tab
        // host when it is created.
        shadowOf(controller.get()).setParent(tabs);
        HistoryActivity history = controller.setup().get();
        assertEquals("粤B12345", text(history, R.id.et_carNumber));

        // Fills the start and end times with a three-hour range; the test reads them back as the
        // expected From and To.
        history.findViewById(R.id.iv_3h).performClick();
        String from = text(history, R.id.et_start_time), to = text(history, R.id.et_end_time);
        history.findViewById(R.id.btn_history_backClick).performClick();
        Intent intent = nextStarted();
        // Only the resolved class is compared, because the intent is later made explicit by hand.
        assertEquals(TrajectoryActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        TrajectoryActivity track = Robolectric.buildActivity(TrajectoryActivity.class, intent.setClass(app, TrajectoryActivity.class)).setup().get();
        AMap map = ((MapView) track.findViewById(R.id.map)).getMap();
        // The polyline appears after the backend answer, so the test waits for it before comparing
        // points.
        waitFor(() -> !map.getPolylines().isEmpty());

        JsonObject gps = JsonParser.parseString(run.backend.requests().stream().filter(r -> r.path().endsWith("/getHistoryData"))
                .findFirst().orElseThrow().body()).getAsJsonObject().getAsJsonObject("gps");
        // SOIDS is a JSON array holding the car's id 10001.
        assertEquals("[10001]", gps.get("SOIDS").toString());
        assertEquals(from, gps.get("From").getAsString());
        assertEquals(to, gps.get("To").getAsString());
        // The car's stored fixes inside the range, in time order, in degrees.
        List<LatLng> expected = run.backend.store().where("track", p -> p.get("soid").getAsInt() == 10001
                        && p.get("gpstime").getAsString().compareTo(from) >= 0 && p.get("gpstime").getAsString().compareTo(to) <= 0).stream()
                .sorted((a, b) -> a.get("gpstime").getAsString().compareTo(b.get("gpstime").getAsString()))
                .map(p -> new LatLng(p.get("latitude").getAsLong() / 3600000.0, p.get("longitude").getAsLong() / 3600000.0)).toList();
        // Stored positions are integers in units of 1/3,600,000 degree, for example 81000000 /
        // 3600000.0 = 22.5. Times are compared as strings, which orders them correctly only while
        // every gpstime has the same fixed-width format. The fixture has seven fixes in the range.
        assertEquals(7, expected.size());
        // The points must match in count, order and value, so a missed, extra or reordered fix
        // fails the test.
        assertEquals(expected, map.getPolylines().get(0).getPoints());
    }
}
