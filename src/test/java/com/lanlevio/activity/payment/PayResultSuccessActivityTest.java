/*
 * Checks that the payment success screen shows the new balance and adds a recharge only once. The
 * test seeds a balance of 120 and starts a recharge of 50 from the me tab. It then settles the
 * resulting order on the backend and opens PayResultSuccessActivity with the order number under
 * String and 5 under Int. The balance of 170.0 must appear again after the screen is recreated,
 * and must be saved under StarBill.
 */
package com.lanlevio.activity.payment;

import static com.alrivel.cyrotia.activity.start.AppRun.nextStarted;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static com.lanlevio.OldAppScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.OldAppScreens;
import com.lanlevio.activity.account.AccountRechargeActivity;
import com.lanlevio.activity.myinfo.MyinfoActivity;
import com.lanlevio.activity.myinfo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The older payment success screen. Alipay cannot complete a payment here, so the recharge is settled on the
 * backend as Alipay's payment would settle it, and the screen is opened as the payment step opens it then.
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultSuccessActivityTest {
    private final AppRun run = new AppRun();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void anAccountRechargeAddsItsAmountToTheBalanceOnceAlsoWhenTheScreenIsRecreated() {
        run.backend.store().get("account").addProperty("StarBill", 120.0);
        MyinfoActivity me = OldAppScreens.logInToMe();
        waitFor(() -> text(me, R.id.tv_starBill).length() > 0);
        me.findViewById(R.id.rtl_account_recharge).performClick();
        AccountRechargeActivity recharge = OldAppScreens.open(AccountRechargeActivity.class, nextStarted()).get();
        ((EditText) recharge.findViewById(R.id.et_price)).setText("50");
        recharge.findViewById(R.id.btn_sure).performClick();
        nextStarted(); // Alipay's answer: not paid
        // The recharge order is found by its amount of 50, and get(0) takes the first match, so
        // exactly one stored order should carry that amount.
        String orderNo = run.backend.store().where("orders", o -> o.has("amount") && o.get("amount").getAsDouble() == 50.0)
                .get(0).get("outSkdNo").getAsString();
        // Marks the order paid on the backend, as a completed payment would.
        run.backend.settleOrder(orderNo);

        ActivityController<PayResultSuccessActivity> success = Robolectric.buildActivity(PayResultSuccessActivity.class,
                new Intent(app, PayResultSuccessActivity.class).putExtra("String", orderNo).putExtra("Int", 5)).setup();
        waitFor(() -> text(success.get(), R.id.tv_sum).length() > 0);
        assertEquals("170.0元", text(success.get(), R.id.tv_sum));

        // Recreating runs the screen's load again; adding the recharge a second time would show
        // 220.0 instead of 170.0.
        success.recreate();
        waitFor(() -> text(success.get(), R.id.tv_sum).length() > 0);
        assertEquals("170.0元", text(success.get(), R.id.tv_sum));
        // The balance is also saved locally as a string, matching the shown value without its
        // unit.
        assertEquals("170.0", SpUtils.getString(app, "StarBill"));
    }
}
