/*
 * Robolectric tests of the older app's "me" screen and the screens it leads to, run against
 * AppRun's backend store. Before each test the login screen is filled and submitted, and the
 * intent it starts is kept as the tab host. The open helper resolves the implicit action intents
 * the app uses to a concrete activity class through the package manager before building the
 * activity. Tests then wait for the asynchronous answers and check the shown figures, the activity
 * each row starts, and list contents against records filtered from the store.
 */
package com.lanlevio.activity.myinfo;

import static com.alrivel.cyrotia.activity.start.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.google.gson.JsonObject;
import com.lanlevio.activity.account.AccountRechargeActivity;
import com.lanlevio.activity.account.BusRechargeActivity;
import com.lanlevio.activity.invoice.InvoiceListActivity;
import com.lanlevio.activity.order.MyOrderActivity;
import com.lanlevio.activity.order.WaitOrderFragment;
import com.lanlevio.activity.payment.OrderPaymentActivity;
import com.lanlevio.adapter.FragmentAdapter;
import com.lanlevio.adapter.MyOrderAdapter;
import com.lanlevio.adapter.MyServiceAdapter;
import com.lanlevio.busdriverlogin.LoginActivity;
import com.lanlevio.busdrivermain.TabMainActivity;
import com.lanlevio.xrcl.entity.RepairInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The older app's "me" tab: the logged-in user's account figures and, from there, the unpaid orders. */
@RunWith(RobolectricTestRunner.class)
public class MyinfoActivityTest {
    private final AppRun run = new AppRun();
    private final Application app = RuntimeEnvironment.getApplication();
    private Intent tabHost;

    /** Logs in through the older app's own login screen. */
    @Before
    public void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("demo");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("demo123");
        login.findViewById(R.id.bt_login).performClick();
        // The intent the successful login starts is the tab host's.
        tabHost = nextStarted();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Turns an action-only intent into an explicit one using the manifest's match; if nothing
     * matches, resolveActivity returns null and this fails with a NullPointerException.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void showsTheAccountAndOpensItsUnpaidOrders() {
        JsonObject account = run.backend.store().get("account");
        // Changed before the screen opens, so the balance shown comes from this value.
        account.addProperty("StarBill", 1234.5);
        MyinfoActivity me = open(MyinfoActivity.class, new Intent("android.intent.action.MyinfoActivity"));
        TextView bill = me.findViewById(R.id.tv_starBill), name = me.findViewById(R.id.tv_name);
        // the account and the user's registration come in two answers
        waitFor(() -> bill.getText().toString().equals("1234.50") && name.length() > 0);
        assertEquals("演示用户", name.getText().toString());
        assertEquals(run.backend.store().get("company").get("name").getAsString(), ((TextView) me.findViewById(R.id.tv_companyname)).getText().toString());
        assertEquals(account.get("PayCount").getAsString(), ((TextView) me.findViewById(R.id.tv_wait_pay)).getText().toString());

        me.findViewById(R.id.rtl_wait_pay).performClick();
        MyOrderActivity orders = open(MyOrderActivity.class, nextStarted());
        // Picks the unpaid-orders fragment out of the pager's fragments; orElseThrow fails the
        // test if that tab's fragment was not created.
        WaitOrderFragment wait = (WaitOrderFragment) orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WaitOrderFragment).findFirst().orElseThrow();
        MyOrderAdapter rows = (MyOrderAdapter) ((RecyclerView) wait.requireView().findViewById(R.id.recyclerView)).getAdapter();
        // Unpaid orders are those in status OBLIGATION, in the store's order; the comparison below
        // also requires the rows to keep that order.
        List<String> unpaid = run.backend.store().where("orders", o -> o.get("status").getAsString().equals("OBLIGATION"))
                .stream().map(o -> o.get("outSkdNo").getAsString()).toList();
        waitFor(() -> !rows.getData().isEmpty());
        assertEquals(unpaid, rows.getData().stream().map(o -> o.OrderNo).toList());
        // The filter is sent as a JSON string inside the body, so its quotes are escaped: the body
        // has to contain {\"OrderStatus\":0} literally.
        assertTrue(run.backend.requests().stream().anyMatch(r -> r.path().endsWith("/GetMyOrder") && r.body().contains("{\\\"OrderStatus\\\":0}")));

