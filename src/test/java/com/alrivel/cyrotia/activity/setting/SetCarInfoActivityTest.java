/*
 * Tests the car alarm settings screen against a logged-in backend. Two of the tests open it for
 * one car through forCar. They wait for the three alarm rows to be laid out, read or click their
 * checkboxes, and after destroying the screen check the DealCarAlarmMsgSetting body it sends. The
 * third test opens the screen for several cars. It runs the car picker, hands the picker's result
 * back to the screen and checks that the chosen alarm is saved for every picked car in one
 * request.
 */
package com.alrivel.cyrotia.activity.setting;

import static com.alrivel.cyrotia.activity.main.ShellTestBackend.lastBody;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.login;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.requests;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.ShellTestBackend;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SetCarInfoActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = ShellTestBackend.start();
        login(backend);
    }

    @After
    public void tearDown() {
        ShellTestBackend.stop(backend);
    }

    /** Opened as a car's message list opens it: one car, by its SOID. */
    private static ActivityController<SetCarInfoActivity> forCar(int soid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetCarInfoActivity.class);
        // "Int" set to 1 is what hides the select-car row, as the first test asserts.
        intent.putExtra("Int", 1);
        intent.putExtra("SOID", soid);
        return Robolectric.buildActivity(SetCarInfoActivity.class, intent).setup();
    }

    /**
     * Reads only the rows currently laid out as RecyclerView children, not the adapter's data, so
     * callers first wait for the child count; returns the texts of the ticked rows in child order.
     */
    private static List<String> checked(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((CheckBox) row.findViewById(R.id.cb_carnum_child)).isChecked()) {
                out.add(((TextView) row.findViewById(R.id.tv_car_number)).getText().toString());
            }
        }
        return out;
    }

    /**
     * Matches a row by its text and throws an AssertionError naming the missing row, so a failing
     * test reports the name rather than a null pointer.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_car_number);
            if (name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void settle() {
        // Advances the paused main looper by 100 ms, running posted and delayed tasks such as the
        // redraw after a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aCarWithoutSettingsHasEveryAlarmAndLeavingSavesTheChoice() {
        ActivityController<SetCarInfoActivity> controller = forCar(10001);
        SetCarInfoActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.rcv);
        // The alarm list loads from the backend on another thread; waitUntil keeps polling until
        // all three rows are laid out.
        waitUntil(() -> list.getChildCount() == 3);
        // With no saved settings for the car, every alarm starts ticked, and so does the
        // select-all box cb_inform.
        assertEquals(List.of("超速报警", "疲劳驾驶", "出区域报警"), checked(list));
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_inform)).isChecked());
        assertEquals(View.GONE, screen.findViewById(R.id.tr_select_car).getVisibility());

        row(list, "疲劳驾驶").performClick();
        settle();
        // Unticking any single alarm clears the select-all box.
        assertFalse(((CheckBox) screen.findViewById(R.id.cb_inform)).isChecked());
        // The choice is sent on leaving, so driving the screen through pause, stop and destroy is
        // what triggers the save.
        controller.pause().stop().destroy();

        // The save is asynchronous, so the test waits until the store holds a setting with
        // AlarmItems before reading the last request body.
        waitUntil(() -> !backend.store().where("carAlarmSettings", s -> s.has("AlarmItems")).isEmpty());
        JsonObject saved = lastBody(backend, "DealCarAlarmMsgSetting");
        assertEquals(2, saved.get("operType").getAsInt());
        JsonObject car = saved.getAsJsonArray("carAlarmSettings").get(0).getAsJsonObject();
        assertEquals(10001, car.get("SOID").getAsInt());
        JsonArray items = car.getAsJsonArray("AlarmItems");
        // Three alarms minus the unticked second one leaves two, in list order: the first and the
        // third.
        assertEquals(2, items.size());
        assertEquals("OVERSPEED", items.get(0).getAsJsonObject().get("AlarmCode").getAsString());
        assertEquals("OUTAREA", items.get(1).getAsJsonObject().get("AlarmCode").getAsString());
    }

    @Test
    public void savedSettingsAreShown() {
        // Seeds a saved setting with only the first alarm before the screen opens, so the screen's
        // load returns it.
        backend.store().add("carAlarmSettings", JsonParser.parseString(
                "{\"SOID\":10001,\"AlarmItems\":[{\"AlarmID\":1,\"AlarmCode\":\"OVERSPEED\",\"AlarmName\":\"超速报警\"}]}")
                .getAsJsonObject());
        SetCarInfoActivity screen = forCar(10001).get();
        RecyclerView list = screen.findViewById(R.id.rcv);
        waitUntil(() -> list.getChildCount() == 3);

        assertEquals(List.of("超速报警"), checked(list));
        // One of three ticked, so the select-all box stays clear.
        assertFalse(((CheckBox) screen.findViewById(R.id.cb_inform)).isChecked());
    }

    @Test
    public void carsPickedForTheSettingsAreSavedTogether() {
        // The cars as the home keeps them once loaded.
        CarRepository.getInstance().replaceCars_Completable(NewHttpUtils.INSTANCE.getAllCars(false).blockingFirst())
                .blockingAwait();
        // No present caller opens the screen for all cars; it does so for any "Int" but 1.
        Intent all = new Intent(RuntimeEnvironment.getApplication(), SetCarInfoActivity.class);
        // With "Int" 0 the select-car row is shown and the settings apply to the cars picked
        // there.
        all.putExtra("Int", 0);
        ActivityController<SetCarInfoActivity> controller = Robolectric.buildActivity(SetCarInfoActivity.class, all).setup();
        SetCarInfoActivity screen = controller.get();
        RecyclerView alarms = screen.findViewById(R.id.rcv);
        waitUntil(() -> alarms.getChildCount() == 3);
        // The one alarm every saved car is expected to carry.
        row(alarms, "超速报警").performClick();

        // The row starts the picker for a result; the test takes that intent from the started
        // queue and builds the picker from it.
        screen.findViewById(R.id.tr_select_car).performClick();
        Intent request = ShellTestBackend.nextStarted();
        SetSelectCarActivity picker = ShellTestBackend.open(SetSelectCarActivity.class, request);
        RecyclerView cars = picker.findViewById(R.id.rv);
        // The picker shows one department row for the four loaded cars.
        waitUntil(() -> cars.getChildCount() == 1);
        assertEquals("示例物流有限公司", ((TextView) cars.getChildAt(0).findViewById(R.id.tv_deptname)).getText().toString());
        // The counter reads picked over total, 0 of 4 before any tick.
        assertEquals("已选: 0/4", ((TextView) cars.getChildAt(0).findViewById(R.id.tv_selectnum)).getText().toString());

        // Ticking the department's box picks all of its cars, giving 4/4 after the looper settles.
        cars.getChildAt(0).findViewById(R.id.cb_carnum).performClick();
        settle();
        assertEquals("已选: 4/4", ((TextView) cars.getChildAt(0).findViewById(R.id.tv_selectnum)).getText().toString());
        // The commit menu item finishes the picker with RESULT_OK and the picked cars in its
        // result intent.
        shadowOf(picker).clickMenuItem(R.id.action_commit);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // The two screens are built separately, so the test hands the picker's result to the
        // settings screen itself, with the original request.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Counts the save requests so far, so the wait below passes only on the request sent on
        // destroy.
        int asked = requests(backend, "DealCarAlarmMsgSetting").size();
        controller.pause().stop().destroy();

        waitUntil(() -> requests(backend, "DealCarAlarmMsgSetting").size() > asked);
        JsonArray saved = lastBody(backend, "DealCarAlarmMsgSetting").getAsJsonArray("carAlarmSettings");
        // One entry per picked car, each carrying the chosen alarm; SOIDs are compared as a set
        // because their order is not asserted.
        assertEquals(4, saved.size());
        List<Integer> soids = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            JsonObject car = saved.get(i).getAsJsonObject();
            soids.add(car.get("SOID").getAsInt());
            assertEquals("OVERSPEED", car.getAsJsonArray("AlarmItems").get(0).getAsJsonObject().get("AlarmCode").getAsString());
        }
        assertTrue(soids.containsAll(List.of(10001, 10002, 10003, 10004)));
    }
}
