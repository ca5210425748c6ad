/*
 * Drives the history screen under Robolectric against a local Backend that is started and logged
 * in before each test, with the car list already loaded into the local store. Tests build the
 * screen with start, which puts the tab, the car's SOID and a time range into the intent. open
 * then waits until the pager has an adapter and the current page has a view, and page reads that
 * view. Each test pumps the main looper with waitUntil until the asynchronous results appear, then
 * checks the views against the backend's store and recorded requests. The static helpers are
 * shared with GraphFragmentTest; the last two tests change the demo user's menus and log in again
 * first.
 */
package com.alrivel.cyrotia.activity.history;

import static com.alrivel.cyrotia.activity.history.TrackTestBackend.bodies;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.cacheCars;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.dialogMessage;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.nextStarted;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.texts;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.activity.bus.QrCodeShareActivity;
import com.alrivel.cyrotia.app.CommonFragmentStateAdapter;
import com.alrivel.cyrotia.entity.CarShare;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.Backend;

/** A car's trips and track for a time range, as the history screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class CarStrokeActivityTest {

    /**
     * Formats both ends of the range as the intent carries them; tests read the pair back from
     * String_Array to compare with what the screen sends.
     */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * A fresh backend per test; login clears its recorded requests, so a test sees only the
     * requests its own screen makes.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TrackTestBackend.startAndLogin();
        // Fetches the backend's car list and stores it locally before any screen is built;
        // cacheCars throws an AssertionError if no car has this plate.
        cacheCars("粤B12345");
    }

    @After
    public void tearDown() throws Exception {
        // Clears the backend.base property, stops the server and nulls the database and repository
        // singletons, so the next test starts from an empty local store.
        TrackTestBackend.stop(backend);
    }

    /** The intent of the history screen's buttons: tab 0 trips, 1 track, 2 curves; minutes back from now. */
    static CarStrokeActivity open(int tab, int minutesBack) {
        // setup() carries the activity through create, start and resume, but the pager's adapter
        // and fragment views arrive later.
        CarStrokeActivity activity = start(tab, minutesBack).get();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // The adapter check must come first: page casts and dereferences the adapter, and it
        // returns null until the fragment has created its view.
        waitUntil(() -> pager.getAdapter() != null && page(activity) != null);
        return activity;
    }

    static ActivityController<CarStrokeActivity> start(int tab, int minutesBack) {
        // Example: minutesBack 180 at 12:00:00 gives the range 09:00:00 to 12:01:00; minutesBack *
        // 60_000L is long arithmetic, so large values do not overflow int.
        long now = System.currentTimeMillis();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarStrokeActivity.class)
                .putExtra("Boolean", true).putExtra("Int", tab).putExtra("compression", 50).putExtra("SOID", 10001)
                .putExtra("String_Array", new String[]{TIME.format(new Date(now - minutesBack * 60_000L)), TIME.format(new Date(now + 60_000L))});
        // Returns the controller rather than the activity, so a test can call recreate on it as a
        // rotation would.
        return Robolectric.buildActivity(CarStrokeActivity.class, intent).setup();
    }

    /** The view of the page the screen shows. */
    static View page(CarStrokeActivity activity) {
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // Picks the fragment at the current item; this throws if the adapter is still null.
        return ((CommonFragmentStateAdapter) pager.getAdapter()).getFragments().get(pager.getCurrentItem()).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void tripsOfTheRangeShowWithTheirAddresses() {
        // Tab 0 over the last three hours.
        CarStrokeActivity activity = open(0, 180);
        assertEquals("粤B12345  【A01】", activity.getTitle().toString());
        View trips = page(activity);
        RecyclerView list = trips.findViewById(R.id.recyclerView);
        TripAdapter adapter = (TripAdapter) list.getAdapter();
        // Addresses are filled in after the trips are listed, so the wait also needs the second
        // trip's end address, not only two rows and a bound child.
        waitUntil(() -> adapter.getData().size() == 2 && list.getChildCount() > 0 && adapter.getData().get(1).endAddress != null);

        // 1220000 .. 1257300 over two hours: the backend's statistics as sent
        assertEquals("37.3", text(trips, R.id.tv_total_mileage));
        assertEquals("18.0", text(trips, R.id.tv_total_oil));
        assertTrue(text(trips, R.id.tv_average_run_speed).endsWith("公里/小时"));
        // texts flattens every TextView of the first row in layout order; index 1 is the start
        // address and index 4 the duration and mileage line.
        List<String> first = texts(list.getChildAt(0));
        // an address is the answer's administrative area followed by its address
        assertEquals("广东省深圳市宝安区" + "广东省深圳市宝安区宝安大道", first.get(1));
        assertEquals("时长：1800  里程：18.0公里", first.get(4));
        // the second trip ends where the car is now; the four ends were asked for in one call
        assertEquals("广东省深圳市南山区" + "广东省深圳市南山区科技园南路", adapter.getData().get(1).endAddress);
        // The first getAddress request's body is a JSON array with one entry per trip end: two
        // trips give four.
        assertEquals(4, JsonParser.parseString(TrackTestBackend.requests(backend, "car/getAddress").get(0).body()).getAsJsonArray().size());
    }

    @Test
    public void trackReplaysWithItsStops() {
        // the range starts where the car stood
        CarStrokeActivity activity = open(1, 91);
        View track = page(activity);
        // The map view is the first child of the fl container.
        TextureMapView map = (TextureMapView) ((ViewGroup) track.findViewById(R.id.fl)).getChildAt(0);
        // Both the drawn polyline and the mileage text ending in km show that the track has
        // loaded.
        waitUntil(() -> !map.getMap().getPolylines().isEmpty() && text(track, R.id.tv_mileage).endsWith("km"));

        // four distinct points: the stop's two records are one
        assertEquals(4, map.getMap().getPolylines().get(0).getPoints().size());
        // (1257300 - 1238000) tenths of a kilometre
        assertEquals("1930km", text(track, R.id.tv_mileage));
        // orElseThrow fails the test if no marker with the stop title was drawn.
        Marker stop = map.getMap().getMapScreenMarkers().stream().filter(m -> "停车点".equals(m.getTitle())).findFirst().orElseThrow();

        map.getMap().clickMarker(stop);
        // Clicking the marker shows a popup, which is read as the application's latest popup
        // window.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View content = pop.getContentView();
        // The expected stop time is the gpstime of the first record in store order for car 10001
        // whose speed is 0.
        String stoppedAt = backend.store().all("track").stream().filter(p -> p.get("speed").getAsInt() == 0 && p.get("soid").getAsInt() == 10001)
                .findFirst().orElseThrow().get("gpstime").getAsString();
        assertEquals(stoppedAt, text(content, R.id.tv_stop_time));
        assertEquals("30分钟", text(content, R.id.tv_time_length));
        // The address of the stop arrives after the popup shows, so it is awaited separately.
        waitUntil(() -> !text(content, R.id.tv_address).isEmpty());
        assertEquals("广东省深圳市南山区科技园南路", text(content, R.id.tv_address));
    }

    @Test
    public void trackIsSharedAsAQrCode() {
        CarStrokeActivity activity = open(1, 91);
        View track = page(activity);
        // Sharing is only tried once the track has loaded.
        waitUntil(() -> text(track, R.id.tv_mileage).endsWith("km"));

        shadowOf(activity).clickMenuItem(R.id.action_share);
        // The share sheet is taken as the parent of the title in the latest dialog.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title).getParent();
        assertEquals("轨迹分享", text(sheet, R.id.tv_title));
        // Picks the seven-day option, then QR code as the way to share.
        sheet.findViewById(R.id.btn_7day).performClick();
        sheet.findViewById(R.id.btn_qr_code).performClick();

        Intent qr = nextStarted(QrCodeShareActivity.class);
        // The first DealCarShare body; its carShares array holds the share that was sent.
        JsonObject sent = bodies(backend, "DealCarShare").get(0).getAsJsonArray("carShares").get(0).getAsJsonObject();
        assertEquals(10001, sent.get("CarID").getAsInt());
        assertEquals(2, sent.get("iType").getAsInt());
        assertEquals("二维码", sent.get("Method").getAsString());
        String[] range = activity.getIntent().getStringArrayExtra("String_Array");
        // Content is the range's two ends joined by "~".
        assertEquals(range[0] + "~" + range[1], sent.get("Content").getAsString());
        List<JsonObject> shares = backend.store().all("carShares");
        // The last stored carShares record is the one just created, and its GUID ends the shared
        // URL.
        assertTrue(qr.getStringExtra("String").endsWith("/share/" + shares.get(shares.size() - 1).get("GUID").getAsString()));
        assertEquals("二维码", ((CarShare) qr.getSerializableExtra("Object")).getMethod());
    }

    @Test
    public void trackIsStillSharedAfterThePhoneTurns() {
        // Uses the controller directly, since after recreate the pager's fragments differ and open
        // would not return the new activity.
        ActivityController<CarStrokeActivity> screen = start(1, 91);
        // findViewById is null until the track fragment is attached, so it is checked before text
        // dereferences it.
        waitUntil(() -> screen.get().findViewById(R.id.tv_mileage) != null && text(screen.get().getWindow().getDecorView(), R.id.tv_mileage).endsWith("km"));

        // the phone turned: the screen is built anew from its saved state, and shows the track again
        screen.recreate();
        CarStrokeActivity activity = screen.get();
        waitUntil(() -> activity.findViewById(R.id.tv_mileage) != null && text(activity.getWindow().getDecorView(), R.id.tv_mileage).endsWith("km"));
        shadowOf(activity).clickMenuItem(R.id.action_share);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        // If the latest dialog has no title view, the latest toast's text is compared instead;
        // either way it must read 轨迹分享.
        assertEquals("轨迹分享", title == null ? ShadowToast.getTextOfLatestToast() : title.getText().toString());
    }

    @Test
    public void withoutTheHistoryRightNothingIsAsked() {
        JsonObject demo = backend.store().find("users", "loginName", "demo");
        // Replaces the demo user's menus with two codes that leave out the history right.
        demo.add("menus", JsonParser.parseString("[\"SSJK\", \"CLJK\"]"));
        // the user logs in with the new rights on a new install, through the login screen
        AppRun.firstInstall();
        TrackTestBackend.login(backend);

        // Only the SOID is passed, as a plain open of the history screen with no tab or range.
        CarStrokeActivity activity = Robolectric.buildActivity(CarStrokeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarStrokeActivity.class).putExtra("SOID", 10001)).setup().get();
        // dialogMessage returns the message of the newest open dialog that has an android message
        // view, or null.
        waitUntil(() -> dialogMessage() != null);
        assertEquals("暂无权限", dialogMessage());
        // Login cleared the requests, so an empty list means the screen asked the backend for
        // nothing.
        assertTrue(backend.requests().isEmpty());
        // The pager never gets an adapter when the right is missing.
        assertNull(((ViewPager2) activity.findViewById(R.id.viewPager)).getAdapter());
    }

    @Test
    public void withoutTheHistoryRightTheAlarmsTrackShowsTheNotice() {
        JsonObject demo = backend.store().find("users", "loginName", "demo");
        demo.add("menus", JsonParser.parseString("[\"SSJK\", \"CLJK\"]"));
        AppRun.firstInstall();
        TrackTestBackend.login(backend);

        // an alarm's track button opens the track tab with sharing
        Robolectric.buildActivity(CarStrokeActivity.class, new Intent(RuntimeEnvironment.getApplication(), CarStrokeActivity.class)
                .putExtra("Boolean", true).putExtra("Int", 1).putExtra("SOID", 10001)).setup();
        // Tab 1 with sharing must show the same notice as the plain open.
        waitUntil(() -> dialogMessage() != null);
        assertEquals("暂无权限", dialogMessage());
    }
}
