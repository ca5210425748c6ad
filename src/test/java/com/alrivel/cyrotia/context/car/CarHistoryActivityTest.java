/*
 * Drives the car history search screen after a portal login. The first test types a plate, picks a
 * preset range and confirms, then follows the started tab host to the map tab. There it checks the
 * body sent to the history endpoint and the polyline drawn from the reply. The second test logs in
 * as a car, opens the end-time picker dialog and checks that the chosen time is written back with
 * the seconds zeroed. Each test gets its own AppRun from start and stops it in stop, and delayed
 * main-thread work is run by advancing the main looper by hand.
 */
package com.alrivel.cyrotia.context.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.context.PortalLogin;
import com.alrivel.cyrotia.context.map.AMapActivity;
import com.alrivel.cyrotia.services.WayPointsService;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CarHistoryActivityTest {
    /**
     * One per test, created in start and stopped in stop; its backend request log is what the
     * first test reads.
     */
    private AppRun run;

    @Before
    public void start() {
        run = new AppRun();
    }

    @After
    public void stop() {
        run.stop();
    }

    /**
     * Depth-first search for the first view of the given type: the view itself is checked before
     * its children, which are taken in order. Returns null when nothing in the tree matches. It
     * reaches the DatePicker and TimePicker inside the picker dialog without knowing their ids.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Current text of a TextView on the search screen as a String, so it can be compared or pasted
     * into the expected request body.
     */
    private static String text(CarHistoryActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theChosenCarsTrackInTheRangeIsRequestedAndDrawnOnTheHistoryMap() {
        PortalLogin.as("demo", "demo123");
        Application app = RuntimeEnvironment.getApplication();
        // Waits for the login's car sync to mark INIT_CAR in the app preferences, so the plate
        // typed below can be looked up among stored cars.
        AppRun.waitFor(() -> app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getBoolean("INIT_CAR", false));

        // as the history map's top bar opens it
        CarHistoryActivity search = Robolectric.buildActivity(CarHistoryActivity.class,
                new Intent(app, CarHistoryActivity.class).putExtra("isCarDetailActivity", 1)).setup().get();
        ((AutoCompleteTextView) search.findViewById(R.id.car_id_autotv)).setText("粤B12345");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the plate is looked up 2 s after typing
        shadowOf((ListView) search.findViewById(R.id.item_time_listview)).performItemClick(1); // the last three hours
        // The range is read from the screen before confirming, because the request body must
        // contain exactly these strings.
        String from = text(search, R.id.car_start_time), to = text(search, R.id.car_stop_time);
        search.findViewById(R.id.car_top_ok).performClick();

        // Confirming starts the tab host, and the chosen car's SOID travels in its intent as a
        // string extra.
        Intent tabs = AppRun.nextStarted();
        assertEquals(CarIndexTabActivity.class.getName(), tabs.getComponent().getClassName());
        assertEquals("10001", tabs.getStringExtra("SOID"));
        Robolectric.buildActivity(CarIndexTabActivity.class, tabs).setup(); // turns to its history tab
        // Registers the created service's binder, so that under Robolectric a bindService call for
        // WayPointsService is answered with it.
        WayPointsService way = Robolectric.buildService(WayPointsService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WayPointsService.class), way.onBind(null));
        // the tab's screen (Robolectric does not start a tab's embedded activity itself)
        MapView map = Robolectric.buildActivity(AMapActivity.class, new Intent(app, AMapActivity.class)).setup().get().findViewById(R.id.amap_view);

        // The track arrives asynchronously, so the test polls until the map holds at least one
        // polyline.
        AppRun.waitFor(() -> !map.getMap().getPolylines().isEmpty());
        // Takes the first recorded request to the history endpoint; orElseThrow fails the test if
        // none was sent.
        String asked = run.backend.requests().stream().filter(r -> r.path().endsWith("/basic/Json/getHistoryData")).findFirst().orElseThrow().body();
        // The body must name the SOID in a one-element array and carry the exact From and To
        // strings shown on screen; the message argument prints the whole body on failure.
        assertTrue(asked, asked.contains("\"SOIDS\":[10001],\"From\":\"" + from + "\",\"To\":\"" + to + "\""));
        List<LatLng> line = map.getMap().getPolylines().get(0).getPoints();
        assertEquals(7, line.size()); // the seed's track of 粤B12345 over the last two hours
        // Points come in 1/3600000 degree: 81108000 / 3600000 = 22.53 degrees of latitude for the
        // first point, and 410162400 / 3600000 ≈ 113.934 degrees of longitude for the seventh.
        assertEquals(81108000 / 3.6e6, line.get(0).latitude, 1e-9);
        assertEquals(410162400 / 3.6e6, line.get(6).longitude, 1e-9);
    }

    @Test
    public void aCarLoginPicksTheEndTimeForItsOwnCar() {
        // For a car login, the plate field is filled from the login itself, with no typing.
        PortalLogin.asCar("粤B12345", "car001");
        Application app = RuntimeEnvironment.getApplication();
        CarHistoryActivity search = Robolectric.buildActivity(CarHistoryActivity.class,
                new Intent(app, CarHistoryActivity.class).putExtra("isCarDetailActivity", 1)).setup().get();
        assertEquals("粤B12345", text(search, R.id.car_id_autotv)); // the logged-in car's plate
        // Lets the delayed plate lookup run before the end-time field is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        search.findViewById(R.id.car_stop_time).performClick();
        // ProgressDialog is an AlertDialog subclass, so it is excluded, and the test waits for a
        // showing dialog that can only be the picker.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.HOUR_OF_DAY, -1); // within the three hours the screen starts with
        // Calendar.MONTH is zero-based, as DatePicker.updateDate expects, so it is passed on
        // unchanged.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        TimePicker time = find(picker.getWindow().getDecorView(), TimePicker.class);
        time.setHour(end.get(Calendar.HOUR_OF_DAY));
        time.setMinute(end.get(Calendar.MINUTE));
        // Confirming the dialog and then idling the main looper lets the screen write the picked
        // time into the stop field before it is read.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text fixes the seconds at 00: a picked 14:37 while the clock shows 14:37:52
        // is displayed as 14:37:00 after the date. Locale.US keeps the digits ASCII.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.US).format(end.getTime()), text(search, R.id.car_stop_time));
    }
}
