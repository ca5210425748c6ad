/*
 * The tests reach a repair order through the helpers at the bottom. tapOpenOrder opens my
 * services, selects the second tab, waits for its AcceptingFragment to list the single open order,
 * and taps that row. openOrderFromAcceptingTab then opens the detail and waits for its status
 * text; openRemovedOrder deletes the order from the backend store before the detail loads. Each
 * form test submits an empty form to check the validation toast, then fills the form and checks
 * both the recorded request body and the changed order in the store.
 */
package com.alrivel.cyrotia.activity.myinfo.service;

import static com.alrivel.cyrotia.activity.myinfo.service.ServiceTestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.myinfo.service.fragment.AcceptingFragment;
import com.alrivel.cyrotia.adapter.MyServiceAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import backend.Backend;

/**
 * My repair orders: the accepting tab lists the open order, search finds an order by its number,
 * and from the order's detail a cancel, a complaint and a rating reach the backend and change the
 * order; an edited order keeps its car, and an order that cannot load opens no process but still calls customer service.
 */
@RunWith(RobolectricTestRunner.class)
public class MyServiceActivityTest {
    /**
     * Started and logged in for each test in setUp, and stopped in tearDown.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = startAndLogin();
    }

    @After
    public void tearDown() {
        stop(backend);
    }

    @Test
    public void theOpenOrderIsCancelledFromItsDetail() {
        MyServiceDetailsActivity detail = openOrderFromAcceptingTab();
        detail.findViewById(R.id.ll_revocation).performClick();
        CancelOrderActivity cancel = openNext(detail, CancelOrderActivity.class);

        // submit_click is called directly with a null view; an empty form only toasts and sends no
        // CancelRepair request.
        assertEquals("请选择或输入撤销原因", toastAfter(() -> cancel.submit_click(null)));
        assertTrue(requests(backend, "CancelRepair").isEmpty());

        // Ticking this reason checkbox fills the reason that is sent below.
        cancel.findViewById(R.id.cb_car_notin).performClick();
        cancel.submit_click(null);
        waitUntil(cancel::isFinishing);
        JsonObject body = lastBody(backend, "CancelRepair");
        // key is the order's RepairID as a string, and reason is the label of the ticked checkbox.
        assertEquals("1", body.get("key").getAsString());
        assertEquals("车辆不在", body.get("reason").getAsString());
        // A successful cancel also finishes the detail screen beneath it.
        assertTrue(detail.isFinishing());
        // The backend writes the reason into the order's LatestDynamic text.
        assertTrue(order("1").get("LatestDynamic").getAsString().contains("车辆不在"));
    }

    @Test
    public void aComplaintAndARatingReachTheOrder() {
        MyServiceDetailsActivity detail = openOrderFromAcceptingTab();

        detail.findViewById(R.id.ll_complaints).performClick();
        ComplaintsActivity complaints = openNext(detail, ComplaintsActivity.class);
        assertEquals("请选择或输入投诉信息", toastAfter(() -> complaints.submit_click(null)));
        complaints.findViewById(R.id.ll_service_attitude).performClick();
        complaints.findViewById(R.id.ll_poor_quality).performClick();
        complaints.submit_click(null);
        waitUntil(complaints::isFinishing);
        JsonObject complain = lastBody(backend, "ComplainRepair").getAsJsonObject("complainInfo");
        assertEquals(1, complain.get("RepairID").getAsInt());
        // The two ticked complaints are sent as one string, joined by a comma.
        assertEquals("服务态度差,作业质量差", complain.get("Complain").getAsString());
        assertTrue(order("1").getAsJsonArray("OperateRecords").toString().contains("服务态度差,作业质量差"));

        detail.findViewById(R.id.ll_evaluation).performClick();
        EvaluationActivity rating = openNext(detail, EvaluationActivity.class);
        assertEquals("请选择服务态度", toastAfter(() -> rating.submit_click(null)));
        ((RatingBar) rating.findViewById(R.id.rb_service_attitude)).setRating(4);
        ((RatingBar) rating.findViewById(R.id.rb_service_quality)).setRating(3.5f);
        ((EditText) rating.findViewById(R.id.et_evaluationinfo)).setText("上门及时");
        rating.submit_click(null);
        waitUntil(rating::isFinishing);
        JsonObject judge = lastBody(backend, "JudgeRepair").getAsJsonObject("judgeInfo");
        // Ratings are sent doubled as whole numbers: 4 stars gives 8, and 3.5 stars gives 7.
        assertEquals(8, judge.get("Attitude").getAsInt());
        assertEquals(7, judge.get("Quality").getAsInt());
        assertEquals("上门及时", judge.get("Remark").getAsString());
        // IsJudge is 1 once the order has been rated.
        assertEquals(1, order("1").get("IsJudge").getAsInt());
    }

    @Test
    public void aRatingOnAnOrderHandedInANewIntentRefreshesThatOrder() {
        MyServiceDetailsActivity detail = openOrderFromAcceptingTab();
        // A new intent with Int 2 switches the detail that is already open to order 2; waiting for
        // order 2's plate shows that it has reloaded.
        newIntent(detail, new Intent(RuntimeEnvironment.getApplication(), MyServiceDetailsActivity.class).putExtra("Int", 2));
        TextView plate = detail.findViewById(R.id.tv_car_number);
        waitUntil(() -> "粤B24680".equals(plate.getText().toString()));

        detail.findViewById(R.id.ll_evaluation).performClick();
        EvaluationActivity rating = openNext(detail, EvaluationActivity.class);
        ((RatingBar) rating.findViewById(R.id.rb_service_attitude)).setRating(5);
        ((RatingBar) rating.findViewById(R.id.rb_service_quality)).setRating(5);
        ((EditText) rating.findViewById(R.id.et_evaluationinfo)).setText("安装规范");
        rating.submit_click(null);
        waitUntil(rating::isFinishing);

        // the refresh shows order 2 with its new rating
        waitUntil(() -> texts(detail.findViewById(R.id.rcv_order_evaluation_infos)).contains("安装规范"));
        // The refresh stayed on order 2 instead of going back to order 1.
        assertEquals("粤B24680", plate.getText().toString());
    }

    @Test
    public void anEditedOpenOrderKeepsItsPlate() {
        MyServiceDetailsActivity detail = openOrderFromAcceptingTab();
        detail.findViewById(R.id.ll_modification).performClick();
        MaintainActivity form = openNext(detail, MaintainActivity.class);
        TextView plate = form.findViewById(R.id.tv_carnumber);
        // Waits until the form has loaded the order's plate, then submits it unchanged.
        waitUntil(() -> "粤B12345".equals(plate.getText().toString()));

        form.submit_click(null);
        waitUntil(form::isFinishing);
        JsonObject sent = lastBody(backend, "SaveRepair").getAsJsonObject("repairFormInfo");
        // The form sends back the order's RepairID along with the plate it loaded.
        assertEquals(1, sent.get("RepairID").getAsInt());
        assertEquals("粤B12345", sent.get("CarNumber").getAsString());
        // The backend stores the sent plate in the order's CarBrand field.
        assertEquals("粤B12345", order("1").get("CarBrand").getAsString());
    }

    @Test
    public void theOrderProcessListsItsSteps() {
        MyServiceDetailsActivity detail = openOrderFromAcceptingTab();
        detail.findViewById(R.id.order_process).performClick();
        MyServiceOrderProcessActivity process = openNext(detail, MyServiceOrderProcessActivity.class);
        assertEquals("粤B12345", ((TextView) process.findViewById(R.id.tv_carnumber)).getText().toString());
        assertEquals("待受理", ((TextView) process.findViewById(R.id.tv_orderstatus)).getText().toString());
        RecyclerView steps = process.findViewById(R.id.recyclerView);
        // The process has one step: the submission, made by the demo user.
        waitUntil(() -> steps.getChildCount() == 1);
        assertTrue(texts(steps.getChildAt(0)).containsAll(java.util.List.of("【 提交】提交维修工单", "演示用户")));
    }

    @Test
    public void searchFindsAnOrderByItsNumber() {
        MyServiceActivity activity = ServiceTestBackend.open(
                new Intent(RuntimeEnvironment.getApplication(), MyServiceActivity.class), MyServiceActivity.class);
        // The search menu item starts the query screen, which first lists both orders.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        QueryOrderActivity query = openNext(activity, QueryOrderActivity.class);
        RecyclerView list = query.findViewById(R.id.recyclerView);
        MyServiceAdapter adapter = (MyServiceAdapter) list.getAdapter();
        waitUntil(() -> adapter.getData().size() == 2);

        EditText search = query.findViewById(R.id.ed_search);
        search.setText("R2023009");
        // Pressing Enter runs the search, which narrows the list to the matching order.
        search.onEditorAction(EditorInfo.IME_NULL);
        waitUntil(() -> adapter.getData().size() == 1);
        assertEquals("R2023009", adapter.getData().get(0).getRepairNO());
        waitUntil(() -> list.getChildCount() == 1 && texts(list.getChildAt(0)).contains("R2023009"));
        assertTrue(texts(list.getChildAt(0)).contains("工单类型：维保服务-安装单"));
        // The order number reaches the server as a JSON string in the query's Filter field.
        assertEquals("{\"RepairNO\":\"R2023009\"}", lastBody(backend, "GetMyRepairList").getAsJsonObject("query").get("Filter").getAsString());
    }

    @Test
    public void anOrderThatFailsToLoadOpensNoProcess() {
        MyServiceDetailsActivity detail = openRemovedOrder();
        detail.findViewById(R.id.order_process).performClick();
        // Without a loaded order, the process button starts no screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void anOrderThatFailsToLoadStillCallsCustomerService() {
        MyServiceDetailsActivity detail = openRemovedOrder();
        detail.findViewById(R.id.ll_contact_customer_service).performClick();
        // The dialog lists one entry, the customer service number, and tapping it starts an
        // activity whose data is the tel: URI.
        ListView items = ((AlertDialog) latestDialog()).getListView();
        assertEquals(1, items.getAdapter().getCount());
        assertEquals("客服：98765432", items.getAdapter().getItem(0));
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        assertEquals("tel:98765432", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /** The accepting tab of my services lists the open order; its row opens the order's detail. */
    private MyServiceDetailsActivity openOrderFromAcceptingTab() {
        tapOpenOrder();
        MyServiceDetailsActivity detail = openNextFromApp(MyServiceDetailsActivity.class);
        // The order text stays empty until the detail has loaded the order.
        waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_order_info)).getText().length() > 0);
        assertEquals("工单已提交，等待受理", ((TextView) detail.findViewById(R.id.tv_order_info)).getText().toString());
        return detail;
    }

    /** The open order is removed at the server after the list showed it; its row opens a detail that cannot load. */
    private MyServiceDetailsActivity openRemovedOrder() {
        tapOpenOrder();
        // Removing the order after the tap but before the detail is built means the detail's load
        // finds nothing.
        backend.store().remove("repairs", "RepairID", 1);
        // The one-slot array lets the lambda hand back the activity, since a lambda cannot assign
        // a local variable.
        MyServiceDetailsActivity[] detail = new MyServiceDetailsActivity[1];
        // The detail is built inside toastAfter so that the toast from its failed load is
        // captured.
        assertEquals("没有获取到相关数据", toastAfter(() -> detail[0] = openNextFromApp(MyServiceDetailsActivity.class)));
        return detail[0];
    }

    /** Opens my services at the accepting tab, which lists the open order, and taps its row. */
    private void tapOpenOrder() {
        MyServiceActivity activity = ServiceTestBackend.open(
                new Intent(RuntimeEnvironment.getApplication(), MyServiceActivity.class), MyServiceActivity.class);
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The fragment is added and its view is inflated only after the tab is selected, so the
        // wait covers both.
        waitUntil(() -> accepting(activity) != null && accepting(activity).getView() != null);
        RecyclerView list = accepting(activity).requireView().findViewById(R.id.recyclerView);
        MyServiceAdapter adapter = (MyServiceAdapter) list.getAdapter();
        waitUntil(() -> adapter.getData().size() == 1 && list.getChildCount() == 1);
        // The row shows the order number, its status, an edit action and the order type.
        assertTrue(texts(list.getChildAt(0)).containsAll(java.util.List.of("R2024001", "受理中", "修改", "工单类型：维保服务-维护单")));

        list.getChildAt(0).performClick();
    }

    private static AcceptingFragment accepting(MyServiceActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first AcceptingFragment among the manager's fragments, or null until the
            // tab has added it.
            if (f instanceof AcceptingFragment) return (AcceptingFragment) f;
        }
        return null;
    }

    private JsonObject order(String id) {
        // RepairID is stored as a number, so the id string is parsed to a long for the lookup.
        return backend.store().find("repairs", "RepairID", Long.parseLong(id));
    }
}
