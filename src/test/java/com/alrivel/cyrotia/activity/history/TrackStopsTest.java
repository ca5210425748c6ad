/*
 * Follows a user's whole path to a track. It logs in with a password and clicks the home's track
 * button. On the query page of HistoryActivity it hands back a picked car as the search screen's
 * result, types a start and end time, and clicks the track button. CarStrokeActivity then opens,
 * and the test counts the stop markers on its map. The range starts 130 minutes back, while the
 * car is driving, and the single stop lies inside it. AppRun supplies the login and screen
 * following, and is stopped after the test.
 */
package com.alrivel.cyrotia.activity.history;

import static com.alrivel.cyrotia.activity.login.ScreenLogin.passwordLogin;
import static com.alrivel.cyrotia.activity.start.AppRun.follow;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.HistoryActivity;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.app.CommonFragmentStateAdapter;
import com.alrivel.cyrotia.data.CarRepository;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The track of a range that starts while the car drives shows the stop it made within the range. */
@RunWith(RobolectricTestRunner.class)
public class TrackStopsTest {
    /**
     * JUnit builds a new test object for each test, so each test gets its own run, which tearDown
     * stops.
     */
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    private static View page(Activity activity, int pager) {
        ViewPager2 p = activity.findViewById(pager);
        // Returns null while the pager has no adapter, so waitFor can poll it.
        return p.getAdapter() == null ? null : ((CommonFragmentStateAdapter) p.getAdapter()).getFragments().get(p.getCurrentItem()).getView();
    }

    @Test
    public void aStopInsideTheRangeIsDrawn() {
        // The screen returned by the password login is the home, whose track button starts
        // HistoryActivity.
        passwordLogin("demo", "demo123").findViewById(R.id.view_track).performClick();
        HistoryActivity history = follow(HistoryActivity.class);
        waitFor(() -> page(history, R.id.view_pager) != null);
        View query = page(history, R.id.view_pager);

        // the car picked on the search screen, as the home stored it
        query.findViewById(R.id.view_search_car).performClick();
        // The search screen is not run: its request is taken and cleared from the started list, so
        // that follow later finds CarStrokeActivity, and the car with SOID 10001 is delivered as
        // the result.
        ShadowActivity.IntentForResult search = shadowOf(history).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(history).receiveResult(search.intent, Activity.RESULT_OK,
                new Intent().putExtra("Object", CarRepository.getInstance().getCarBySoId_Single(10001).blockingGet()));
        // from 130 minutes back: the first point is driving, the car stood from 90 to 75 minutes back
        long now = System.currentTimeMillis();
        ((TextView) query.findViewById(R.id.tv_start_time)).setText(DateFormat.format("yyyy-MM-dd HH:mm", now - 130 * 60_000L));
        ((TextView) query.findViewById(R.id.tv_end_time)).setText(DateFormat.format("yyyy-MM-dd HH:mm", now + 60_000L));
        // Starts the history screen for the picked car and the typed range.
        query.findViewById(R.id.btn_track).performClick();

        CarStrokeActivity stroke = follow(CarStrokeActivity.class);
        waitFor(() -> page(stroke, R.id.viewPager) != null);
        AMap map = ((TextureMapView) ((ViewGroup) page(stroke, R.id.viewPager).findViewById(R.id.fl)).getChildAt(0)).getMap();
        waitFor(() -> !map.getPolylines().isEmpty());
        // Exactly one stop marker is drawn for the range.
        assertEquals(1, map.getMapScreenMarkers().stream().filter(m -> "停车点".equals(m.getTitle())).count());
    }
}
