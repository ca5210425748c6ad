/*
 * Tests of the car-affairs screens, run against the local test backend after login, with three
 * permits granted and the car list loaded. Screens are started through FunctionMenuUtils menu ids:
 * 6001 for adding and 6002 for managing. Each started activity is then taken up with
 * openNextFromApp. Pickers opened for a result are built from their recorded intent, and
 * returnResult feeds their result code and intent back to the asking screen. Each check reads the
 * body the app sent from the backend's request log, then the change in the backend's carAffairs
 * store. The helpers at the end seed pending requests, find rows by key, locate the pending tab
 * and write a real PNG for the photo step.
 */
package com.alrivel.cyrotia.activity.carservice;

import static com.alrivel.cyrotia.activity.myinfo.service.ServiceTestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.carservice.fragment.CarServiceDetailActivity;
import com.alrivel.cyrotia.activity.carservice.fragment.CarServiceManageFragment;
import com.alrivel.cyrotia.adapter.CarServiceAdapter;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.util.FunctionMenuUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.Backend;

/**
 * Car affairs (车务): a request is added with a car, a project and a photo; pending requests are
 * approved from the list and deleted from their detail; search finds requests by plate.
 */
@RunWith(RobolectricTestRunner.class)
public class CarServiceManageActivityTest {
    /**
     * A fresh folder per test holds the PNG written by photoFile and is removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Backend backend;

    @Before
    public void setUp() {
        // the picture selector keeps the setup of pickers earlier tests opened, and its guard
        // against a quick second tap remembers their time on a clock that starts anew each test
        SelectorProviders.getInstance().reset();
        try {
            // The field is private and static, so it is reached by reflection and set with a null
            // target; zero makes the next tap count as a new click.
            java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Login and setup happen after the picker reset, and permits and cars are in place before
        // any screen opens.
        backend = startAndLogin();
        grantPermits(backend, "CWAPPLY", "CWUPDATE", "CWDEL");
        loadCars(backend);
    }

    @After
    public void tearDown() {
        stop(backend);
    }

    @Test
    public void aRequestIsAddedWithAPhoto() throws Exception {
        // Menu id 6001 starts the add screen; openNextFromApp takes up the activity the app
        // started, as that class.
        FunctionMenuUtils.startActivityById(6001);
        CarServiceAddActivity add = openNextFromApp(CarServiceAddActivity.class);
        // The commit below is pressed only once the screen's GetEnums request has gone out.
        waitUntil(() -> !requests(backend, "GetEnums").isEmpty());

        // With no project chosen, commit shows a dialog instead of sending; it is dismissed so
        // later getLatestDialog calls find the newer dialogs.
        add.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择需要维护的项目！", dialogMessage(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();

        // the car, from the car picker
        add.findViewById(R.id.tv_car_number).performClick();
        // The car field starts the picker for a result; the recorded request keeps the intent and
        // request code that returnResult hands back.
        ShadowActivity.IntentForResult pickCar = shadowOf(add).getNextStartedActivityForResult();
        CarServiceSelectActivity select = open(pickCar.intent, CarServiceSelectActivity.class);
        RecyclerView cars = select.findViewById(R.id.recyclerView);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<NewCarInfo, ?> carAdapter = (BaseQuickAdapter<NewCarInfo, ?>) cars.getAdapter();
        // Four cars are listed; the loop finds the index of the wanted plate and would run off the
        // list, and throw, if that plate were missing.
        waitUntil(() -> carAdapter.getData().size() == 4);
        int car = 0;
        while (!"粤B24680".equals(carAdapter.getData().get(car).getCarBrand())) car++;
        // The click goes through the adapter's item listener, so the row need not be laid out.
        carAdapter.getOnItemClickListener().onItemClick(carAdapter, cars, car);
        returnResult(add, pickCar, select);
        assertEquals("粤B24680", ((TextView) add.findViewById(R.id.tv_car_number)).getText().toString());

        // the project, from the project list (left with back)
        waitUntil(() -> !requests(backend, "GetVehicleServiceInfo").isEmpty());
        add.findViewById(R.id.view_select_project).performClick();
        ShadowActivity.IntentForResult pickProject = shadowOf(add).getNextStartedActivityForResult();
        SelectServiceProjectActivity projects = open(pickProject.intent, SelectServiceProjectActivity.class);
        RecyclerView list = projects.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 3);
        // The second of three rows is chosen; it shows as the single chip and is sent later as
        // RepairItemsID 2, and back is how this picker returns its choice.
        list.getChildAt(1).performClick();
        projects.onBackPressed();
        returnResult(add, pickProject, projects);
        ChipGroup chips = add.findViewById(R.id.cg_projects);
        assertEquals(1, chips.getChildCount());
        assertEquals("刹车", ((TextView) chips.getChildAt(0)).getText().toString());

        // a photo, from the picture picker (its camera tile)
        RecyclerView photos = add.findViewById(R.id.recyclerView);
        // Before any photo the list holds one tile, the camera tile; a picked photo makes it two.
        waitUntil(() -> photos.getChildCount() == 1);
        photos.getChildAt(0).performClick();
        LocalMedia photo = new LocalMedia();
        photo.setPath(photoFile().getAbsolutePath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(photo);
        // The photo is delivered by calling the selector's result listener directly, as the picker
        // does when the user confirms.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        // the picker's screen closes and drops its selection setup
        SelectorProviders.getInstance().destroy();
        waitUntil(() -> photos.getChildCount() == 2);

        ((EditText) add.findViewById(R.id.et_description)).setText("刹车异响");
        add.findViewById(R.id.btn_commit).performClick();
        waitUntil(() -> !requests(backend, "VehicleServiceDeal").isEmpty());
        // The body nests the request under vehicle; a new request goes out as OperType 1 with the
        // chosen plate, project and text.
        JsonObject sent = lastBody(backend, "VehicleServiceDeal").getAsJsonObject("vehicle");
        assertEquals(1, sent.get("OperType").getAsInt());
        assertEquals("粤B24680", sent.getAsJsonArray("CarBrands").get(0).getAsString());
        assertEquals(2, sent.getAsJsonArray("RepairItemsID").get(0).getAsInt());
        assertEquals("刹车异响", sent.get("ApplyExplain").getAsString());
        assertEquals(1, sent.getAsJsonArray("Photos").size());
        // A non-empty Data string shows that the photo's content was sent.
        assertFalse(sent.getAsJsonArray("Photos").get(0).getAsJsonObject().get("Data").getAsString().isEmpty());

        // Its positive button closes the add screen.
        waitUntil(() -> "操作成功".equals(dialogMessage(ShadowDialog.getLatestDialog())));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(add::isFinishing);
        // One request in the seed plus the new one makes two records.
        assertEquals(2, backend.store().all("carAffairs").size());
    }

    @Test
    public void pendingRequestsAreApprovedAndDeleted() {
        // The two added requests are the only ones on the pending tab, so the seeded request is
        // not in status 1.
        pending("va-a", "粤B12345");
        pending("va-b", "粤B67890");
        FunctionMenuUtils.startActivityById(6002);
        CarServiceManageActivity manage = openNextFromApp(CarServiceManageActivity.class);
        RecyclerView list = pendingTab(manage).requireView().findViewById(R.id.recyclerView);
        CarServiceAdapter adapter = (CarServiceAdapter) list.getAdapter();
        SmartRefreshLayout refresh = pendingTab(manage).requireView().findViewById(R.id.refreshLayout);
        // also its spinner closed: while it closes, the reload the approval asks for is refused
        waitUntil(() -> adapter.getData().size() == 2 && list.getChildCount() == 2 && refresh.getState() == RefreshState.None);

        View rowA = list.getChildAt(position(adapter, "va-a"));
        Button approve = rowA.findViewById(R.id.btn_approve);
        assertEquals("终审", approve.getText().toString());
        approve.performClick();
        // The approve button opens a dialog with a remark field and a pass button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("同意");
        dialog.findViewById(R.id.btn_pass).performClick();
        waitUntil(() -> !requests(backend, "VehicleServiceDeal").isEmpty());
        JsonObject approved = lastBody(backend, "VehicleServiceDeal").getAsJsonObject("vehicle");
        // Approval is sent as OperType 4 with Status 2, the stored record turns to status 2, and
        // it leaves the pending list, which drops to one.
        assertEquals(4, approved.get("OperType").getAsInt());
        assertEquals(2, approved.get("Status").getAsInt());
        assertEquals(2, backend.store().find("carAffairs", "Key", "va-a").get("Status").getAsInt());
        waitUntil(() -> adapter.getData().size() == 1);

        // The one row left is va-b; tapping it opens its detail screen.
        list.getChildAt(0).performClick();
        CarServiceDetailActivity detail = openNextFromApp(CarServiceDetailActivity.class);
        waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_status)).getText().toString().equals("待审批"));
        assertEquals("粤B67890", ((TextView) detail.findViewById(R.id.tv_car_number)).getText().toString());
        // The modify button is shown for a request that still waits for approval.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_modify).getVisibility());
        detail.findViewById(R.id.btn_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否删除审批申请？", dialogMessage(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(detail::isFinishing);
        // Deletion goes out as OperType 3 and the record is gone from the store.
        assertEquals(3, lastBody(backend, "VehicleServiceDeal").getAsJsonObject("vehicle").get("OperType").getAsInt());
        assertNull(backend.store().find("carAffairs", "Key", "va-b"));
    }

    @Test
    public void searchFindsRequestsByPlate() {
        FunctionMenuUtils.startActivityById(6002);
        CarServiceManageActivity manage = openNextFromApp(CarServiceManageActivity.class);
        // The search action is driven by passing a menu item with its id straight to
        // onOptionsItemSelected.
        manage.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        CarServiceSearchActivity search = openNextFromApp(CarServiceSearchActivity.class);

        EditText plate = search.findViewById(R.id.et_search);
        plate.setText("B123");
        // The search fires from the keyboard's search action.
        plate.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        CarServiceAdapter adapter = (CarServiceAdapter) list.getAdapter();
        waitUntil(() -> adapter.getData().size() == 1);
        assertEquals("va-1", adapter.getData().get(0).Key);
        // The typed text is sent unchanged as CarBrand, and of the stored requests only va-1 comes
        // back.
        assertEquals("B123", lastBody(backend, "GetVehicleServiceInfo").getAsJsonObject("query").get("CarBrand").getAsString());
    }

    @Test
    public void searchAnswersAfterTheSessionExpired() {
        FunctionMenuUtils.startActivityById(6002);
        CarServiceManageActivity manage = openNextFromApp(CarServiceManageActivity.class);
        manage.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        CarServiceSearchActivity search = openNextFromApp(CarServiceSearchActivity.class);

        // the server has ended the session: the app logs in again and repeats the search
        backend.expireSessions();
        EditText plate = search.findViewById(R.id.et_search);
        plate.setText("B123");
        plate.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        CarServiceAdapter adapter = (CarServiceAdapter) ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter();
        // The same single result arrives after the sessions were ended, so the repeated search
        // reached the adapter.
        waitUntil(() -> adapter.getData().size() == 1);
        assertEquals("va-1", adapter.getData().get(0).Key);
    }

    /** A request waiting for approval (status 1) for this car. */
    private void pending(String key, String plate) {
        // Built as JSON text and parsed; key and plate go in unescaped, and CarIDs stays [1]
        // whatever plate is given.
        backend.store().add("carAffairs", JsonParser.parseString("{\"Key\":\"" + key + "\",\"BusinessType\":1,\"Status\":1,\"CarIDs\":[1],"
                + "\"CarBrands\":[\"" + plate + "\"],\"ApplyExplain\":\"保养\",\"RepairItemsID\":[3],\"RepairItems\":[\"保养\"],"
                + "\"ApplyTime\":\"2026-01-01 10:00:00\",\"ApplyPerson\":\"演示用户\",\"CarBrandTime\":[]}").getAsJsonObject());
    }

