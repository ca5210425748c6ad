/*
 * Robolectric tests of the account recharge screen. One enters an amount and checks the SaveOrder
 * body and the stored order, then follows through the payment screen to the local Alipay page. The
 * other checks that empty, malformed and zero amounts are refused and no order is sent. Each test
 * gets a backend with a logged-in user from PayTestBackend and stops it afterwards.
 */
package com.alrivel.cyrotia.activity.account;

import static com.alrivel.cyrotia.activity.payment.PayTestBackend.body;
import static com.alrivel.cyrotia.activity.payment.PayTestBackend.openNext;
import static com.alrivel.cyrotia.activity.payment.PayTestBackend.requests;
import static com.alrivel.cyrotia.activity.payment.PayTestBackend.toastAfter;
import static com.alrivel.cyrotia.activity.payment.PayTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.payment.OrderPaymentActivity;
import com.alrivel.cyrotia.activity.payment.PayTestBackend;
import com.alrivel.cyrotia.activity.start.WebViewActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AccountRechargeActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        // A fresh backend and session for each test, so stored orders from one test cannot match
        // another's lookups.
        backend = PayTestBackend.startAndLogin();
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so the backend is always stopped.
        PayTestBackend.stop(backend);
    }

    /** Opened as the Me tab's "账户充值" entry opens it: no extras. */
    private AccountRechargeActivity open() {
        // setup() drives the activity through create, start and resume, as a real launch would.
        return Robolectric.buildActivity(AccountRechargeActivity.class).setup().get();
    }

    @Test
    public void rechargeOrderCarriesTheAmountIntoPayment() throws Exception {
        AccountRechargeActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_amount)).setText("150.5");
        // The test waits for the next screen to be started before reading the SaveOrder body.
        activity.findViewById(R.id.btn_next).performClick();

        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        JsonObject order = body(backend, "SaveOrder").getAsJsonObject("orderInfo");
        assertEquals(5, order.get("OrderType").getAsInt());
        // The amount appears twice in the order: at the top level and inside OrderContent.
        assertEquals(150.5, order.get("Amount").getAsDouble(), 0);
        assertEquals(150.5, order.getAsJsonObject("OrderContent").get("Amount").getAsDouble(), 0);
        // The backend assigns the order number; it is found here as the stored order whose amount
        // is 150.5.
        String orderNo = backend.store().where("orders", o -> o.get("amount") != null
                && o.get("amount").getAsDouble() == 150.5).get(0).get("outSkdNo").getAsString();

        OrderPaymentActivity payment = openNext(OrderPaymentActivity.class);
        assertEquals(orderNo, ((TextView) payment.findViewById(R.id.tv_order_number)).getText().toString());
        // The payment screen shows the same number, and the amount prefixed with "￥".
        assertEquals("￥150.5", ((TextView) payment.findViewById(R.id.tv_pay_amount)).getText().toString());

        // Alipay: the pay center's form is written to a local page that WebViewActivity opens.
        payment.findViewById(R.id.view_pay_ali).performClick();
        payment.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The PayOrder request names the order by its number in Out_Trade_No.
        JsonObject pay = body(backend, "PayOrder").getAsJsonObject("PayValue");
        assertEquals(orderNo, pay.get("Out_Trade_No").getAsString());
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        File page = new File(payment.getCacheDir(), "alipay.html");
        // The web screen's "String" extra is the file URI of alipay.html in the payment screen's
        // cache directory.
        assertEquals(web.getStringExtra("String"), android.net.Uri.fromFile(page).toString());
        assertTrue(Files.readString(page.toPath()).startsWith("prepay-"));
    }

    @Test
    public void emptyOrMalformedAmountIsRefused() {
        AccountRechargeActivity activity = open();
        EditText amount = activity.findViewById(R.id.et_amount);

        // With the field still empty, tapping next only toasts.
        assertEquals("请输入充值金额", toastAfter(() -> activity.findViewById(R.id.btn_next).performClick()));

        // The amount filter keeps malformed amounts out of the field altogether.
        amount.setText(".5");
        assertEquals("", amount.getText().toString());
        amount.setText("12.345");
        assertEquals("", amount.getText().toString());
        amount.setText("12.34");
        amount.append(".");
        // A leading dot, a third decimal and a second dot are all rejected by the filter, so
        // "12.34." stays "12.34".
        assertEquals("12.34", amount.getText().toString());

        amount.setText("0");
        assertFalse(activity.findViewById(R.id.btn_next).isEnabled());
        // The button is disabled at 0, yet performClick still reaches the handler, which toasts
        // the second message.
        assertEquals("请输入正确的充值金额", toastAfter(() -> activity.findViewById(R.id.btn_next).performClick()));

        waitUntil(() -> true);
        // None of the refused attempts reached SaveOrder.
        assertTrue(requests(backend, "SaveOrder").isEmpty());
    }
}
