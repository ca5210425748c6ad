/*
 * Exercises the address list and its add form against a local Backend, with the app freshly
 * installed and logged in. The list loads its rows from the backend. The form posts
 * SaveAddressInfo and finishes with RESULT_OK, and the list reloads when that result comes back. A
 * form without a street sends nothing. In picking mode, a tapped row is returned to the caller.
 * setUp runs in a fixed order: install, start the server, point the app at it through the
 * backend.base system property, log in, and then clear the recorded requests. The helpers read
 * request bodies by path and collect the visible texts of a row.
 */
package com.alrivel.cyrotia.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.entity.AddressInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        AppRun.firstInstall();
        backend = Backend.start();
        // System properties are JVM-wide. This one is set before logIn and cleared in tearDown so
        // it does not leak into later tests.
        System.setProperty("backend.base", backend.baseUrl());
        AppRun.logIn();
        // Drops the login's own requests, so lastRequest and the noneMatch check see only what the
        // test caused.
        backend.clearRequests();
    }

    @After
    public void tearDown() {
        System.clearProperty("backend.base");
        backend.stop();
    }

    @Test
    public void aSavedAddressShowsInTheList() {
        // MeFragment and the menu open the list with no extras.
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The seeded store holds a single address, for 李四.
        waitUntil(() -> rows.getChildCount() == 1);
        assertTrue(texts(rows.getChildAt(0)).contains("李四"));

        list.findViewById(R.id.llt_add_address).performClick();
        // getNextStartedActivity also removes the intent from the queue, so later checks will not
        // see it again.
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(PlaceManageActivity.class.getName(), add.getComponent().getClassName());
        PlaceManageActivity place = Robolectric.buildActivity(PlaceManageActivity.class, add).setup().get();
        ((EditText) place.findViewById(R.id.et_connect_man)).setText("王五");
        ((EditText) place.findViewById(R.id.et_connect_phone)).setText("13700000003");
        ((EditText) place.findViewById(R.id.et_area)).setText("浙江省杭州市西湖区");
        ((EditText) place.findViewById(R.id.et_address)).setText("文一路1号");
        // Ticks the delivery option, which shows up as IsReceive = 1 in the saved body.
        place.findViewById(R.id.llt_delivery_address).performClick();
        place.findViewById(R.id.btn_save).performClick();

        // The form finishes only after the save call returns, so finishing marks the end of the
        // round trip.
        waitUntil(place::isFinishing);
        JsonObject saved = JsonParser.parseString(lastRequest("SaveAddressInfo")).getAsJsonObject().getAsJsonObject("addressInfo");
        assertEquals("王五", saved.get("Name").getAsString());
        assertEquals(1, saved.get("IsReceive").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(place).getResultCode());

        // Null data is enough here, because the list is expected to reload on the result code
        // alone.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        waitUntil(() -> rows.getChildCount() == 2);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.addAll(texts(rows.getChildAt(i)));
        }
        // The full address is shown as area and street joined (浙江省杭州市西湖区 + 文一路1号). The collected
        // texts go into the failure message.
        assertTrue(shown.toString(), shown.contains("王五") && shown.contains("浙江省杭州市西湖区文一路1号"));
    }

    @Test
    public void anAddressWithoutStreetIsNotSaved() {
        // Opened directly with the "Boolean" extra, with the area never filled and the street left
        // empty.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), PlaceManageActivity.class).putExtra("Boolean", true);
        PlaceManageActivity place = Robolectric.buildActivity(PlaceManageActivity.class, add).setup().get();
        ((EditText) place.findViewById(R.id.et_connect_man)).setText("王五");
        ((EditText) place.findViewById(R.id.et_connect_phone)).setText("13700000003");
        ((EditText) place.findViewById(R.id.et_address)).setText("");
        place.findViewById(R.id.btn_save).performClick();
        // A single idle runs whatever the click posted. The checks then expect no SaveAddressInfo
        // request and an open form.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.requests().stream().noneMatch(r -> r.path().endsWith("/SaveAddressInfo")));
        assertEquals(false, place.isFinishing());
    }

    @Test
    public void inPickingModeATappedAddressGoesBackToTheForm() {
        // With the "Boolean" extra set, a tapped row is returned to the caller instead of being
        // opened.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class).putExtra("Boolean", true);
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, pick).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The result's "Object" extra carries the tapped AddressInfo, whose GUID must be the
        // seeded row's.
        assertEquals("ad-1", ((AddressInfo) shadowOf(list).getResultIntent().getSerializableExtra("Object")).GUID);
    }

    private String lastRequest(String method) {
        // Matches requests by path suffix in recorded order and returns the newest body. An empty
        // match fails with the method name in the message.
        List<Backend.Request> l = backend.requests().stream().filter(r -> r.path().endsWith("/" + method)).toList();
        assertTrue("no " + method, !l.isEmpty());
        return l.get(l.size() - 1).body();
    }

    private static void waitUntil(BooleanSupplier condition) {
        // Ten seconds of real time before giving up.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each pass advances the main looper's clock by 100 ms, so delayed posts also run. The
            // short real sleep lets responses arriving off the main thread come in.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Walks the view tree depth first and collects the text of each visible TextView, EditTexts
     * included. Hidden text views are skipped, but a hidden ViewGroup is still descended into.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            if (view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