    /**
     * Adapter position of the request with that key; an assertion fails when none has it.
     */
    private static int position(CarServiceAdapter adapter, String key) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (key.equals(adapter.getData().get(i).Key)) return i;
        }
        throw new AssertionError("no request " + key);
    }

    /**
     * The pager adds the fragment after the activity starts, so this waits until it exists and has
     * a view.
     */
    private static CarServiceManageFragment pendingTab(CarServiceManageActivity activity) {
        waitUntil(() -> first(activity) != null && first(activity).getView() != null);
        return first(activity);
    }

    /**
     * The pending tab is the CarServiceManageFragment whose TYPE argument is 1; null until it has
     * been added.
     */
    private static CarServiceManageFragment first(CarServiceManageActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarServiceManageFragment && f.getArguments().getInt("TYPE") == 1) return (CarServiceManageFragment) f;
        }
        return null;
    }

    /** The picker has finished: its result goes back to the screen that asked for it, which is in front again. */
    private static void returnResult(Activity to, ShadowActivity.IntentForResult request, Activity picker) {
        // The picker must have called finish itself; it is then closed, its result code and intent
        // go to the asking screen, and that screen is brought back to the front.
        assertTrue(picker.isFinishing());
        close(picker);
        shadowOf(to).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        toFront(to);
    }

    private File photoFile() throws Exception {
        // A real 40 by 30 PNG, so code that reads the photo gets an image it can decode.
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
