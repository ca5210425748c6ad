/*
 * Walks the three service applications from the service-order screen to the backend. Setup logs in
 * to the me tab, stores cars and follows the tap to MyInfoUIActivity. apply opens the screen's
 * more menu and taps one entry. pickCar, pickTime and pickCarType fill the form fields the forms
 * share, and sentForm waits for the SaveRepair request and returns its repairFormInfo object. Each
 * test fills one form, submits it and expects the success toast. It then checks the fields the
 * backend received, where RepairType is 2 for maintain, 1 for install and 3 for moving.
 */
package com.lanlevio.activity.myinfo;

import static com.alrivel.cyrotia.activity.start.AppRun.follow;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static com.alrivel.cyrotia.activity.start.AppRun.waitForDialog;
import static com.alrivel.cyrotia.activity.start.AppRun.waitForToast;
import static com.lanlevio.OldAppScreens.logInToMe;
import static com.lanlevio.OldAppScreens.storeCars;
import static com.lanlevio.OldAppScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older app's service applications (maintain, install, moving), from its "me" tab's service orders. */
@RunWith(RobolectricTestRunner.class)
public class ServiceApplicationsTest {
    private final AppRun run = new AppRun();
    private MyInfoUIActivity orders;

    @Before
    public void openServiceOrders() {
        MyinfoActivity me = logInToMe();
        storeCars();
        me.findViewById(R.id.rtl_service).performClick();
        orders = follow(MyInfoUIActivity.class);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Robolectric returns the most recently shown popup window, so each call sees whichever popup
     * the last click opened.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The service orders' "more" menu, and one of its applications. */
    private void apply(int entry) {
        // more_click is called directly with the bar view. The entry can be found only in the
        // content view of the popup that this call shows.
        orders.more_click(orders.findViewById(R.id.bar_name));
        popup().getContentView().findViewById(entry).performClick();
    }

    /** The car picker's row of a car with no open order; returns the car. */
    private static String pickCar() {
        CarSeletedActivity cars = follow(CarSeletedActivity.class);
        ListView list = cars.findViewById(R.id.lv);
        // The adapter fills asynchronously, and the loop below would find no rows before it does.
        waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are built from the adapter rather than taken from the ListView's children, so
            // cars off screen are checked too.
            View row = list.getAdapter().getView(i, null, list);
            // An empty tv_isbaoxiu marks a car with no open order, and the first such car is the
            // one clicked.
            if (((TextView) row.findViewById(R.id.tv_isbaoxiu)).length() == 0) {
                String car = ((TextView) row.findViewById(R.id.tv_car_number)).getText().toString();
                list.performItemClick(row, i, 0);
                // The row text carries a suffix in parentheses, and only the part before it is
                // returned: AB123(x) yields AB123. A text without '(' makes indexOf return -1, and
                // substring then throws.
                return car.substring(0, car.indexOf('('));
            }
        }
        throw new AssertionError("every car has an open order");
    }

    /** The best-service-time field: its date dialog, then its time dialog, each confirmed. */
    private static String pickTime(EditText field) {
        field.performClick();
        // Two dialogs come in turn, first the date and then the time, and each is confirmed with
        // its preset value. The field then holds the resulting text.
        waitForDialog(AlertDialog.class).findViewById(R.id.bt_confirm).performClick();
        waitForDialog(AlertDialog.class).findViewById(R.id.bt_confirm).performClick();
        return field.getText().toString();
    }

    /** The car-type field's list, once the types have come, and its second type. */
    private static void pickCarType(View field) {
        // The click is retried inside the wait, because until the car types have loaded a click
        // shows no popup containing a list.
        waitFor(() -> {
            field.performClick();
            return popup().isShowing() && popup().getContentView().findViewById(R.id.lv) != null;
        });
        ListView types = popup().getContentView().findViewById(R.id.lv);
        // Position 1 is the second type, which the install and moving tests expect to be sent as
        // CarType 2.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 0);
    }

