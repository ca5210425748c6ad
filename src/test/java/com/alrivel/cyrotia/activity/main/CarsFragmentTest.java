/*
 * Tests the car list tab of the main screen. It opens the main screen on the car tab against a
 * logged-in test backend and waits for the adapter's section nodes. It checks the toolbar count,
 * the company sections and that the car list was requested. It then switches the grouping to
 * running status through the menu sheet and reads the first car row after laying out the list.
 */
package com.alrivel.cyrotia.activity.main;

import static com.alrivel.cyrotia.activity.main.CarsTestBackend.fragment;
import static com.alrivel.cyrotia.activity.main.CarsTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.adapter.MainCarsAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * The car list tab: the backend's cars, sectioned by company, then by running status.
 */
@RunWith(RobolectricTestRunner.class)
public class CarsFragmentTest {

    private Backend backend;

    @Before
    public void setUp() {
        // Resets the car cache and event bus, logs the demo user in, and clears the login's
        // requests, so requests() below sees only the tab's.
        backend = CarsTestBackend.startAndLogin();
    }

    @After
    public void tearDown() {
        CarsTestBackend.stop(backend);
    }

    /**
     * Turns each section title node into title:childCount and skips the car nodes; for example,
     * one company holding four cars gives "name:4".
     */
    private static List<String> sections(MainCarsAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (BaseNode node : adapter.getData()) {
            if (node instanceof MainCarsAdapter.TitleNode) {
                titles.add(((MainCarsAdapter.TitleNode) node).getTitle() + ":" + node.getChildNode().size());
            }
        }
        return titles;
    }

    @Test
    public void listsTheBackendsCarsByCompanyThenByStatus() {
        // Tab 1 is the car list.
        MainActivity main = CarsTestBackend.openMain(1);
        CarsFragment cars = fragment(main, CarsFragment.class);
        RecyclerView list = cars.requireView().findViewById(R.id.recyclerView);
        Toolbar toolbar = cars.requireView().findViewById(R.id.toolbar);
        MainCarsAdapter adapter = (MainCarsAdapter) list.getAdapter();
        // Cars load asynchronously; the first section node means the list has been built.
        waitUntil(() -> !sections(adapter).isEmpty());

        // The toolbar title counts all four cars.
        assertEquals("全部(4)", toolbar.getTitle().toString());
        assertEquals(List.of("示例物流有限公司:4"), sections(adapter));
        assertTrue(!CarsTestBackend.requests(backend, "car/getList").isEmpty());

        // The menu sheet switches the sections to the running status of each car's last position.
        toolbar.getMenu().performIdentifierAction(2, 0);
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.btn_group_status);
        sheet.performClick();
        // Grouping by status replaces the single company section with two sections.
        waitUntil(() -> sections(adapter).size() == 2);
        // Three cars are weak-signal and one is offline, still four in total.
        assertEquals(List.of("信号弱:3", "离线:1"), sections(adapter));

        // measure(0, 0) passes unspecified size specs; after layout the rows exist as children.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Child 0 is the first section's title, so child 1 is that section's first car.
        TextView firstCar = list.getChildAt(1).findViewById(R.id.tv_car_number);
        // startsWith is used because the plate may be followed by more text in the same view.
        assertTrue(firstCar.getText().toString().startsWith("粤B12345"));
    }
}
