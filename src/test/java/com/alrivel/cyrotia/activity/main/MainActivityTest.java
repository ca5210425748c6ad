/*
 * Tests of the main tab screen in two shapes: the legacy home, launched directly with style type
 * 0, and the screen the new home opens from its car entry. Each test starts a fake shell backend,
 * seeds menu codes or removes all cars, logs in, then opens MainActivity. Assertions read the
 * bottom navigation titles, the requests the backend recorded, or the dialog that appears;
 * tearDown stops the backend.
 */
package com.alrivel.cyrotia.activity.main;

import static com.alrivel.cyrotia.activity.main.NewMainActivityTest.newHome;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.launch;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.login;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.menus;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.open;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.requests;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.ConfirmMyCarsActivity;
import com.alrivel.cyrotia.util.HomeStyleUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = ShellTestBackend.start();
    }

    @After
    public void tearDown() {
        ShellTestBackend.stop(backend);
    }

    /**
     * Titles are collected in menu order, so the assertions check the tabs' order as well as their
     * names.
     */
    private static List<String> titles(MainActivity main) {
        Menu menu = ((BottomNavigationView) main.findViewById(R.id.nav_view)).getMenu();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            out.add(menu.getItem(i).getTitle().toString());
        }
        return out;
    }

    @Test
    public void legacyHomeShowsTheTabsTheLoginAllowsAndRefreshesPositions() {
        // Every seed code but the map (DTJK).
        menus(backend, "LSQX", "LSGJ", "GJCX", "YH", "BX", "QY", "DWRZ", "GRRZ", "WDFP", "YWSQ", "WDDD", "ZSKJSQ",
                "WHSQ", "CLCZ", "BBZX", "SSJK", "CLRZ", "CLJK", "XCCX", "SJRZ", "WDSHFW", "RZGL", "FPZX", "ZHZX",
                "TCXH", "TCWXH", "BJTJ", "XSSC", "FPGL", "LC", "LB");
        login(backend);
        // Style type 0 makes launch() open the legacy MainActivity home; it is set after login and
        // before the activity is built.
        HomeStyleUtils.setStyleType(0);

        MainActivity main = open(MainActivity.class, launch());

        // With every code but the map one, the bar shows these four tabs, and the car list tab is
        // the one selected.
        assertEquals(List.of("消息", "列表", "轨迹", "我的"), titles(main));
        assertEquals(R.id.navigation_cars, main.getBottomNavigationCheckID());

        // The car list asks for positions, and again at each refresh interval.
        waitUntil(() -> !requests(backend, "getLastData").isEmpty());
        // Taking a count, running 60 s of looper time, then waiting for more requests shows a
        // timed refresh, not only the first load.
        int asked = requests(backend, "getLastData").size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitUntil(() -> requests(backend, "getLastData").size() > asked);
    }

    @Test
    public void fromTheNewHomeOnlyTheCarListAndMapAreShown() {
        login(backend);
        NewMainActivity home = newHome();

        home.findViewById(R.id.view_cars).performClick();
        Intent next = ShellTestBackend.nextStarted();
        // The "Boolean" extra marks the screen as opened from the new home; with it, only the list
        // and map tabs appear.
        assertTrue(next.getBooleanExtra("Boolean", false));
        MainActivity main = open(MainActivity.class, next);

        assertEquals(List.of("列表", "地图"), titles(main));
    }

    @Test
    public void withoutCarsTheUserIsSentToConfirmTheirCars() {
        JsonArray cars = backend.store().list("cars");
        // Empties the backend's car list in place, so the login that follows sees no cars.
        while (cars.size() > 0) {
            cars.remove(0);
        }
        login(backend);
        HomeStyleUtils.setStyleType(0);

        open(MainActivity.class, launch());

        // the no-car dialog on screen, whichever dialog (the loading one) showed last
        waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && d.findViewById(R.id.btn_to_my_car) != null));
        // CarsTestBackend.dialogWith finds the shown dialog holding this button. Its click must
        // open ConfirmMyCarsActivity with the same "Boolean" flag set.
        CarsTestBackend.dialogWith(R.id.btn_to_my_car).findViewById(R.id.btn_to_my_car).performClick();
        Intent next = ShellTestBackend.nextStarted();
        assertEquals(ConfirmMyCarsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("Boolean", false));
    }
}
