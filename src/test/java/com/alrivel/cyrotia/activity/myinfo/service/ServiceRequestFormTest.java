/*
 * Drives the repair request forms with the demo user logged in and the car type list seeded. Each
 * test fills a form and first checks the toast that refuses an incomplete submit. It then submits
 * and reads the repairFormInfo object of the last SaveRepair request. pickCar, chooseCarType and
 * pickTime repeat the taps a user makes on the car list, the car type list and the time picker.
 * Waits go through waitUntil, which runs the main looper until answers from the network threads
 * have been handled. tearDown stops the backend and resets the car cache, so each test starts from
 * an empty cache.
 */
package com.alrivel.cyrotia.activity.myinfo.service;

import static com.alrivel.cyrotia.activity.myinfo.service.ServiceTestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.myinfo.service.fragment.AcceptingFragment;
import com.alrivel.cyrotia.adapter.MyServiceAdapter;
import com.alrivel.cyrotia.entity.RepairCarInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

/**
 * The repair request forms (maintain, move, install, technical support): each sends what was
 * entered, a missing required field is refused before anything is sent, and a new request lists
 * in the accepting tab of my services.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceRequestFormTest {
    /**
     * A new backend is started and logged in to for each test. Its request log is cleared after
     * login, so requests() sees only what the test itself caused.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // Login also loads the owner registration, which the technical form takes its contact
        // from.
        backend = startAndLogin();
        // The car types (enum 2) the install and move forms offer.
        backend.store().add("enums", JsonParser.parseString(
                "{\"EnumData\":2,\"Data\":[{\"Key\":\"1\",\"Value\":\"货车\"},{\"Key\":\"2\",\"Value\":\"客车\"}]}").getAsJsonObject());
    }

    @After
    public void tearDown() {
        // Stopping also resets the local car cache that loadCars filled, so the next test's car
        // picker starts from an empty cache.
        stop(backend);
    }

    @Test
    public void aMaintainRequestIsSentAndListsInTheAcceptingTab() {
        // The picker has started the maintain form with the chosen car. openNext builds that form
        // from the picker's last started intent and fails if the intent is for another screen.
        MaintainActivity form = openNext(pickCar("wh", "粤B24680"), MaintainActivity.class);
        // Waits for the chosen plate to show before anything on the form is touched.
        waitUntil(() -> text(form, R.id.tv_carnumber).equals("粤B24680"));

        // Offline is ticked before the video fault, yet it comes last in FaultDesc below, so here
        // the video fault is written first whatever the tap order.
        form.findViewById(R.id.cb_offline).performClick();
        // a video fault: the camera, then what is wrong with it
        form.findViewById(R.id.cb_video).performClick();
        AlertDialog video = (AlertDialog) latestDialog();
        RecyclerView cameras = video.findViewById(R.id.recyclerView_dialog);
        // The dialog's list fills after the dialog shows, so the test waits for its four rows
        // before tapping the first one.
        waitUntil(() -> cameras.getChildCount() == 4);
        cameras.getChildAt(0).findViewById(R.id.cb).performClick();
        // Ticking a row's box shows that row's chip group, and the fault chip tapped next is
        // inside it.
        assertEquals(android.view.View.VISIBLE, cameras.getChildAt(0).findViewById(R.id.cg).getVisibility());
        cameras.getChildAt(0).findViewById(R.id.chip_no_vedio).performClick();
        video.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work so the form's summary text shows the confirmed choice before it is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("ADAS视频-无视频", text(form, R.id.tv_video_message));

        // With no service time the submit is refused by a toast. The empty SaveRepair log shows
        // that nothing reached the server.
        assertEquals("请选择最佳服务时间", toastAfter(() -> form.submit_click(null)));
        assertTrue(requests(backend, "SaveRepair").isEmpty());

        pickTime(form, R.id.tv_start_time);
        form.submit_click(null);
        // The form finishing is the sign that the save went out; the request body is read only
        // after that.
        waitUntil(form::isFinishing);
        JsonObject sent = lastBody(backend, "SaveRepair").getAsJsonObject("repairFormInfo");
        assertEquals(2, sent.get("RepairType").getAsInt());
        assertEquals("粤B24680", sent.get("CarNumber").getAsString());
        assertEquals("视频问题-ADAS视频-无视频,离线", sent.get("FaultDesc").getAsString());
        // Only the length is checked because the time comes from the picker. A "yyyy-MM-dd
        // HH:mm:ss" value has 4+1+2+1+2+1+2+1+2+1+2 = 19 characters.
        assertEquals(19, sent.get("BestServiceTime").getAsString().length());

        // A new my services screen is built from a plain intent, so the list it shows is fetched
        // after the save.
        MyServiceActivity services = ServiceTestBackend.open(
                new Intent(RuntimeEnvironment.getApplication(), MyServiceActivity.class), MyServiceActivity.class);
        ((TabLayout) services.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // accepting() returns null until the pager has added the fragment, so the test waits for
        // both the fragment and its view before reading the list.
        waitUntil(() -> accepting(services) != null && accepting(services).getView() != null);
        RecyclerView list = accepting(services).requireView().findViewById(R.id.recyclerView);
        MyServiceAdapter adapter = (MyServiceAdapter) list.getAdapter();
        // The list is expected to hold two entries, with the new request first.
        waitUntil(() -> adapter.getData().size() == 2);
        // The first row's car brand field holds the plate of the new request.
        assertEquals("粤B24680", adapter.getData().get(0).getCarBrand());
        assertEquals(2, adapter.getData().get(0).getRepairType());
    }

    @Test
    public void aMoveRequestNeedsTheNewPlate() {
        // "yj" opens the move form from the same car picker the maintain form reaches with "wh".
        MovingActivity form = openNext(pickCar("yj", "粤B24680"), MovingActivity.class);
        waitUntil(() -> text(form, R.id.tv_carnumber).equals("粤B24680"));

        // The car type and time are also unset at this point, so the new plate is checked before
        // them.
        assertEquals("请输入新车牌号", toastAfter(() -> form.submit_click(null)));
        ((EditText) form.findViewById(R.id.et_newcar_num)).setText("粤B99999");
        // Position 1 is the second seeded entry, with Key "2", which is why CarType is 2 below.
        chooseCarType(form, 1);
        pickTime(form, R.id.tv_start_time);
        form.submit_click(null);
        waitUntil(form::isFinishing);
        JsonObject sent = lastBody(backend, "SaveRepair").getAsJsonObject("repairFormInfo");
        assertEquals(3, sent.get("RepairType").getAsInt());
        assertEquals("粤B99999", sent.get("NewCarNumber").getAsString());
        assertEquals(2, sent.get("CarType").getAsInt());
    }

    @Test
    public void anInstallRequestCarriesItsCountAndAnExtraContact() {
        // An Int extra of -1 opens an empty install form here, while the edit test passes 3 to
        // load the stored order with RepairID 3.
        InstallActivity form = ServiceTestBackend.open(new Intent(RuntimeEnvironment.getApplication(), InstallActivity.class)
                .putExtra("Int", -1), InstallActivity.class);
        // Waits until the form has asked for the car types before the first submit.
        waitUntil(() -> !requests(backend, "GetEnums").isEmpty());
        // An empty count is the first thing refused.
        assertEquals("请输入安装台数", toastAfter(() -> form.submit_click(null)));

        ((EditText) form.findViewById(R.id.et_installCount)).setText("2");
        // Position 0 is the entry with Key "1", so CarType 1 is expected below.
        chooseCarType(form, 0);
        pickTime(form, R.id.tv_start_time);

        // The extra contact is entered on its own screen; the person's name is required there.
        form.findViewById(R.id.tv_add_more).performClick();
        // The contact screen is started for a result. Its intent is kept so the result can be
        // handed back under the same request.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        MaintaionAddressActivity contact = ServiceTestBackend.open(request.intent, MaintaionAddressActivity.class);
        // Committing without a name is refused by a toast, and the screen stays open.
        assertEquals("请输入联系人", toastAfter(() -> contact.findViewById(R.id.btn_commit).performClick()));
        ((EditText) contact.findViewById(R.id.et_link_man)).setText("王五");
        ((EditText) contact.findViewById(R.id.et_link_tel)).setText("13900000003");
        ((EditText) contact.findViewById(R.id.et_link_address)).setText("仓库二号门");
        contact.findViewById(R.id.btn_commit).performClick();
        assertTrue(contact.isFinishing());
        ShadowActivity shadowContact = shadowOf(contact);
        // The two screens run under separate controllers, so the contact screen's result code and
        // intent are passed to the form by hand.
        shadowOf(form).receiveResult(request.intent, shadowContact.getResultCode(), shadowContact.getResultIntent());
        RecyclerView more = form.findViewById(R.id.recyclerView_more);
        // One returned contact gives one row in the extra contacts list.
        waitUntil(() -> more.getChildCount() == 1);
        assertTrue(texts(more.getChildAt(0)).containsAll(java.util.List.of("王五", "13900000003", "仓库二号门")));

        form.submit_click(null);
        waitUntil(form::isFinishing);
        JsonObject sent = lastBody(backend, "SaveRepair").getAsJsonObject("repairFormInfo");
        assertEquals(1, sent.get("RepairType").getAsInt());
        assertEquals(2, sent.get("InstallCount").getAsInt());
        assertEquals(1, sent.get("CarType").getAsInt());
        // The test never sets EquipmentSource, so 1 is the value the form sends on its own.
        assertEquals(1, sent.get("EquipmentSource").getAsInt());
        // The contact from the extra screen goes out as the first LinkInfo entry.
        assertEquals("王五", sent.getAsJsonArray("LinkInfo").get(0).getAsJsonObject().get("LinkMan").getAsString());
    }

    @Test
    public void anEditedInstallCountStaysACount() {
        // An open install order for a number of devices (type 0), saved without an end time.
        backend.store().add("repairs", JsonParser.parseString("{\"RepairID\":3,\"RepairNO\":\"R2024002\",\"RepairType\":0,"
                + "\"RepairStatus\":1,\"InstallCount\":2,\"CarType\":1,\"EquipmentSource\":1,\"SIMSource\":1,"
                + "\"BestServiceTime\":\"2030-01-02 09:00:00\",\"LinkName\":\"李四\",\"LinkInfo\":[]}").getAsJsonObject());
        // An Int extra of 3 matches the RepairID seeded above, so the form opens on that order.
        InstallActivity form = ServiceTestBackend.open(new Intent(RuntimeEnvironment.getApplication(), InstallActivity.class)
                .putExtra("Int", 3), InstallActivity.class);
        EditText count = form.findViewById(R.id.et_installCount);
        // A count of "2" in the field shows that the stored order has loaded into the form.
        waitUntil(() -> count.getText().toString().equals("2"));

        count.setText("5");
        // No time is picked here; the submit still goes through with the stored order's service
        // time.
        form.submit_click(null);
        waitUntil(form::isFinishing);
        JsonObject sent = lastBody(backend, "SaveRepair").getAsJsonObject("repairFormInfo");
        // RepairType stays at the stored 0, while InstallCount takes the edited 5 in place of the
        // stored 2.
        assertEquals(0, sent.get("RepairType").getAsInt());
        assertEquals(5, sent.get("InstallCount").getAsInt());
    }

    @Test
    public void aTechnicalRequestNeedsItsKind() {
        TechnicalConsultingActivity form = ServiceTestBackend.open(
                new Intent(RuntimeEnvironment.getApplication(), TechnicalConsultingActivity.class), TechnicalConsultingActivity.class);
        // A new request takes the contact from the owner registration.
        waitUntil(() -> text(form, R.id.et_person).equals("演示用户"));
        assertEquals("13800000001", text(form, R.id.et_phone));

        // The request kind is checked before the content: the first toast is about the kind, the
        // second about the content.
        assertEquals("请选择申请类型", toastAfter(() -> form.findViewById(R.id.bt_commit).performClick()));
        form.findViewById(R.id.chip_business).performClick();
        assertEquals("请输入详细内容", toastAfter(() -> form.findViewById(R.id.bt_commit).performClick()));
        ((EditText) form.findViewById(R.id.et_content)).setText("对接调度系统接口");
        form.findViewById(R.id.bt_commit).performClick();
        waitUntil(form::isFinishing);
        JsonObject sent = lastBody(backend, "SaveRepair").getAsJsonObject("repairFormInfo");
        // Choosing the business chip sends RepairType 9.
        assertEquals(9, sent.get("RepairType").getAsInt());
        assertEquals("对接调度系统接口", sent.get("DescribeContent").getAsString());
        assertEquals("演示用户", sent.get("LinkName").getAsString());
    }

    /** The car picker of the maintain ("wh") or move ("yj") request, with this car tapped. */
    private CarSeletedActivity pickCar(String kind, String plate) {
        // Moves the server's cars to the logged-in company and fills the local cache, because the
        // picker keeps only that company's cars.
        loadCars(backend);
        CarSeletedActivity picker = ServiceTestBackend.open(new Intent(RuntimeEnvironment.getApplication(), CarSeletedActivity.class)
                .putExtra("String", kind), CarSeletedActivity.class);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<RepairCarInfo, ?> adapter = (BaseQuickAdapter<RepairCarInfo, ?>) list.getAdapter();
        // All four seeded cars must be listed before a row can be tapped by its position.
        waitUntil(() -> adapter.getData().size() == 4);

        // A car with an open order is not offered again.
        adapter.getOnItemClickListener().onItemClick(adapter, list, position(adapter, "粤B12345"));
        // The car with an open order brings up a dialog and leaves the picker open.
        assertEquals("车辆【粤B12345】已在服务中！", dialogMessage(latestDialog()));
        assertFalse(picker.isFinishing());

        adapter.getOnItemClickListener().onItemClick(adapter, list, position(adapter, plate));
        // A car without an open order closes the picker, which has started the form by then.
        assertTrue(picker.isFinishing());
        return picker;
    }

    /**
     * Searches the rows by car number. A missing plate fails with the plate in the message instead
     * of an index error.
     */
    private static int position(BaseQuickAdapter<RepairCarInfo, ?> adapter, String plate) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (plate.equals(adapter.getData().get(i).getCarNumber())) return i;
        }
        throw new AssertionError("no car " + plate);
    }

    /** Opens the form's car type list and picks the entry at this position. */
    private static void chooseCarType(Activity form, int which) {
        // Remembers the current dialog so that a new one can be told apart by identity.
        android.app.Dialog before = latestDialog();
        // Until the car types have arrived the list does not open (a toast says so).
        waitUntil(() -> {
            // Each round taps again, because a tap before the types arrive only shows a toast. The
            // loop ends once some other dialog is the latest.
            form.findViewById(R.id.sp_carTypes).performClick();
            return latestDialog() != before;
        });
        // The car type list is an AppCompat dialog, unlike the platform dialog pickTime reads.
        ListView items = ((androidx.appcompat.app.AlertDialog) latestDialog()).getListView();
        shadowOf(items).performItemClick(which);
        // Position 0 must show the first seeded value and any other position the second.
        assertTrue(text(form, R.id.sp_carTypes).equals(which == 0 ? "货车" : "客车"));
    }

    /** Opens the time picker of this field and confirms the time it offers. */
    private static void pickTime(Activity form, int field) {
        form.findViewById(field).performClick();
        // The time picker is a platform AlertDialog, found through ShadowAlertDialog.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Confirming the offered time must leave text in the field.
        assertFalse(text(form, field).isEmpty());
    }

    private static String text(Activity activity, int id) {
        // The cast also works for EditText fields, because EditText extends TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static AcceptingFragment accepting(MyServiceActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AcceptingFragment) return (AcceptingFragment) f;
        }
        // Returns null until the fragment manager holds the fragment; callers wait on that.
        return null;
    }
}