        // an order still to pay goes to the older payment screen
        waitFor(() -> rows.getViewByPosition(0, R.id.btn_pay) != null);
        rows.getViewByPosition(0, R.id.btn_pay).performClick();
        assertEquals(OrderPaymentActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theAccountButtonsOpenTheOlderAppsOwnScreens() {
        MyinfoActivity me = open(MyinfoActivity.class, new Intent("android.intent.action.MyinfoActivity"));
        // Waiting for the balance means the account has loaded; without it the rows open nothing,
        // as a later test shows.
        waitFor(() -> ((TextView) me.findViewById(R.id.tv_starBill)).length() > 0);
        List<String> opened = new ArrayList<>();
        // Each click starts one activity, and nextStarted takes them in click order, so the list
        // lines up with the expected classes.
        for (int button : new int[]{R.id.rtl_account_recharge, R.id.rtl_bus_recharge, R.id.rtl_invoice}) {
            me.findViewById(button).performClick();
            opened.add(nextStarted().getComponent().getClassName());
        }
        assertEquals(List.of(AccountRechargeActivity.class.getName(), BusRechargeActivity.class.getName(), InvoiceListActivity.class.getName()), opened);
    }

    /** The session ran out and the password was changed on another phone: the account can't be fetched again. */
    @Test
    public void withoutTheAccountTheBalanceRowsOpenNothing() {
        // With the session expired and the stored password changed, the screen's attempt to log in
        // again is refused with "密码出错".
        run.backend.expireSessions();
        run.backend.store().find("users", "loginName", "demo").addProperty("password", "changed9");
        MyinfoActivity me = open(MyinfoActivity.class, new Intent("android.intent.action.MyinfoActivity"));
        assertEquals("密码出错", waitForToast());
        me.findViewById(R.id.rtl_account_recharge).performClick();
        me.findViewById(R.id.rtl_account_price).performClick();
        // No started intent was recorded, so neither balance row opened anything.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The tab host the login opens, its 我的 tab: each entry shows its word, and 账户充值 opens the older recharge screen. */
    @Test
    public void theMeTabsEntriesShowTheirWordsAndAccountRechargeOpensTheOlderRechargeScreen() {
        TabMainActivity tabs = open(TabMainActivity.class, tabHost);
        tabs.findViewById(com.lanlevio.xrcl.main.R.id.btn_mine).performClick();
        // The tab's content is an intent; reading it from the current tab spec gives what the tab
        // host would start for the 我的 tab.
        Intent tab = shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        // The controller is built without setup so the parent can be set before the activity is
        // created.
        ActivityController<MyinfoActivity> controller = Robolectric.buildActivity(MyinfoActivity.class,
                new Intent(tab).setClassName(app, app.getPackageManager().resolveActivity(tab, 0).activityInfo.name));
        // Making the tab host the parent runs the screen as a child of the tab host, as it runs
        // inside the tab.
        shadowOf(controller.get()).setParent(tabs);
        MyinfoActivity me = controller.setup().get();
        waitFor(() -> ((TextView) me.findViewById(R.id.tv_starBill)).length() > 0);
        int[] entries = {R.id.rtl_my_info, R.id.rtl_account_price, R.id.rtl_msg_num, R.id.rtl_wait_pay, R.id.rtl_my_order, R.id.rtl_account_recharge,
                R.id.rtl_bus_recharge, R.id.rtl_coupon, R.id.rtl_service, R.id.rtl_invoice, R.id.rtl_setting, R.id.rtl_about};
        List<String> words = new ArrayList<>();
        for (int id : entries) {
            ViewGroup entry = me.findViewById(id);
            // Each entry has to be visible and laid out with a height, not just present in the
            // layout.
            assertTrue(entry.isShown() && entry.getHeight() > 0);
            // The first child of each entry holds its label.
            words.add(((TextView) entry.getChildAt(0)).getText().toString());
        }
        assertEquals(List.of("个人信息", "账户余额", "本月车辆充值", "待支付的订单", "我的订单", "账户充值", "车辆充值", "优惠券", "我的服务", "我的发票", "我的设置", "关于我们"), words);

        me.findViewById(R.id.rtl_account_recharge).performClick();
        assertEquals(AccountRechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aUserWithoutABoundMobileIsOfferedTheOlderBindScreen() {
        run.backend.store().find("users", "loginName", "demo").remove("mobile");
        open(MyinfoActivity.class, new Intent("android.intent.action.MyinfoActivity"));
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_bind).performClick();
        assertEquals(MobileBindActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theServiceOrderListOpensWithItsTabs() {
        MyinfoActivity me = open(MyinfoActivity.class, new Intent("android.intent.action.MyinfoActivity"));
        me.findViewById(R.id.rtl_service).performClick();
        MyInfoUIActivity orders = Robolectric.buildActivity(MyInfoUIActivity.class, nextStarted()).setup().get();
        ViewPager pages = orders.findViewById(R.id.vp);
        // all, accepting, in progress, done: the repair states each tab lists
        int[] tabs = {R.id.tv_all, R.id.tv_accepting, R.id.tv_proceeding, R.id.tv_completed};
        // An empty set stands for "every state", which the filter below treats as no filter.
        List<Set<Integer>> states = List.of(Set.of(), Set.of(1, 9), Set.of(2, 3, 4, 5, 6, 10), Set.of(7, 8));
        for (int i = 0; i < tabs.length; i++) {
            orders.findViewById(tabs[i]).performClick();
            // getItem(i) gives the tab's fragment; requireView throws if that fragment has no view
            // yet.
            View tab = ((FragmentAdapter) pages.getAdapter()).getItem(i).requireView();
            // The tab's list is complete once its swipe refresh has stopped.
            waitFor(() -> !((SwipeRefreshLayout) tab.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
            Set<Integer> in = states.get(i);
            // Expected ids are sorted because the rows are compared sorted, not in the order the
            // app lists them.
            List<Integer> expected = run.backend.store().where("repairs", r -> in.isEmpty() || in.contains(r.get("RepairStatus").getAsInt()))
                    .stream().map(r -> r.get("RepairID").getAsInt()).sorted().toList();
            // distinct: a tab loads both on resuming and on being shown, and may list the second answer again
            MyServiceAdapter rows = (MyServiceAdapter) ((RecyclerView) tab.findViewById(R.id.recyclerView)).getAdapter();
            assertEquals(expected, rows.getData().stream().map(RepairInfo::getRepairID).distinct().sorted().toList());
        }
    }

    @Test
    public void theServiceOrderSearchFindsAnOrderByItsNumber() {
        MyinfoActivity me = open(MyinfoActivity.class, new Intent("android.intent.action.MyinfoActivity"));
        me.findViewById(R.id.rtl_service).performClick();
        MyInfoUIActivity orders = Robolectric.buildActivity(MyInfoUIActivity.class, nextStarted()).setup().get();
        // Called directly with a null view; it starts the query screen, taken next.
        orders.search_click(null);
        QueryOrderActivity search = Robolectric.buildActivity(QueryOrderActivity.class, nextStarted()).setup().get();
        EditText number = search.findViewById(R.id.ed_search);
        number.setText("R2024001");
        // Simulates the keyboard's search key on the number field, which starts the query.
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MyServiceAdapter rows = (MyServiceAdapter) ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter();
        waitFor(() -> !rows.getData().isEmpty());
        // Only order 1 carries this number, so exactly one row is expected.
        assertEquals(List.of(1), rows.getData().stream().map(RepairInfo::getRepairID).toList());
    }
}
