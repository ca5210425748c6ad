/*
 * Robolectric tests of the car recharge screen. With the login company listed as authenticated,
 * the two seeded renewable cars are chosen, confirmed into a RENEW fee order and paid by WeChat in
 * a dialog, ending at the "WeChat not installed" message. A company with an empty authentication
 * list sees the authentication panel instead, and no car list request is made. Switching tabs
 * resets the chosen count. setUp starts a logged-in backend and edits two stored cars; each test
 * adds the company record it needs before opening the screen.
 */
package com.alrivel.cyrotia.activity.account;

import static com.alrivel.cyrotia.activity.payment.PayTestBackend.body;
import static com.alrivel.cyrotia.activity.payment.PayTestBackend.openNext;
import static com.alrivel.cyrotia.activity.payment.PayTestBackend.requests;
import static com.alrivel.cyrotia.activity.payment.PayTestBackend.toastAfter;
import static com.alrivel.cyrotia.activity.payment.PayTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.payment.OrderPayActivity;
import com.alrivel.cyrotia.activity.payment.PayTestBackend;
import com.alrivel.cyrotia.util.LoginManager;
import com.alrivel.cyrotia.view.WeChatPayDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class BusRechargeActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        // Each test gets a new backend and login, so the stored car edits below start from the
        // same data each time.
        backend = PayTestBackend.startAndLogin();
        // Two renewable cars on one-year packages, their service ending on 2030-03-15.
        renewable("car-1", 600.0);
        // The two prices add up to the 1080.00 total checked below.
        renewable("car-2", 480.0);
    }

    @After
    public void tearDown() {
        PayTestBackend.stop(backend);
    }

    private void renewable(String guid, double price) {
        // The stored car is found by guid and its returned record is edited in place.
        JsonObject car = backend.store().find("cars", "guid", guid);
        car.addProperty("serviceDate", "2030-03-15 00:00:00");
        // Only the first product of the car's fee price list is set, with a count of 1 and the
        // renewal price.
        JsonObject product = car.getAsJsonObject("fee").getAsJsonArray("productPriceList").get(0).getAsJsonObject();
        product.addProperty("count", 1);
        product.addProperty("reNewOrderPrice", price);
    }

    /** The login company as the company list has it: authenticated, with its platform code. */
    private void authenticatedCompany() {
        // The record uses the login company's key and name; the one "authentic" entry marks it
        // authenticated, and its source "PLAT-1" later comes back as the order's platCode.
        backend.store().add("enterprises", JsonParser.parseString("{\"guid\":\"" + LoginManager.INSTANCE.getCompany().getKey()
                + "\",\"name\":\"" + LoginManager.INSTANCE.getCompany().getValue()
                + "\",\"source\":\"PLAT-1\",\"authentic\":[{\"key\":\"1\",\"value\":\"已认证\"}]}").getAsJsonObject());
    }

    /** Opened as the Me tab's "车辆充值" entry opens it: no extras. */
    private BusRechargeActivity open() {
        // setup() runs create, start and resume, so the car list request is already sent when this
        // returns.
        return Robolectric.buildActivity(BusRechargeActivity.class).setup().get();
    }

    @Test
    public void renewingChosenCarsCreatesAFeeOrderWithTheirPackages() {
        authenticatedCompany();
        BusRechargeActivity cars = open();
        RecyclerView list = cars.findViewById(R.id.recyclerView);
        // The list loads asynchronously; the test waits until the adapter holds both cars.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        // Select-all chooses both cars, so the count shows 2.
        cars.findViewById(R.id.llt_all).performClick();
        assertEquals("2", ((TextView) cars.findViewById(R.id.tv_num)).getText().toString());
        cars.findViewById(R.id.btn_commit).performClick();

        // openNext opens the confirm screen the commit button started.
        PayCarActivity confirm = openNext(PayCarActivity.class);
        assertEquals("车辆续费", ((TextView) confirm.findViewById(R.id.tv_order_type)).getText().toString());
        assertEquals("2", ((TextView) confirm.findViewById(R.id.tv_number)).getText().toString());
        // A year from a mid-month date is 12 months at the renewal price.
        assertEquals("1080.00", ((TextView) confirm.findViewById(R.id.tv_amount)).getText().toString());
        // The total checked above is 600.00 + 480.00, one year each.
        confirm.findViewById(R.id.btn_commit).performClick();
        // The pay screen starts only after the order request, so the test waits before reading its
        // body.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        // The order carries the company guid, the platCode taken from the company's source, the
        // RENEW type and one fee entry per car.
        JsonObject order = body(backend, "saveOrder");
        assertEquals(LoginManager.INSTANCE.getCompany().getKey(), order.get("companyGuid").getAsString());
        assertEquals("PLAT-1", order.get("platCode").getAsString());
        assertEquals("RENEW", order.get("orderType").getAsString());
        JsonArray fee = order.getAsJsonArray("feeCarOrders");
        assertEquals(2, fee.size());
        for (int i = 0; i < 2; i++) {
            JsonObject car = fee.get(i).getAsJsonObject();
            assertEquals(12, car.get("serviceMonth").getAsInt());
            assertEquals("平台服务费", car.getAsJsonArray("productPriceList").get(0).getAsJsonObject().get("productName").getAsString());
            // The car with brand 粤B12345 is expected at 600.0; the other one at 480.0.
            assertEquals(car.get("carBrand").getAsString().equals("粤B12345") ? 600.0 : 480.0, car.get("amount").getAsDouble(), 0);
        }
        // The order number assigned by the backend is read back through the order's platCode.
        String orderNo = backend.store().where("orders", o -> o.get("platCode") != null
                && "PLAT-1".equals(o.get("platCode").getAsString())).get(0).get("outSkdNo").getAsString();

        OrderPayActivity pay = openNext(OrderPayActivity.class);
        TextView number = pay.findViewById(R.id.tv_order_number);
        // The pay screen fills the order number asynchronously, so the test waits until it
        // matches.
        waitUntil(() -> orderNo.equals(number.getText().toString()));
        assertEquals("1080.00", ((TextView) pay.findViewById(R.id.tv_pay_amount)).getText().toString());
        assertEquals("车辆续费", ((TextView) pay.findViewById(R.id.tv_order_type)).getText().toString());

        // WeChat: the pay page opens in the dialog; as on a phone without WeChat, nothing answers
        // its weixin:// hand-off.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric throws when an intent resolves to no activity,
        // which matches a phone with no WeChat installed.
        pay.findViewById(R.id.view_pay_we_chat).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        // The dialog appears only after the PayOrder answer, so the test waits for it.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof WeChatPayDialog);
        assertEquals(orderNo, JsonParser.parseString(requests(backend, "PayOrder").get(0).body()).getAsJsonObject()
                .getAsJsonObject("PayValue").get("Out_Trade_No").getAsString());
        Dialog weChat = ShadowDialog.getLatestDialog();
        // The dialog's WebView is found by walking its decor view.
        WebView page = find(weChat.getWindow().getDecorView(), WebView.class);
        // The page URL carries the order number, and the Referer header is the backend's base URL.
        assertEquals(backend.baseUrl() + "/pay/h5?order=" + orderNo, shadowOf(page).getLastLoadedUrl());
        assertEquals(backend.baseUrl(), shadowOf(page).getLastAdditionalHttpHeaders().get("Referer"));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=1"));
        // The failed hand-off replaces the WeChat dialog with a message dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != weChat);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("未安装微信，请使用其他方式支付", message.getText().toString());
        // No activity was left started by the failed hand-off.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void unauthenticatedCompanyIsAskedToAuthenticate() {
        // An empty "authentic" list marks the company as not authenticated.
        backend.store().add("enterprises", JsonParser.parseString("{\"guid\":\"" + LoginManager.INSTANCE.getCompany().getKey()
                + "\",\"name\":\"x\",\"source\":\"PLAT-1\",\"authentic\":[]}").getAsJsonObject());
        BusRechargeActivity cars = open();
        waitUntil(() -> cars.findViewById(R.id.ll_auth).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cars.findViewById(R.id.ll_main).getVisibility());
        // The car list is never requested for an unauthenticated company.
        assertTrue(requests(backend, "getFeeCarList").isEmpty());

        // With no car chosen, commit only toasts.
        assertEquals("您还没有选择充值车辆!", toastAfter(() -> cars.findViewById(R.id.btn_commit).performClick()));
    }

    @Test
    public void switchingTabsResetsTheCountOfChosenCars() {
        authenticatedCompany();
        BusRechargeActivity cars = open();
        RecyclerView list = cars.findViewById(R.id.recyclerView);
        // The rows must be laid out as child views before one can be clicked, so the test waits on
        // the child count, not the item count.
        waitUntil(() -> list.getChildCount() == 2);
        TextView num = cars.findViewById(R.id.tv_num);

        // Tapping one row chooses that car, so the count shows 1.
        list.getChildAt(0).performClick();
        assertEquals("1", num.getText().toString());
        ((TabLayout) cars.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting the second tab resets the chosen count to 0.
        assertEquals("0", num.getText().toString());
    }

    /**
     * Depth-first search that returns the first view of the type, the given view included, or null
     * when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
