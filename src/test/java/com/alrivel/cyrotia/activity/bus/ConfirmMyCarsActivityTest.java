/*
 * Robolectric tests of confirming cars, against a logged-in local backend that setUp seeds with
 * one unconfirmed myCars record for SOID 10002. The test class registers itself on the EventBus
 * and records every RefreshCarsEvent. This lets each test check that leaving the confirm screen,
 * or the my-cars screen after a confirmation, asks for a reload. Both paths check the row's button
 * state and the DealMyCars body with type 3.
 */
package com.alrivel.cyrotia.activity.bus;

import static com.alrivel.cyrotia.activity.main.CarsTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.CarsFragment;
import com.alrivel.cyrotia.activity.main.CarsTestBackend;
import com.alrivel.cyrotia.activity.main.MainActivity;
import com.alrivel.cyrotia.adapter.ConfirmMyCarsAdapter;
import com.alrivel.cyrotia.event.RefreshCarsEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * A car the account may monitor but has not confirmed: the main screen asks for it at start, and
 * confirming it reaches the backend and shows on the row.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmMyCarsActivityTest {

    private Backend backend;
    /**
     * Filled by onRefreshCars while the test is registered; the tests expect exactly one event,
     * flagged as concerning my cars.
     */
    private final List<RefreshCarsEvent> refreshes = new ArrayList<>();

    @Before
    public void setUp() {
        backend = CarsTestBackend.startAndLogin();
        // A pending record: Status 0 is the state the screens show as 待确认.
        JsonObject pending = new JsonObject();
        pending.addProperty("GUID", "mc-1");
        pending.addProperty("SOID", 10002);
        pending.addProperty("CarBrand", "粤B67890");
        pending.addProperty("CompanyID", 100);
        pending.addProperty("CompanyName", "示例物流有限公司");
        pending.addProperty("Type", 0);
        pending.addProperty("Status", 0);
        pending.addProperty("UserGUID", "u-1");
        backend.store().add("myCars", pending);
        // Registered after the backend is seeded; unregistered in tearDown before the backend
        // stops, so the EventBus does not keep this instance between tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        CarsTestBackend.stop(backend);
    }

    @Subscribe
    public void onRefreshCars(RefreshCarsEvent event) {
        refreshes.add(event);
    }

    @Test
    public void confirmingAPendingCarReachesTheBackend() {
        CarsTestBackend.openMain(1);
        Intent[] opened = new Intent[1];
        // The main screen may start other activities first; the loop skips queued intents until
        // ConfirmMyCarsActivity appears, and the outer wait retries until it has been started.
        waitUntil(() -> {
            Intent next = CarsTestBackend.nextStartedActivity();
            while (next != null && !ConfirmMyCarsActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = CarsTestBackend.nextStartedActivity();
            }
            opened[0] = next;
            return next != null;
        });

        ConfirmMyCarsActivity confirm = CarsTestBackend.open(ConfirmMyCarsActivity.class, opened[0]);
        RecyclerView rows = confirm.findViewById(R.id.rcv);
        ConfirmMyCarsAdapter adapter = (ConfirmMyCarsAdapter) rows.getAdapter();
        assertEquals(1, adapter.getData().size());
        // Lays the list out on a 1080 by 1920 area so row views exist to read and tap.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        Button button = rows.getChildAt(0).findViewById(R.id.bt_confirm);
        assertEquals("粤B67890", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_car_number)).getText().toString());
        assertEquals("待确认", button.getText().toString());

        // Clears the startup requests so only the confirm call is counted.
        backend.clearRequests();
        button.performClick();
        // After the confirm the row button reads 已确认 and is disabled.
        waitUntil(() -> "已确认".contentEquals(((Button) rows.getChildAt(0).findViewById(R.id.bt_confirm)).getText()));
        assertFalse(rows.getChildAt(0).findViewById(R.id.bt_confirm).isEnabled());

        List<Backend.Request> sent = CarsTestBackend.requests(backend, "DealMyCars");
        assertEquals(1, sent.size());
        JsonObject body = JsonParser.parseString(sent.get(0).body()).getAsJsonObject();
        // The request body carries type 3 and the confirmed car's SOID.
        assertEquals(3, body.get("type").getAsInt());
        assertEquals(10002, body.getAsJsonArray("cars").get(0).getAsJsonObject().get("SOID").getAsInt());

        // Leaving through "完成" asks the main screen to reload the cars.
        confirm.onOptionsItemSelected(new RoboMenuItem(R.id.action_commit));
        assertTrue(confirm.isFinishing());
        assertEquals(1, refreshes.size());
        assertTrue(refreshes.get(0).isMyCars());
    }

    @Test
    public void myCarsFromTheListMenuShowsTheAccountsCarsAndConfirmsOne() {
        MainActivity main = CarsTestBackend.openMain(1);
        CarsFragment cars = CarsTestBackend.fragment(main, CarsFragment.class);
        RecyclerView carList = cars.requireView().findViewById(R.id.recyclerView);
        waitUntil(() -> carList.getAdapter().getItemCount() > 1);

        ((Toolbar) cars.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(2, 0);
        CarsTestBackend.dialogWith(R.id.btn_my_cars).findViewById(R.id.btn_my_cars).performClick();
        Intent opened = CarsTestBackend.nextStartedActivity();
        // Skips other started activities until MyCarsActivity.
        while (opened != null && !MyCarsActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = CarsTestBackend.nextStartedActivity();
        }
        // The controller is kept so the test can later pause, stop and destroy the screen.
        ActivityController<MyCarsActivity> controller = Robolectric.buildActivity(MyCarsActivity.class, opened).setup();
        MyCarsActivity myCars = controller.get();
        RecyclerView rows = myCars.findViewById(R.id.rcv);
        ConfirmMyCarsAdapter adapter = (ConfirmMyCarsAdapter) rows.getAdapter();
        // Only the seeded car is listed, labelled 我的车辆.
        waitUntil(() -> adapter.getData().size() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("我的车辆", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());

        backend.clearRequests();
        rows.getChildAt(0).findViewById(R.id.bt_confirm).performClick();
        waitUntil(() -> !rows.getChildAt(0).findViewById(R.id.bt_confirm).isEnabled());
        JsonObject body = JsonParser.parseString(CarsTestBackend.requests(backend, "DealMyCars").get(0).body()).getAsJsonObject();
        assertEquals(3, body.get("type").getAsInt());

        // Leaving after a confirmation reloads the cars.
        refreshes.clear();
        // Destroying the screen after a confirmation posts one RefreshCarsEvent for my cars.
        controller.pause().stop().destroy();
        assertEquals(1, refreshes.size());
        assertTrue(refreshes.get(0).isMyCars());
    }
}
