/*
 * Robolectric tests of the car search that the car list in MainActivity starts for result, run
 * against a fake backend started and logged into per test. Each test opens the main screen and
 * waits for the car list. It then fires toolbar menu item 1, opens the SearchCarActivity intent
 * that was started, types a query and taps the first result through the adapter's click listener.
 * The first test expects an OK result carrying the car, which fed back to the main screen opens
 * the car's detail. The second marks a car out of service in the store first, and expects no
 * result and the service reminder screen.
 */
package com.alrivel.cyrotia.activity.bus;

import static com.alrivel.cyrotia.activity.main.CarsTestBackend.fragment;
import static com.alrivel.cyrotia.activity.main.CarsTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.detail.CarDetailInfoActivity;
import com.alrivel.cyrotia.activity.main.CarsFragment;
import com.alrivel.cyrotia.activity.main.CarsTestBackend;
import com.alrivel.cyrotia.activity.main.MainActivity;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

/**
 * Picking a car by plate from the car list's search returns it to the list, which opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCarActivityTest {

    /**
     * Started in setUp and stopped in tearDown; the second test edits its store before the main
     * screen loads.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = CarsTestBackend.startAndLogin();
    }

    @After
    public void tearDown() {
        CarsTestBackend.stop(backend);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void searchReturnsThePickedCarToTheList() {
        MainActivity main = CarsTestBackend.openMain(1);
        CarsFragment cars = fragment(main, CarsFragment.class);
        RecyclerView carList = cars.requireView().findViewById(R.id.recyclerView);
        // The list must have loaded before the toolbar menu is used.
        waitUntil(() -> carList.getAdapter().getItemCount() > 1);

        Toolbar toolbar = cars.requireView().findViewById(R.id.toolbar);
        // Menu item 1 starts the search for result; the test takes the started intent instead of
        // building one, so the same request can be answered through receiveResult later.
        toolbar.getMenu().performIdentifierAction(1, 0);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SearchCarActivity.class.getName(), request.intent.getComponent().getClassName());

        SearchCarActivity search = CarsTestBackend.open(SearchCarActivity.class, request.intent);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        BaseQuickAdapter<NewCarInfo, ?> adapter = (BaseQuickAdapter<NewCarInfo, ?>) found.getAdapter();
        // The unfiltered search lists four cars before anything is typed.
        waitUntil(() -> adapter.getData().size() == 4);

        ((EditText) search.findViewById(R.id.et_search)).setText("b678");
        waitUntil(() -> adapter.getData().size() == 1);
        assertEquals("粤B67890", adapter.getData().get(0).getCarBrand());

        // Calls the listener directly instead of clicking a row view, so no layout pass is needed.
        adapter.getOnItemClickListener().onItemClick(adapter, found, 0);
        ShadowActivity shadowSearch = shadowOf(search);
        assertEquals(Activity.RESULT_OK, shadowSearch.getResultCode());
        Intent result = shadowSearch.getResultIntent();
        NewCarInfo picked = result.getParcelableExtra("Object");
        // The returned car is identified by its soid, 10002.
        assertEquals(10002, picked.getSoid());

        // The list opens the returned car's detail screen.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        Intent detail = CarsTestBackend.nextStartedActivity();
        assertEquals(CarDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("粤B67890", ((NewCarInfo) detail.getParcelableExtra("Object")).getCarBrand());
    }

    @Test
    public void aCarOutOfServiceIsNotReturnedButRemindsOfTheService() {
        // Car 10003 is marked before the list loads, so the search works from that service status.
        backend.store().find("cars", "soid", 10003).addProperty("serviceStatus", "ARREARSSHUTDOWN");
        MainActivity main = CarsTestBackend.openMain(1);
        CarsFragment cars = fragment(main, CarsFragment.class);
        RecyclerView carList = cars.requireView().findViewById(R.id.recyclerView);
        waitUntil(() -> carList.getAdapter().getItemCount() > 1);

        ((Toolbar) cars.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(1, 0);
        SearchCarActivity search = CarsTestBackend.open(SearchCarActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        BaseQuickAdapter<NewCarInfo, ?> adapter = (BaseQuickAdapter<NewCarInfo, ?>) found.getAdapter();
        ((EditText) search.findViewById(R.id.et_search)).setText("24680");
        waitUntil(() -> adapter.getData().size() == 1);

        adapter.getOnItemClickListener().onItemClick(adapter, found, 0);
        // Cancelled with no intent, so the list gets nothing to open; the reminder screen is
        // started instead.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(search).getResultCode());
        assertNull(shadowOf(search).getResultIntent());
        Intent remind = CarsTestBackend.nextStartedActivity();
        assertEquals(ServiceRemindActivity.class.getName(), remind.getComponent().getClassName());

        ServiceRemindActivity screen = CarsTestBackend.open(ServiceRemindActivity.class, remind);
        // The reminder shows the status text for ARREARSSHUTDOWN.
        assertEquals("欠费停机", ((android.widget.TextView) screen.findViewById(R.id.tv_status)).getText().toString());
    }
}
