/*
 * Tests the message search screen. Picking a car and committing opens that car's alarm list and
 * records the car in a search history that later instances of the screen show and can clear. A car
 * halted for arrears is refused with a toast. With no car picked, committing a single chosen alarm
 * type returns it as the result. open waits until the alarm chips are built from backend data.
 * pickCar plays the car-picker round trip by hand with a car from the local repository.
 */
package com.alrivel.cyrotia.activity.message.search;

import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.nextStarted;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.toastAfter;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.SearchCarActivity;
import com.alrivel.cyrotia.activity.message.AlarmTestBackend;
import com.alrivel.cyrotia.activity.message.MessageContentListActivity;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.AlarmItem;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

/**
 * The message search: a car picked and searched opens its alarms and stays in the search history;
 * the alarm types offered are the backend's, and one picked alone goes back as the filter.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSearchActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = AlarmTestBackend.startAndLogin();
    }

    @After
    public void tearDown() {
        AlarmTestBackend.stop(backend);
    }

    /** Opened as the message tab's search item opens it. */
    private MessageSearchActivity open() {
        // The search screen is started with no extras.
        MessageSearchActivity search = Robolectric.buildActivity(MessageSearchActivity.class).setup().get();
        ChipGroup alarms = search.findViewById(R.id.chip_group_alarm);
        // The chips are filled only after the backend's alarm types arrive, so a count of 0 means
        // the data is not loaded yet.
        waitUntil(() -> alarms.getChildCount() > 0 && AlarmTestBackend.loaded());
        return search;
    }

    /** The car list returns this car to the search. */
    private static void pickCar(MessageSearchActivity search, String carBrand) {
        // Tapping the search field starts SearchCarActivity for a result; the test answers that
        // request itself rather than running the picker.
        search.findViewById(R.id.view_search).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(search).getNextStartedActivityForResult();
        // This start is taken off the queue here, so the later nextStarted() in
        // aCarHaltedForArrearsIsNotServed can expect null.
        nextStarted();
        assertEquals(SearchCarActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The car comes from the local CarRepository by plate. A status changed on the backend
        // reaches the search only after the repository is refreshed.
        NewCarInfo car = CarRepository.getInstance().getCarByCarBrand_Single(carBrand).blockingGet();
        shadowOf(search).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("Object", car));
    }

    private static String chipText(ChipGroup group, int index) {
        return ((Chip) group.getChildAt(index)).getText().toString();
    }

    @Test
    public void aSearchedCarOpensItsAlarmsAndIsRemembered() {
        MessageSearchActivity search = open();
        pickCar(search, "粤B12345");
        assertEquals("粤B12345", ((TextView) search.findViewById(R.id.view_search)).getText().toString());
        // Committing with a car opens MessageContentListActivity for soid 10001 with type 7, and
        // the search screen finishes.
        shadowOf(search).clickMenuItem(R.id.action_commit);

        Intent alarms = nextStarted();
        assertEquals(MessageContentListActivity.class.getName(), alarms.getComponent().getClassName());
        assertEquals("10001", alarms.getStringExtra("String"));
        assertEquals(7, alarms.getIntExtra("Int", 0));
        assertTrue(search.isFinishing());

        // The next search offers it from the history.
        MessageSearchActivity again = open();
        ChipGroup history = again.findViewById(R.id.chip_group_searched);
        assertEquals(1, history.getChildCount());
        assertEquals("粤B12345", chipText(history, 0));
        history.getChildAt(0).performClick();
        assertEquals("粤B12345", ((TextView) again.findViewById(R.id.view_search)).getText().toString());

        // The garbage can clears the list on screen, and the third open shows the clearing was
        // stored too.
        again.findViewById(R.id.iv_garbage_can).performClick();
        assertEquals(0, history.getChildCount());
        assertEquals(0, ((ChipGroup) open().findViewById(R.id.chip_group_searched)).getChildCount());
    }

    @Test
    public void aCarHaltedForArrearsIsNotServed() {
        backend.store().find("cars", "soid", 10002).addProperty("serviceStatus", "ARREARSSHUTDOWN");
        // The repository is reloaded from the backend's car list, so the car pickCar reads carries
        // the halted status.
        CarRepository.getInstance().replaceCars_Completable(com.alrivel.cyrotia.net.NewHttpUtils.INSTANCE
                .getCars(new com.alrivel.cyrotia.entity.newbean.GetCarListParam()).blockingFirst()).blockingAwait();
        MessageSearchActivity search = open();
        pickCar(search, "粤B67890");
        // The refusal is only a toast, and no screen is started.
        assertEquals("欠费停机车辆不提供服务", toastAfter(() -> shadowOf(search).clickMenuItem(R.id.action_commit)));
        assertEquals(null, nextStarted());
    }

    @Test
    public void anAlarmTypeAloneGoesBackAsTheFilter() {
        MessageSearchActivity search = open();
        ChipGroup alarms = search.findViewById(R.id.chip_group_alarm);
        // Of the default types, the backend knows only the speeding alarm.
        assertEquals(1, alarms.getChildCount());
        assertEquals("超速报警", chipText(alarms, 0));

        // With neither a car nor an alarm type chosen, committing only shows this toast.
        assertEquals("请选择报警项目", toastAfter(() -> shadowOf(search).clickMenuItem(R.id.action_commit)));

        // Tapping the single chip selects it, and committing then returns the AlarmItem with id 1
        // under "Object".
        alarms.getChildAt(0).performClick();
        shadowOf(search).clickMenuItem(R.id.action_commit);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        AlarmItem picked = shadowOf(search).getResultIntent().getParcelableExtra("Object");
        assertEquals(1, picked.AlarmID);
    }
}
