/*
 * Checks the payment screen's total for an unpaid order that recorded an account amount. pay logs
 * in, waits for a positive unpaid count on the me tab and opens the unpaid-orders tab. It then
 * waits until the wanted order's row is laid out, taps its pay button and opens the payment
 * screen. The test seeds a copy of an existing order as the unpaid FO0004, pays it, and checks
 * both the shown total and the PayOrder request body.
 */
package com.lanlevio.activity.payment;

import static com.alrivel.cyrotia.activity.start.AppRun.nextStarted;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static com.lanlevio.OldAppScreens.open;
import static com.lanlevio.OldAppScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlevio.OldAppScreens;
import com.lanlevio.activity.myinfo.MyinfoActivity;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.activity.order.MyOrderActivity;
import com.lanlevio.activity.order.WaitOrderFragment;
import com.lanlevio.adapter.MyOrderAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The older payment screen, opened from the "me" tab's unpaid orders with the order's pay button. */
@RunWith(RobolectricTestRunner.class)
public class OrderPaymentActivityTest {
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    /** The unpaid order's pay button in the list of orders to pay. */
    private OrderPaymentActivity pay(String orderNo) {
        MyinfoActivity me = OldAppScreens.logInToMe();
        // the count of orders to pay has come in
        waitFor(() -> text(me, R.id.tv_wait_pay).matches("[1-9][0-9]*"));
        me.findViewById(R.id.rtl_wait_pay).performClick();
        MyOrderActivity orders = open(MyOrderActivity.class, nextStarted()).get();
        WaitOrderFragment wait = (WaitOrderFragment) orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WaitOrderFragment).findFirst().orElseThrow();
        RecyclerView list = wait.requireView().findViewById(R.id.recyclerView);
        MyOrderAdapter rows = (MyOrderAdapter) list.getAdapter();
        waitFor(() -> rows.getData().stream().anyMatch(o -> o.OrderNo.equals(orderNo)));
        // indexOf on the matching element gives its adapter position, which getViewByPosition
        // needs.
        int row = rows.getData().indexOf(rows.getData().stream().filter(o -> o.OrderNo.equals(orderNo)).findFirst().orElseThrow());
        // the rows are laid out for the listed orders, so a tap reaches its row
        waitFor(() -> !list.isLayoutRequested() && !list.hasPendingAdapterUpdates() && rows.getViewByPosition(row, R.id.btn_pay) != null);
        rows.getViewByPosition(row, R.id.btn_pay).performClick();
        return open(OrderPaymentActivity.class, nextStarted()).get();
    }

    @Test
    public void anOrderThatRecordedAnAccountAmountIsChargedThatAmountBesideAlipay() {
        // a vehicle recharge of 280, still unpaid, that took 30 from the account when it was first paid;
        // the account holds 50 now
        JsonObject order = run.backend.store().find("orders", "outSkdNo", "FO0003").deepCopy();
        order.addProperty("outSkdNo", "FO0004");
        order.addProperty("status", "OBLIGATION");
        order.add("orderContent", JsonParser.parseString("{\"Amount\":280.0,\"AccountAmount\":30.0}"));
        run.backend.store().add("orders", order);
        // The account holds 50, more than the 30 recorded on the order, so an amount of 30 in the
        // request can only come from the order.
        run.backend.store().get("account").addProperty("StarBill", 50.0);

        OrderPaymentActivity payment = pay("FO0004");
        // The total appears only once loading ends, and it is written as the difference: 280.0 -
        // 30.0 = 250.0.
        waitFor(() -> text(payment, R.id.tv_total_price).contains("-"));
        assertEquals("250.0=280.0-30.0元", text(payment, R.id.tv_total_price));

        payment.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> run.backend.requests().stream().anyMatch(r -> r.path().endsWith("/PayOrder")));
        Backend.Request request = run.backend.requests().stream().filter(r -> r.path().endsWith("/PayOrder")).findFirst().orElseThrow();
        // The body is the failure message, so a failed check shows what was sent. PayType 1 is
        // expected together with the account amount 30.0.
        assertTrue(request.body(), request.body().contains("\"OrderNO\":\"FO0004\"") && request.body().contains("\"PayType\":1")
                && request.body().contains("\"AccountAmount\":30.0"));
    }
}
