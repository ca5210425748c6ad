/*
 * Robolectric tests of the new home screen against a fresh test backend per test. Each test sets
 * the demo user's menu codes or permits, logs in, then starts the launcher with
 * ShellTestBackend.launch and opens whatever screen it routed to. The checks read the bottom tabs,
 * the menu and report lists, the dialogs on screen and the next activity started. setUp must run
 * before any test stores permits or menus, and tearDown clears the backend.base property so the
 * next test points the app at its own backend.
 */
package com.alrivel.cyrotia.activity.main;

import static com.alrivel.cyrotia.activity.main.ShellTestBackend.launch;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.login;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.menus;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.open;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.permits;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.SearchCarActivity;
import com.alrivel.cyrotia.util.HomeStyleUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    /** The seed's login codes without car recharge (CLCZ) and invoices (FPZX). */
    static final String[] CODES_WITHOUT_RECHARGE = {"LSQX", "LSGJ", "GJCX", "YH", "BX", "QY", "DWRZ", "GRRZ", "WDFP",
            "YWSQ", "WDDD", "ZSKJSQ", "WHSQ", "BBZX", "SSJK", "CLRZ", "CLJK", "DTJK", "XCCX", "SJRZ", "WDSHFW",
            "RZGL", "ZHZX", "TCXH", "TCWXH", "BJTJ", "XSSC", "FPGL", "LC", "LB"};

    private Backend backend;

    @Before
    public void setUp() {
        backend = ShellTestBackend.start();
        // These permits hold for every test unless a test calls permits again; Gson's
        // JsonObject.add replaces the member of the same name.
        permits(backend, "MyAccount", "LYDKDZS", "YHGL", "XCSCTJ");
    }

    @After
    public void tearDown() {
        ShellTestBackend.stop(backend);
    }

    /**
     * Reads only the rows currently attached to the RecyclerView, not the adapter's full data. A
     * row without a view of this id throws NullPointerException.
     */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            out.add(text.getText().toString());
        }
        return out;
    }

    /**
     * Returns the first attached row whose label matches exactly. On no match, the error lists
     * every attached label so a failure shows what was on screen.
     */
    static View item(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tv_menu);
            if (label != null && text.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + text + " in " + texts(list, R.id.tv_menu));
    }

    /** The message of an alert dialog, "" for none. */
    static String message(Dialog dialog) {
        // A null dialog or one without a message view gives "", so shown can call startsWith on
        // every dialog without a null check.
        TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return text == null ? "" : text.getText().toString();
    }

    /** The dialog on screen whose message starts so, or null. */
    static Dialog shown(String message) {
        // Only dialogs still showing count. A dialog with no message never matches a non-empty
        // prefix, since "".startsWith("x") is false.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && message(d).startsWith(message)) {
                return d;
            }
        }
        return null;
    }

    /**
     * open throws unless the launcher's intent names NewMainActivity, so every caller also asserts
     * that the launcher picks the new home.
     */
    static NewMainActivity newHome() {
        Intent next = launch();
        return open(NewMainActivity.class, next);
    }

    @Test
    public void opensOnTheNewHomeWithItsTabsAndTheMenuTheLoginAllows() {
        // Menu codes must be stored before login, which reads them and then clears the backend's
        // request log.
        menus(backend, CODES_WITHOUT_RECHARGE);
        login(backend);

        NewMainActivity main = newHome();

        Menu tabs = ((BottomNavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals(3, tabs.size());
        assertEquals("首页", tabs.getItem(0).getTitle().toString());
        assertEquals("消息", tabs.getItem(1).getTitle().toString());
        assertEquals("我的", tabs.getItem(2).getTitle().toString());

        // The default menu less the entries whose codes the login lacks, then "更多".
        RecyclerView menu = main.findViewById(R.id.rv_menu);
        // Rows arrive only after the network answers reach the main thread. waitUntil idles the
        // looper until at least two rows are attached.
        waitUntil(() -> texts(menu, R.id.tv_menu).size() > 1);
        assertEquals(List.of("车辆管理", "我的服务", "我的订单", "车辆认证", "司机认证", "分享记录", "更多"),
                texts(menu, R.id.tv_menu));
        RecyclerView reports = main.findViewById(R.id.rv_report);
        assertEquals(List.of("停车未熄火", "停车报表", "报警统计", "进区域报表", "行驶时长", "里程报表", "油耗报表", "巡检报表"),
                texts(reports, R.id.tv_menu));
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_cars).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_track).getVisibility());
    }

    @Test
    public void theSearchBoxOpensTheCarSearch() {
        login(backend);
        NewMainActivity main = newHome();

        main.findViewById(R.id.view_search).performClick();
        ShellTestBackend.openNext(SearchCarActivity.class);
    }

    @Test
    public void switchDialogTakesTheUserToTheLegacyHome() {
        login(backend);
        SPUtils.getInstance().put("isShowSwitchStyleDialog", true);

        newHome();
        waitUntil(() -> shown("当前为新版本首页") != null);
        AlertDialog dialog = (AlertDialog) shown("当前为新版本首页");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posts the button's listener queued, so the switch has started its next activity
        // before nextStarted reads it.
        shadowOf(Looper.getMainLooper()).idle();

        open(MainActivity.class, ShellTestBackend.nextStarted());
        // After the switch the stored style is 0 and the dialog flag set at the top of the test is
        // cleared.
        assertEquals(0, HomeStyleUtils.getStyleType());
        assertFalse(HomeStyleUtils.isShowSwitchStyleDialog());
    }

    @Test
    public void aRegisterWithoutMenuPermitsFallsBackToTheLegacyHome() {
        // Replaces the permits from setUp, so the data register allows only this code.
        permits(backend, "YHZX");
        login(backend);

        NewMainActivity main = newHome();

        // The new home finishes itself rather than showing its menu, then starts MainActivity,
        // which open asserts.
        waitUntil(main::isFinishing);
        open(MainActivity.class, ShellTestBackend.nextStarted());
        assertEquals(0, HomeStyleUtils.getStyleType());
    }
}
