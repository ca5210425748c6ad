/*
 * Checks the older points exchange. The first test logs in through the login screen and waits for
 * the GetMyAccount request carrying the saved login key. It then taps an item's exchange button
 * and expects a toast and the exchange form. The second test walks the gift detail, the exchange
 * form, the exchange history and its detail. open() resolves each action to its class and asserts
 * it is the expected one. The issued-points detail is reached only by its action.
 */
package com.lanlevio.activity.integral;

import static com.alrivel.cyrotia.activity.start.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.busdriverlogin.LoginActivity;
import com.lanlevio.busdriverlogin.OldAppLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older points exchange: it asks the backend for the user's account and offers its exchange items. */
@RunWith(RobolectricTestRunner.class)
public class IntegralExchangeActivityTest {
    private final AppRun run = new AppRun();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void asksForTheUsersPointsAndAnItemOpensTheExchange() {
        // Logs in through the screen, so the login key that the later request must carry is saved.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("demo");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("demo123");
        login.findViewById(R.id.bt_login).performClick();
        // Takes the tab host's start, so the next nextStarted call reads the exchange's intent.
        nextStarted(); // the tab host

        Intent intent = new Intent("android.intent.action.IntegralExchangeActivity");
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        IntegralExchangeActivity exchange = Robolectric.buildActivity(IntegralExchangeActivity.class, intent).setup().get();
        // The expected body as an exact string: the saved login key and op 4, in this field order
        // and with no spaces.
        String sent = "{\"LoginKey\":\"" + SpUtils.getString(app, "login_key") + "\",\"op\":4}";
        // Waits until some recorded GetMyAccount request has exactly that body; any other body or
        // field order keeps it waiting.
        waitFor(() -> run.backend.requests().stream().anyMatch(r -> r.path().endsWith("/GetMyAccount") && r.body().equals(sent)));

        GridView grid = exchange.findViewById(R.id.gv_container);
        // Builds a row view for position 0 from the grid's adapter instead of the laid-out grid.
        View item = grid.getAdapter().getView(0, null, grid);
        item.findViewById(R.id.btn_exchange).performClick();
        // The exchange button shows a toast before it starts the form.
        assertEquals("兑换", waitForToast());
        Intent next = nextStarted();
        // The started intent is compared by the class it resolves to, since it is not made
        // explicit.
        assertEquals(ExchangeActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    /**
     * Makes the intent explicit from its action and asserts that the class is the expected one
     * before building it. A null resolve ends with an exception.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String title(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.bar_name)).getText().toString();
    }

    /** The gift detail, the exchange form, the exchange history and its detail (fixed texts) open the way the app opens them. */
    @Test
    public void theGiftExchangeAndHistoryScreensOpen() {
        OldAppLogin.logIn();
        IntegralExchangeActivity exchange = open(IntegralExchangeActivity.class, new Intent("android.intent.action.IntegralExchangeActivity"));
        GridView grid = exchange.findViewById(R.id.gv_container);
        // Tapping the item body, not its exchange button, opens the gift detail.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.llt_item).performClick();
        IntegralExchangeDetailActivity gift = open(IntegralExchangeDetailActivity.class, nextStarted());
        assertEquals("查看礼品", title(gift));
        gift.findViewById(R.id.btn_exchange).performClick();
        assertEquals("积分兑换", title(open(ExchangeActivity.class, nextStarted())));

        // The history link starts the history screen; its first row is clicked through a view made
        // from its adapter.
        exchange.findViewById(R.id.tv_exchange_history).performClick();
        ListView history = open(IntegralExchangeHistoryActivity.class, nextStarted()).findViewById(R.id.lv);
        history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
        assertEquals("礼品兑换详情", title(open(IntegralExchangeHistoryDetailActivity.class, nextStarted())));
        // nothing in the app opens the issued points' detail but its action
        assertEquals("积分下发详情", title(open(IntegralIssueDetailActivity.class, new Intent("android.intent.action.IntegralIssueDetailActivity"))));
    }
}
