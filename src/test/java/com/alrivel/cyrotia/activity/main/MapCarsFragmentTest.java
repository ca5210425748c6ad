package com.alrivel.cyrotia.activity.main;

import static com.alrivel.cyrotia.activity.main.CarsTestBackend.fragment;
import static com.alrivel.cyrotia.activity.main.CarsTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.adapter.CarGroupAdapter;
import com.alrivel.cyrotia.app.CommonActivity;
import com.alrivel.cyrotia.view.LoadingDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

import backend.Backend;

/**
 * The map tab: choosing the "全部" group puts one marker per car at its last position, and a tap
 * on a marker shows that car.
 */
@RunWith(RobolectricTestRunner.class)
public class MapCarsFragmentTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = CarsTestBackend.startAndLogin();
    }

    @After
    public void tearDown() {
        CarsTestBackend.stop(backend);
    }

    /**
     * The main screen shows its loading dialog until the cars it got are grouped; the groups are
     * rebuilt (first emptied) on a background thread meanwhile, so the sheet is opened after that.
     */
    private static boolean loading(MainActivity main) {
        try {
            Field dialog = CommonActivity.class.getDeclaredField("mLoadingDialog");
            dialog.setAccessible(true);
            LoadingDialog loading = (LoadingDialog) dialog.get(main);
            return loading != null && loading.isShowing();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Closes the sheet as a swipe down does: it slides out (its frames have to run) and is then
     * cancelled, which applies the group choice.
     */
    private static void close(Dialog sheet) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(100));
        sheet.cancel();
        for (int i = 0; i < 100 && sheet.isShowing(); i++) {
            looper.idleFor(Duration.ofMillis(16));
        }
        assertFalse(sheet.isShowing());
    }

    private static String point(LatLng p) {
        return String.format("%.4f,%.4f", p.latitude, p.longitude);
    }

    @Test
    public void allGroupPutsAMarkerPerCarAtItsPosition() {
        // Clustering off (the map setting), so nearby cars keep their own markers.
        SPUtils.getInstance().put("map_cluster", false);
        MainActivity main = CarsTestBackend.openMain(2);
        MapCarsFragment map = fragment(main, MapCarsFragment.class);
        Toolbar toolbar = map.requireView().findViewById(R.id.toolbar);
        CoordinatorLayout cl = map.requireView().findViewById(R.id.cl);
        AMap amap = ((TextureMapView) cl.getChildAt(0)).getMap();
        waitUntil(() -> main.getCacheCarList().size() == 4 && !loading(main));

        toolbar.getMenu().performIdentifierAction(2, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView groups = sheet.findViewById(R.id.recyclerView_group);
        CarGroupAdapter adapter = (CarGroupAdapter) groups.getAdapter();
        assertEquals("全部", adapter.getItem(0).getTitle());
        adapter.getOnItemClickListener().onItemClick(adapter, groups, 0);
        close(sheet);

        waitUntil(() -> amap.getMapScreenMarkers().size() == 4);
        Set<String> points = new TreeSet<>();
        for (Marker marker : amap.getMapScreenMarkers()) {
            points.add(point(marker.getPosition()));
        }
        Set<String> expected = new TreeSet<>();
        for (int[] gps : new int[][]{{81144000, 410162400}, {81154800, 410605200}, {81198000, 409978800}, {81165600, 410220000}}) {
            expected.add(point(new LatLng(gps[0] / 3600000.0, gps[1] / 3600000.0)));
        }
        assertEquals(expected, points);
        // The positions came from the backend for the four cars of the group.
        assertTrue(CarsTestBackend.requests(backend, "car/getLastData").stream().anyMatch(r ->
                r.body().contains("013800000101") && r.body().contains("013800000102") && r.body().contains("013800000103")));

        // A tap on a car's marker opens its panel.
        Marker first = null;
        for (Marker marker : amap.getMapScreenMarkers()) {
            if (point(marker.getPosition()).equals(point(new LatLng(81144000 / 3600000.0, 410162400 / 3600000.0)))) {
                first = marker;
            }
        }
        assertTrue(amap.clickMarker(first));
        CarsTestBackend.idle();
        assertEquals("粤B12345", ((TextView) map.requireView().findViewById(R.id.tv_car_number)).getText().toString());
        assertEquals(View.VISIBLE, map.requireView().findViewById(R.id.view_car_info).getVisibility());
    }

    @Test
    public void nearbyCarsShareOneMarkerWhileClusteringIsOn() {
        MainActivity main = CarsTestBackend.openMain(2);
        MapCarsFragment map = fragment(main, MapCarsFragment.class);
        Toolbar toolbar = map.requireView().findViewById(R.id.toolbar);
        AMap amap = ((TextureMapView) ((CoordinatorLayout) map.requireView().findViewById(R.id.cl)).getChildAt(0)).getMap();
        waitUntil(() -> main.getCacheCarList().size() == 4 && !loading(main));

        toolbar.getMenu().performIdentifierAction(2, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView groups = sheet.findViewById(R.id.recyclerView_group);
        CarGroupAdapter adapter = (CarGroupAdapter) groups.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, groups, 0);
        close(sheet);

        // The three cars a few km apart in the west share a marker at this zoom; the one in the east keeps its own.
        waitUntil(() -> amap.getMapScreenMarkers().size() == 2);
        float zoom = amap.getCameraPosition().zoom;
        Marker group = null;
        for (Marker marker : amap.getMapScreenMarkers()) {
            if (!point(marker.getPosition()).equals(point(new LatLng(81154800 / 3600000.0, 410605200 / 3600000.0)))) {
                group = marker;
            }
        }
        // A tap on the group zooms in to it.
        assertTrue(amap.clickMarker(group));
        assertTrue(amap.getCameraPosition().zoom > zoom);
    }
}
