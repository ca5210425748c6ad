/*
 * Tests of the first page of the history screen, reached through the activity's ViewPager2. A fake
 * backend is started with a logged-in user, and setup waits until the pager's first fragment has a
 * view. pickCar plays the search screen returning a car, and range writes times straight into the
 * two time fields. The track, stroke and graph buttons then either show a validation toast or
 * start CarStrokeActivity, whose intent extras are checked.
 */
package com.alrivel.cyrotia.activity.main;

import static com.alrivel.cyrotia.activity.history.TrackTestBackend.cacheCars;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.nextStarted;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.toastAfter;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.SearchCarActivity;
import com.alrivel.cyrotia.activity.history.CarStrokeActivity;
import com.alrivel.cyrotia.activity.history.TrackTestBackend;
import com.alrivel.cyrotia.app.CommonFragmentStateAdapter;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

import backend.Backend;

/** The history screen of the home menu: a car and a time range open its trips, track or curves. */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    private Backend backend;
    private HistoryActivity activity;
    private View view;

    @Before
    public void setUp() throws Exception {
        backend = TrackTestBackend.startAndLogin();
        activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        // The pager creates its fragments after the activity is set up; until getView() is
        // non-null, requireView() below would throw.
        waitUntil(() -> ((CommonFragmentStateAdapter) pager.getAdapter()).getFragments().get(0).getView() != null);
        view = ((CommonFragmentStateAdapter) pager.getAdapter()).getFragments().get(0).requireView();
    }

    @After
    public void tearDown() throws Exception {
        TrackTestBackend.stop(backend);
    }

    /** Picks the car on the search screen the fragment opens. */
    private void pickCar(NewCarInfo car) {
        view.findViewById(R.id.view_search_car).performClick();
        // The fragment must start SearchCarActivity for a result; the car goes back under the
        // "Object" extra with RESULT_OK, as a real pick would.
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchCarActivity.class.getName(), search.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("Object", car));
        // Clearing the started activities means a later nextStarted() finds only what the tested
        // button started, not the search screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Sets the labels directly instead of going through pickers; the tests use the "yyyy-MM-dd
     * HH:mm" form.
     */
    private void range(String from, String to) {
        ((TextView) view.findViewById(R.id.tv_start_time)).setText(from);
        ((TextView) view.findViewById(R.id.tv_end_time)).setText(to);
    }

    @Test
    public void pickedCarAndDayOpenTheTrack() {
        pickCar(cacheCars("粤B12345"));
        assertEquals("粤B12345", ((TextView) view.findViewById(R.id.tv_car_number)).getText().toString());

        view.findViewById(R.id.iv_yesterday).performClick();
        view.findViewById(R.id.btn_track).performClick();

        Intent track = nextStarted(CarStrokeActivity.class);
        // The expected day is computed from the device clock, like the button's own, so the check
        // holds on any date: yesterday spans 00:00:00 to 23:59:00.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String day = DateFormat.format("yyyy-MM-dd", yesterday).toString();
        assertArrayEquals(new String[]{day + " 00:00:00", day + " 23:59:00"}, track.getStringArrayExtra("String_Array"));
        assertEquals(10001, track.getIntExtra("SOID", 0));
        // "Int" tells the opened screen what to show: 1 from the track button here, 2 from the
        // graph button in the next test.
        assertEquals(1, track.getIntExtra("Int", -1));
        assertEquals(50, track.getIntExtra("compression", 0));
    }

    @Test
    public void queryNeedsACarAndAShortOrderedRange() {
        assertEquals("请选择车辆", toastAfter(() -> view.findViewById(R.id.btn_stroke).performClick()));

        pickCar(cacheCars("粤B12345"));
        range("2026-01-01 10:00", "2026-01-08 10:00");
        // 2026-01-01 10:00 to 2026-01-08 10:00 is exactly seven days and is refused; a refused
        // query starts no screen.
        assertEquals("查询时间跨度不能大于7天", toastAfter(() -> view.findViewById(R.id.btn_stroke).performClick()));
        range("2026-01-02 10:00", "2026-01-02 10:00");
        assertEquals("开始时间须早于结束时间", toastAfter(() -> view.findViewById(R.id.btn_graph).performClick()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // six days and 23:59 is still allowed
        range("2026-01-01 10:01", "2026-01-08 10:00");
        // 10:01 to 10:00 seven days later is one minute under seven days and is accepted. Together
        // with the refused case, this places the limit at spans of a full seven days or more.
        view.findViewById(R.id.btn_graph).performClick();
        assertEquals(2, nextStarted(CarStrokeActivity.class).getIntExtra("Int", -1));
    }
}
