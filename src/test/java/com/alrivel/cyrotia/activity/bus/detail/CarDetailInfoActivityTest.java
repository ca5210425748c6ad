/*
 * Robolectric tests for CarDetailInfoActivity, whose ViewPager2 holds the car's pages, including
 * the video and track tabs. Each test starts the screen through an entry point, either
 * CarsFragment.toCarDetailActivity or CarDetailInfoActivity.start. It takes the started intent,
 * builds it through an ActivityController and waits for the pager's adapter before reading pages
 * by tab index. Which video fragment the video tab gets follows the car's video device in the fake
 * backend's store, and the track tab's map marker follows the store's GPS record. Positions
 * listens on the default EventBus for the GPS events the screen hands its pages. tearDown destroys
 * the activity, unregisters Positions and stops the backend.
 */
package com.alrivel.cyrotia.activity.bus.detail;

import static com.alrivel.cyrotia.activity.bus.detail.DetailTestBackend.car;
import static com.alrivel.cyrotia.activity.bus.detail.DetailTestBackend.nextStartedActivity;
import static com.alrivel.cyrotia.activity.bus.detail.DetailTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.CarsFragment;
import com.alrivel.cyrotia.app.CommonFragmentStateAdapter;
import com.alrivel.cyrotia.event.GPSInfoRefreshEvent;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CarDetailInfoActivityTest {

    private Backend backend;
    private ActivityController<CarDetailInfoActivity> controller;
    /**
     * One instance per test; only trackFollowsTheCarOnTheMap registers it.
     */
    private final Positions positions = new Positions();

    /** Counts the positions the screen hands to its pages: its own first answer, then each refresh. */
    public static final class Positions {
        /**
         * Raised on the main thread by EventBus delivery; read inside waitUntil.
         */
        int count;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onGPSInfoRefreshEvent(GPSInfoRefreshEvent event) {
            // Events without a GPS position are not counted.
            if (event.getGpsInfo() != null) count++;
        }
    }

    @Before
    public void setUp() {
        backend = DetailTestBackend.startAndLogin();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(positions);
        DetailTestBackend.stop(backend);
    }

    private CarDetailInfoActivity open(Intent intent) {
        // setup drives the activity through creation to a resumed, visible state; the controller
        // is kept for tearDown.
        controller = Robolectric.buildActivity(CarDetailInfoActivity.class, intent).setup();
        CarDetailInfoActivity activity = controller.get();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // The pages may arrive after setup returns, so callers wait for the adapter before asking
        // for one.
        waitUntil(() -> pager.getAdapter() != null);
        return activity;
    }

    private static Fragment page(CarDetailInfoActivity activity, int position) {
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // Looks the page up in the adapter's own fragment list by tab index, without the pager
        // having to show it.
        return ((CommonFragmentStateAdapter) pager.getAdapter()).getFragments().get(position);
    }

    @Test
    public void carFromListShowsItsInfoAndItsVideoPage() {
        // The static entry the car list uses; it starts the activity, and nextStartedActivity
        // returns that intent.
        CarsFragment.toCarDetailActivity(car("粤B12345"));
        CarDetailInfoActivity activity = open(nextStartedActivity());

        assertEquals("粤B12345", activity.getTitle().toString());
        TextView address = activity.findViewById(R.id.tv_address);
        TextView driver = activity.findViewById(R.id.tv_driver_name);
        // Address and driver arrive with later answers, so both are waited on, while the title is
        // set from the intent's car.
        waitUntil(() -> "广东省深圳市南山区科技园南路".contentEquals(address.getText()) && "王师傅".contentEquals(driver.getText()));
        assertEquals("A01", ((TextView) activity.findViewById(R.id.tv_self_number)).getText().toString());
        assertEquals("重型半挂牵引车", ((TextView) activity.findViewById(R.id.tv_car_model)).getText().toString());
        // the car's video device is a JT/T one
        assertTrue(page(activity, CarDetailInfoActivity.TAB_VIDEO) instanceof CarVideoJTBFragment);
    }

    @Test
    public void carWithoutVideoGetsTheNotSupportedPage() {
        // This car has no video device, so the not-supported page is used and no video info
        // request is sent.
        CarsFragment.toCarDetailActivity(car("粤B24680"));
        CarDetailInfoActivity activity = open(nextStartedActivity());

        assertTrue(page(activity, CarDetailInfoActivity.TAB_VIDEO) instanceof CarVideoNoSupportFragment);
        assertTrue(DetailTestBackend.requests(backend, "car/getVideoInfo").isEmpty());
    }

    @Test
    public void hikvisionCarGetsTheHikvisionPage() {
        JsonObject deviceType = new JsonObject();
        deviceType.addProperty("key", "HK");
        deviceType.addProperty("value", "HK7200");
        // A device type with key "HK" is put on car 10001 before the screen opens, which alone
        // turns its video page into the Hikvision fragment.
        backend.store().find("cars", "soid", "10001").getAsJsonObject("video").add("deviceType", deviceType);
        CarsFragment.toCarDetailActivity(car("粤B12345"));
        CarDetailInfoActivity activity = open(nextStartedActivity());

        assertTrue(page(activity, CarDetailInfoActivity.TAB_VIDEO) instanceof CarVideoHKFragment);
    }

    @Test
    public void trackFollowsTheCarOnTheMap() {
        // the map card's track button
        EventBus.getDefault().register(positions);
        // Registered before the screen starts, so its first GPS event is counted; the argument 4
        // must land on TAB_TRACK.
        CarDetailInfoActivity.start(car("粤B12345"), 4);
        CarDetailInfoActivity activity = open(nextStartedActivity());
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        assertEquals(CarDetailInfoActivity.TAB_TRACK, pager.getCurrentItem());

        View track = page(activity, CarDetailInfoActivity.TAB_TRACK).requireView();
        // The map view is the first child of the track page's container.
        TextureMapView map = (TextureMapView) ((ViewGroup) track.findViewById(R.id.cl)).getChildAt(0);
        // Waits for a marker that already has a position, not just for a marker.
        waitUntil(() -> !map.getMap().getMapScreenMarkers().isEmpty() && map.getMap().getMapScreenMarkers().get(0).getPosition() != null);
        Marker car = map.getMap().getMapScreenMarkers().get(0);
        assertEquals(22.54, car.getPosition().latitude, 0.001);
        assertEquals(113.934, car.getPosition().longitude, 0.001);
        // the marker comes from the kept position; the screen's own first answer, asked before the
        // car moves, must be in too, or it lands after the refresh and puts the car back
        waitUntil(() -> positions.count == 1);

        // the car moves on; the refresh button brings its new position
        JsonObject gps = backend.store().find("gps", "soid", "10001");
        // New raw values in car 10001's gps record; after the refresh the marker must read 22.55
        // and 113.95.
        gps.addProperty("latitude", 81180000);
        gps.addProperty("longitude", 410220000);
        track.findViewById(R.id.view_refresh).performClick();
        // car is the marker read earlier, so the refresh must move that same marker rather than
        // add a new one.
        waitUntil(() -> Math.abs(car.getPosition().latitude - 22.55) < 0.001);
        assertEquals(113.95, car.getPosition().longitude, 0.001);
        // The address is unchanged because only the coordinates were edited in the store.
        assertEquals("广东省深圳市南山区科技园南路", ((TextView) track.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void mapCardOpensThePageItNames() {
        // the map card's video button
        CarDetailInfoActivity.start(car("粤B12345"), 2);
        // The argument 2 given above must open the video tab.
        CarDetailInfoActivity activity = open(nextStartedActivity());
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        assertEquals(CarDetailInfoActivity.TAB_VIDEO, pager.getCurrentItem());
        // switchFragment(9) must move the pager to the track tab.
        activity.switchFragment(9);
        assertEquals(CarDetailInfoActivity.TAB_TRACK, pager.getCurrentItem());
    }
}