    private JsonObject sentForm() {
        // Only the first SaveRepair request is read, so a test that submitted twice would check
        // the earlier one.
        waitFor(() -> run.backend.requests().stream().anyMatch(r -> r.path().endsWith("/SaveRepair")));
        String body = run.backend.requests().stream().filter(r -> r.path().endsWith("/SaveRepair")).findFirst().orElseThrow().body();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("repairFormInfo");
    }

    @Test
    public void aMaintainRequestForAPickedCarReachesTheBackend() {
        apply(R.id.ll_wh_apply);
        String car = pickCar();
        MaintainActivity form = follow(MaintainActivity.class);
        // The form fills the car number and the contact name asynchronously, and submitting
        // earlier would send them empty.
        waitFor(() -> text(form, R.id.tv_carnumber).equals(car) && ((TextView) form.findViewById(R.id.tv_name)).length() > 0);
        // Both the offline option and the other-info option are ticked. They are sent together
        // with the typed text, joined by a comma, as FaultDesc.
        form.findViewById(R.id.ll_offline).performClick();
        form.findViewById(R.id.ll_otherinfo).performClick();
        ((EditText) form.findViewById(R.id.et_otherinfo)).setText("屏幕不亮");
        String time = pickTime(form.findViewById(R.id.et_bestServiceTime));
        form.submit_click(null);
        assertEquals("提交成功", waitForToast());

        JsonObject sent = sentForm();
        assertEquals(2, sent.get("RepairType").getAsInt());
        assertEquals(car, sent.get("CarNumber").getAsString());
        assertEquals("离线,屏幕不亮", sent.get("FaultDesc").getAsString());
        assertEquals(time, sent.get("BestServiceTime").getAsString());
        // The contact sent is the name of the stored address marked IsService 1.
        assertEquals(run.backend.store().find("addresses", "IsService", 1).get("Name").getAsString(), sent.get("LinkName").getAsString());
    }

    @Test
    public void anInstallRequestReachesTheBackend() {
        apply(R.id.ll_az_apply);
        InstallActivity form = follow(InstallActivity.class);
        // The company name is shown as soon as the form opens, taken from the backend's company
        // record.
        assertEquals(run.backend.store().get("company").get("name").getAsString(), text(form, R.id.te_companyName));
        ((EditText) form.findViewById(R.id.et_installCount)).setText("3");
        pickCarType(form.findViewById(R.id.sp_carTypes));
        // This source choice is expected in the request as EquipmentSource 2.
        form.findViewById(R.id.rb_before).performClick();
        pickTime(form.findViewById(R.id.et_bestServiceTime));
        form.submit_click(null);
        assertEquals("提交成功", waitForToast());

        JsonObject sent = sentForm();
        assertEquals(1, sent.get("RepairType").getAsInt());
        assertEquals(3, sent.get("InstallCount").getAsInt());
        assertEquals(2, sent.get("CarType").getAsInt());
        assertEquals(2, sent.get("EquipmentSource").getAsInt());
    }

    @Test
    public void aMovingRequestForAPickedCarReachesTheBackend() {
        apply(R.id.ll_yj_apply);
        String car = pickCar();
        MovingActivity form = follow(MovingActivity.class);
        waitFor(() -> text(form, R.id.tv_carnumber).equals(car));
        ((EditText) form.findViewById(R.id.et_newcar_num)).setText("粤B99999");
        pickCarType(form.findViewById(R.id.sp_carTypes));
        pickTime(form.findViewById(R.id.et_bestServiceTime));
        form.submit_click(null);
        assertEquals("提交成功", waitForToast());

        JsonObject sent = sentForm();
        assertEquals(3, sent.get("RepairType").getAsInt());
        assertEquals(car, sent.get("CarNumber").getAsString());
        assertEquals("粤B99999", sent.get("NewCarNumber").getAsString());
        assertEquals(2, sent.get("CarType").getAsInt());
    }
}
