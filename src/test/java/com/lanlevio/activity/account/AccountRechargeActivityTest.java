/*
 * Exercises the older recharge screen against the backend that AppRun provides. open() logs in
 * through the real login screen and lets the "me" tab load the user's name before it builds the
 * recharge screen. Each test types an amount and taps confirm. One test checks the started screen
 * and the SaveOrder and PayOrder requests the backend recorded. The other checks the refusal toast
 * and that no order request went out. JUnit builds a new instance per test, so every test has its
 * own AppRun, and that AppRun is stopped afterwards.
 */
package com.lanlevio.activity.account;

import static com.alrivel.cyrotia.activity.start.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.lanlevio.activity.myinfo.MyinfoActivity;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.activity.payment.PayResultFailActivity;
import com.lanlevio.busdriverlogin.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * The older account recharge. Its action belongs to the main version's recharge screen, so the older
 * screen is opened directly, after the "me" tab has loaded the user's registration as the program does.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRechargeActivityTest {
    private final AppRun run = new AppRun();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs even when an assertion has failed, so each test's AppRun is stopped.
     */
    @After
    public void tearDown() {
        run.stop();
    }

    /** The older app's login, its "me" tab, which loads the user's registration, then the recharge screen. */
    private AccountRechargeActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("demo");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("demo123");
        login.findViewById(R.id.bt_login).performClick();
        // Takes the tab host's start from the login, so the test's own nextStarted call reads the
        // intent that confirm sends.
        nextStarted(); // the tab host
        MyinfoActivity me = Robolectric.buildActivity(MyinfoActivity.class, new Intent(app, MyinfoActivity.class)).setup().get();
        // A non-empty name field shows that the registration has arrived; the recharge screen is
        // built only after that.
        waitFor(() -> ((TextView) me.findViewById(R.id.tv_name)).length() > 0);
        return Robolectric.buildActivity(AccountRechargeActivity.class, new Intent(app, AccountRechargeActivity.class)).setup().get();
    }

    @Test
    public void aRechargeSavesTheOrderAndAnUnpaidAlipayEndsOnTheFailScreen() {
        AccountRechargeActivity recharge = open();
        ((EditText) recharge.findViewById(R.id.et_price)).setText("50");
        recharge.findViewById(R.id.btn_sure).performClick();
        // The first screen started after confirm is the fail screen, because the Alipay payment is
        // never completed here.
        Intent next = nextStarted();
        assertEquals(PayResultFailActivity.class.getName(), next.getComponent().getClassName());

        // Uses the first SaveOrder request. orElseThrow fails the test if none was sent, and the
        // body becomes the assertion message.
        Backend.Request save = run.backend.requests().stream().filter(r -> r.path().endsWith("/SaveOrder")).findFirst().orElseThrow();
        assertTrue(save.body(), save.body().contains("\"OrderType\":5") && save.body().contains("\"Amount\":50.0"));
        // The typed "50" is stored as 50.0. Its outSkdNo must come back as OrderNO in PayOrder,
        // and get(0) throws if no such order was saved.
        String orderNo = run.backend.store().where("orders", o -> o.has("amount") && o.get("amount").getAsDouble() == 50.0).get(0).get("outSkdNo").getAsString();
        Backend.Request pay = run.backend.requests().stream().filter(r -> r.path().endsWith("/PayOrder")).findFirst().orElseThrow();
        assertTrue(pay.body(), pay.body().contains("\"OrderNO\":\"" + orderNo + "\"") && pay.body().contains("\"PayType\":1"));
    }

    @Test
    public void aLonePointAsTheAmountIsRefusedWithAMessage() {
        AccountRechargeActivity recharge = open();
        ((EditText) recharge.findViewById(R.id.et_price)).setText(".");
        recharge.findViewById(R.id.btn_sure).performClick();
        // A lone "." is not a usable amount, so confirm shows this toast instead of saving.
        assertEquals("请输入正确的充值金额!", waitForToast());
        assertTrue(run.backend.requests().stream().noneMatch(r -> r.path().endsWith("/SaveOrder")));
    }
}
