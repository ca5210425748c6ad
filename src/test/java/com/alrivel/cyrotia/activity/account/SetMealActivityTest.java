/*
 * Drives the car-renewal screen end to end against a local fake backend. It opens the screen the
 * way the older app's car-recharge list does, picks a cash coupon through CouponsActivity, and
 * checks the totals shown, the payment screen's amounts and the PayOrder body. The AppRun field
 * owns the backend. setUp seeds a second coupon and an account balance before any screen opens,
 * and tearDown stops the run. Each test opens the screen and waits for the first quote text before
 * touching the coupon, because the totals arrive asynchronously.
 */
package com.alrivel.cyrotia.activity.account;

import static com.alrivel.cyrotia.activity.payment.PayTestBackend.body;
import static com.alrivel.cyrotia.activity.payment.PayTestBackend.openNext;
import static com.alrivel.cyrotia.activity.payment.PayTestBackend.requests;
import static com.alrivel.cyrotia.activity.payment.PayTestBackend.waitUntil;
import static com.alrivel.cyrotia.activity.start.AppRun.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.login.ScreenLogin;
import com.alrivel.cyrotia.activity.payment.OrderPaymentActivity;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.google.gson.JsonObject;
import com.lanlevio.activity.account.BusRechargeActivity;
import com.lanlevio.activity.myinfo.MyinfoActivity;
import com.lanlevio.busdriverlogin.OldAppLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SetMealActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own run and
     * backend.
     */
    private final AppRun run = new AppRun();
    /**
     * The same backend object is used to seed the store and to read back the requests the app
     * sent.
     */
    private final Backend backend = run.backend;

    @Before
    public void setUp() {
        // A second car to renew: with the seed's, 1200 in fees less 20.9 in rebates.
        JsonObject second = backend.store().all("coupons").get(0).deepCopy();
        second.addProperty("CarID", 501);
        second.addProperty("MTFee", 720.0);
        second.addProperty("Rebate", 20.0);
        backend.store().add("coupons", second);
        // A balance of 1000 covers the 579.1 left after the coupon, which is why the payment
        // screen enables the account row.
        backend.store().get("account").addProperty("StarBill", 1000.0);
    }

    @After
    public void tearDown() {
        // Runs even after a failed test, so a backend is never left running into the next one.
        run.stop();
    }

    /**
     * Opened as the older app opens it: its "me" tab's car recharge, two cars ticked, then the commit (by action).
     * The renewal and payment screens are the main version's, on the main login's session: both logins come first.
     */
    private SetMealActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        ScreenLogin.passwordLogin("demo", "demo123");
        OldAppLogin.logIn(); // the tab host
        MyinfoActivity me = Robolectric.buildActivity(MyinfoActivity.class, new Intent(app, MyinfoActivity.class)).setup().get();
        me.findViewById(R.id.rtl_bus_recharge).performClick();
        BusRechargeActivity cars = Robolectric.buildActivity(BusRechargeActivity.class, nextStarted()).setup().get();
        RecyclerView list = cars.findViewById(R.id.recyclerView);
        // The car rows load asynchronously; clicking before all four are laid out would hit a null
        // child.
        waitUntil(() -> list.getChildCount() == 4);
        // The first two rows are ticked, making the two cars whose fees add up to 1200.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        cars.findViewById(R.id.btn_commit).performClick();
        // The intent the commit button started, which names an action and no class.
        Intent next = nextStarted();
        // Resolves the action through the package manager and pins the resolved class. If no
        // activity handles the action, resolveActivity returns null and the test fails here.
        next.setClassName(app, app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        return Robolectric.buildActivity(SetMealActivity.class, next).setup().get();
    }

    /** 现金券: the coupon list, its one coupon ticked and confirmed, the choice handed back to the renewal. */
    private static void chooseCashCoupon(SetMealActivity meal) {
        meal.findViewById(R.id.llt_cash_coupon).performClick();
        // This intent is used both to build the coupon list and as the request key for
        // receiveResult, so the result matches the launch the renewal screen made.
        Intent pick = shadowOf(meal).getNextStartedActivity();
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class, pick).setup().get();
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.cb) != null); // the coupon's row, not the empty view shown first
        // The row click ticks the coupon's checkbox, and btn_right then confirms the choice.
        list.getChildAt(0).performClick();
        coupons.findViewById(R.id.btn_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        // Delivers the coupon screen's own result intent to the renewal screen as if it had come
        // back from that launch.
        shadowOf(meal).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
    }

    @Test
    public void aRenewalPaysWhatTheCashCouponLeaves() {
        SetMealActivity meal = open();
        TextView describe = meal.findViewById(R.id.tv_describe);
        // First quote: 1200 in fees, and 1200 − 20.9 = 1179.1 due.
        waitUntil(() -> "总金额：1200.0,待支付：1179.1".equals(describe.getText().toString()));

        chooseCashCoupon(meal);
        // The cash coupon takes 600 more off: 1179.1 − 600 = 579.1. The test checks this at once,
        // without a wait.
        assertEquals("总金额：1200.0,待支付：579.1", describe.getText().toString());

        meal.findViewById(R.id.btn_settlement).performClick();
        // Settlement opens the payment screen only after a backend round trip, so the test polls
        // until some activity has been started.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        OrderPaymentActivity payment = openNext(OrderPaymentActivity.class);
        // The order amount is the figure after rebates (1179.1), the discount is the coupon's 600,
        // and the remainder to pay is 579.1.
        assertEquals("￥1179.1", ((TextView) payment.findViewById(R.id.tv_order_amount)).getText().toString());
        assertEquals("￥600.0", ((TextView) payment.findViewById(R.id.tv_discount_amount)).getText().toString());
        assertEquals("￥579.1", ((TextView) payment.findViewById(R.id.tv_pay_amount)).getText().toString());
        // The account's balance covers it, so the account row is offered.
        TextView balance = payment.findViewById(R.id.tv_balance);
        waitUntil(() -> "可用余额：￥1000.0元".equals(balance.getText().toString()));
        assertTrue(payment.findViewById(R.id.view_pay_account).isEnabled());
        assertEquals(View.GONE, payment.findViewById(R.id.view_account_alert).getVisibility());

        // The test pays through the ali row rather than the account row, and the PayOrder amount
        // must still be the coupon-reduced 579.1.
        payment.findViewById(R.id.view_pay_ali).performClick();
        payment.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> !requests(backend, "PayOrder").isEmpty());
        // A delta of 0 demands the exact double value.
        assertEquals(579.1, body(backend, "PayOrder").getAsJsonObject("PayValue").get("Amount").getAsDouble(), 0);
    }

    @Test
    public void aCashCouponKeptThroughARecomputeStillLeavesAPayment() {
        SetMealActivity meal = open();
        TextView describe = meal.findViewById(R.id.tv_describe);
        waitUntil(() -> "总金额：1200.0,待支付：1179.1".equals(describe.getText().toString()));

        chooseCashCoupon(meal);

        // Auto-renew recomputes the totals with the cash coupon still chosen.
        int quotes = requests(backend, "GetCarMTCoupon").size();
        meal.findViewById(R.id.cb_is_select).performClick();
        // Counts GetCarMTCoupon requests before the click, so the wait needs a new quote and is
        // not satisfied by the first one.
        waitUntil(() -> requests(backend, "GetCarMTCoupon").size() > quotes);
        // After the recompute the coupon's 600 must still come off, leaving 579.1.
        waitUntil(() -> "总金额：1200.0,待支付：579.1".equals(describe.getText().toString()));

        meal.findViewById(R.id.btn_settlement).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        OrderPaymentActivity payment = openNext(OrderPaymentActivity.class);
        // The payment screen must take the recomputed remainder, not the pre-coupon 1179.1.
        assertEquals("￥579.1", ((TextView) payment.findViewById(R.id.tv_pay_amount)).getText().toString());
    }
}
