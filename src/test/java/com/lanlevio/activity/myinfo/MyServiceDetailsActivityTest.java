/*
 * Robolectric tests that open the service-order detail screen against AppRun's in-process backend.
 * Each test logs in through OldAppLogin, then builds the detail screen itself with the order id
 * under the "Int" extra, and waits until its views exist. It then follows the intent a click
 * starts (revocation, edit or order process) by building that activity too. Each test checks the
 * shown text and either the backend's stored record or the request bodies the backend recorded. A
 * fresh AppRun is made for every test instance and stopped after each test.
 */
package com.lanlevio.activity.myinfo;

import static com.alrivel.cyrotia.activity.start.AppRun.follow;
import static com.alrivel.cyrotia.activity.start.AppRun.nextStarted;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static com.alrivel.cyrotia.activity.start.AppRun.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlevio.busdriverlogin.OldAppLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyServiceDetailsActivityTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own AppRun and store.
     */
    private final AppRun run = new AppRun();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Stops this test's AppRun so the next test starts from its own.
        run.stop();
    }

    /**
     * Casts whatever view has the id to TextView, so a missing view fails with a
     * NullPointerException and a view of another type fails with a ClassCastException.
     */
    private String text(MyServiceDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theUsersOrderIsShownAndItsRevocationEndsItAtTheBackend() {
        OldAppLogin.logIn();
        // The store's own JsonObject is kept, not a copy of its values, so the later status
        // assertion reads what the revocation wrote into it.
        JsonObject order = run.backend.store().find("repairs", "RepairID", 1);
        // The order lists open the detail by class, with the order's id under "Int".
        MyServiceDetailsActivity detail = Robolectric.buildActivity(MyServiceDetailsActivity.class,
                new Intent(app, MyServiceDetailsActivity.class).putExtra("Int", 1)).setup().get();
        // The wait treats a detail view that is not there yet as "not loaded"; reading text before
        // this would fail on a null view.
        waitFor(() -> detail.findViewById(R.id.tv_car_number) != null);

        assertEquals(order.get("CarBrand").getAsString(), text(detail, R.id.tv_car_number));
        // The status is wrapped in round brackets: a RepairStatusStr of X is expected to show as
        // "(X)".
        assertEquals("(" + order.get("RepairStatusStr").getAsString() + ")", text(detail, R.id.tv_order_state));
        assertEquals(order.get("FaultDesc").getAsString(), text(detail, R.id.tv_wh_fault_info));

        // Still being accepted: it can be revoked, with a reason.
        detail.findViewById(R.id.ll_revocation).performClick();
        // Robolectric records started activities without launching them, so the test takes the
        // intent and builds CancelOrderActivity from it by hand.
        Intent intent = nextStarted();
        assertEquals(CancelOrderActivity.class.getName(), intent.getComponent().getClassName());
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, intent).setup().get();
        ((CheckBox) cancel.findViewById(R.id.cb_car_notin)).setChecked(true);
        // The click handler is called directly with a null view, which the handler has to
        // tolerate.
        cancel.submit_click(null);
        assertEquals("撤销成功", waitForToast());

        // Only the first request whose path ends in /CancelRepair is read; orElseThrow fails the
        // test if none was sent.
        JsonObject sent = JsonParser.parseString(run.backend.requests().stream().filter(r -> r.path().endsWith("/CancelRepair"))
                .findFirst().orElseThrow().body()).getAsJsonObject();
        // The key is the order id sent as the string "1", and the reason is the label of the
        // ticked cb_car_notin box.
        assertEquals("1", sent.get("key").getAsString());
        assertEquals("车辆不在", sent.get("reason").getAsString());
        // Status 8 is also one of the two states the completed tab lists in MyinfoActivityTest.
        assertEquals(8, order.get("RepairStatus").getAsInt());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anOrderEditedShowsItsChangeOnComingBack() {
        OldAppLogin.logIn();
        // The controller is kept, not just the activity, so the test can drive the detail screen's
        // lifecycle when the edit screen covers it and when it returns.
        ActivityController<MyServiceDetailsActivity> controller = Robolectric.buildActivity(MyServiceDetailsActivity.class,
                new Intent(app, MyServiceDetailsActivity.class).putExtra("Int", 1)).setup();
        MyServiceDetailsActivity detail = controller.get();
        waitFor(() -> detail.findViewById(R.id.ll_modification) != null);
        // Fault text before the edit, used as the baseline for the change checked at the end.
        assertEquals("2号摄像头无画面", text(detail, R.id.tv_wh_fault_info));
        detail.findViewById(R.id.ll_modification).performClick();
        Intent intent = nextStarted();
        // Pausing and stopping the detail mirrors Android's lifecycle when another activity comes
        // in front of it.
        controller.pause().stop();
        ActivityController<MaintainActivity> edit = Robolectric.buildActivity(MaintainActivity.class, intent).setup();
        // The edit form is filled asynchronously; a non-empty best-service-time field marks it
        // loaded before anything is changed.
        waitFor(() -> ((TextView) edit.get().findViewById(R.id.et_bestServiceTime)).length() > 0);
        // Ticking the offline fault is the one change; it ends up in front of the old description
        // as "离线,".
        edit.get().findViewById(R.id.ll_offline).performClick();
        edit.get().submit_click(null);
        // The edit screen finishing marks that its save has come back.
        waitFor(edit.get()::isFinishing);

        // The order shows again and is fetched anew, while the edit screen goes.
        controller.restart().resume();
        // The edit screen is torn down only after the detail has resumed, which is the order
        // Android uses when going back.
        edit.pause().stop().destroy();
        // Expected text: the offline tag, a comma, then the old fault description, e.g.
        // "离线,2号摄像头无画面".
        waitFor(() -> text(detail, R.id.tv_wh_fault_info).equals("离线,2号摄像头无画面"));
    }

    @Test
    public void theOrdersProcessListsItsSteps() {
        OldAppLogin.logIn();
        JsonObject order = run.backend.store().find("repairs", "RepairID", 1);
        // The record array is changed in place in the store before the screen opens, so the
        // fetched order carries the added note.
        JsonArray records = order.getAsJsonArray("OperateRecords");
        // the service desk's note on the order, which carries no operation type
        JsonObject note = records.get(0).getAsJsonObject().deepCopy();
        note.remove("OperType");
        note.addProperty("Content", "客服已电话联系车主");
        // Appended at the end, so the note becomes the last step in the list.
        records.add(note);
        MyServiceDetailsActivity detail = Robolectric.buildActivity(MyServiceDetailsActivity.class,
                new Intent(app, MyServiceDetailsActivity.class).putExtra("Int", 1)).setup().get();
        waitFor(() -> detail.findViewById(R.id.order_process) != null);
        detail.findViewById(R.id.order_process).performClick();
        MyServiceOrderProcessActivity process = follow(MyServiceOrderProcessActivity.class);

        assertEquals(order.get("CarBrand").getAsString(), ((TextView) process.findViewById(R.id.tv_carnumber)).getText().toString());
        assertEquals("待受理", ((TextView) process.findViewById(R.id.tv_orderstatus)).getText().toString());
        ListView steps = process.findViewById(R.id.lv);
        // One list row per operate record, the added note included.
        assertEquals(records.size(), steps.getCount());
        JsonObject first = records.get(0).getAsJsonObject();
        // Passing a null convertView makes the adapter inflate a fresh row, independent of which
        // rows the ListView has laid out.
        View row = steps.getAdapter().getView(0, null, steps);
        // Row format: "【 " plus the type, "】", then the content; with OperType T and Content C the
        // text is "【 T】C", with a space only after the opening bracket.
        assertEquals("【 " + first.get("OperType").getAsString() + "】" + first.get("Content").getAsString(),
                ((TextView) row.findViewById(R.id.tv_operatetype)).getText().toString());
        assertEquals(first.get("OperName").getAsString(), ((TextView) row.findViewById(R.id.tv_operateperson)).getText().toString());
        // the note shows its content alone
        assertEquals(note.get("Content").getAsString(),
                ((TextView) steps.getAdapter().getView(1, null, steps).findViewById(R.id.tv_operatetype)).getText().toString());
    }

    @Test
    public void aRevokedOrdersProcessShowsItHasEnded() {
        OldAppLogin.logIn();
        JsonObject order = run.backend.store().find("repairs", "RepairID", 1);
        MyServiceDetailsActivity detail = Robolectric.buildActivity(MyServiceDetailsActivity.class,
                new Intent(app, MyServiceDetailsActivity.class).putExtra("Int", 1)).setup().get();
        waitFor(() -> detail.findViewById(R.id.ll_revocation) != null);
        detail.findViewById(R.id.ll_revocation).performClick();
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, nextStarted()).setup().get();
        ((CheckBox) cancel.findViewById(R.id.cb_car_notin)).setChecked(true);
        cancel.submit_click(null);
        assertEquals("撤销成功", waitForToast());

        // A new detail screen is built after the revocation so it fetches the ended order, rather
        // than reusing the first one.
        MyServiceDetailsActivity ended = Robolectric.buildActivity(MyServiceDetailsActivity.class,
                new Intent(app, MyServiceDetailsActivity.class).putExtra("Int", 1)).setup().get();
        waitFor(() -> ended.findViewById(R.id.order_process) != null);
        ended.findViewById(R.id.order_process).performClick();
        MyServiceOrderProcessActivity process = follow(MyServiceOrderProcessActivity.class);
        // The process screen's status comes from the record the revocation updated, not the "待受理"
        // an open order shows.
        assertEquals(order.get("RepairStatusStr").getAsString(), ((TextView) process.findViewById(R.id.tv_orderstatus)).getText().toString());
    }
}
