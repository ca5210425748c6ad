/*
 * Tests of the "me" tab of the new home against a fake shell backend started per test and stopped
 * after it. Permission codes, plus menu codes in the second test, are set before login. The home
 * is then built and the tab chosen from its bottom bar. entries lists the adapter's headers in
 * order, so section titles and their entries appear interleaved; text reads one TextView of the
 * tab.
 */
package com.alrivel.cyrotia.activity.main;

import static com.alrivel.cyrotia.activity.main.NewMainActivityTest.newHome;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.login;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.menus;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.permits;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.setting.SettingsMainActivity;
import com.alrivel.cyrotia.adapter.MyInfoAdapter;
import com.alrivel.cyrotia.entity.MyInfoMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = ShellTestBackend.start();
    }

    @After
    public void tearDown() {
        ShellTestBackend.stop(backend);
    }

    /** The "me" tab of the new home, chosen in its bottom bar. */
    private static View meTab(NewMainActivity main) {
        // The click must go first: the loop then finds the MeFragment among the home's fragments,
        // and an AssertionError is thrown if none is there.
        main.findViewById(R.id.navigation_me).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no me tab");
    }

    private static List<String> entries(View me) {
        RecyclerView list = me.findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        for (MyInfoMenu m : ((MyInfoAdapter) list.getAdapter()).getData()) {
            // Section titles and entries both come from header, so an expected list reads like
            // "报表中心" followed by that section's entries.
            out.add(m.header);
        }
        return out;
    }

    private static String text(View me, int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCountsAndTheMenuTheLoginAllowsAndOpensTheSettings() {
        // These are the editor tests' four codes plus "CWADD", with the menu codes left as the
        // backend seeds them.
        permits(backend, "MyAccount", "LYDKDZS", "LYSCSQM", "YHGL", "CWADD");
        login(backend);
        NewMainActivity main = newHome();
        View me = meTab(main);

        // Waits on both the address entry and the online-car count, so neither the menu nor the
        // counts race the assertions below.
        waitUntil(() -> entries(me).contains("地址管理") && "4".equals(text(me, R.id.tv_online_cars)));
        assertEquals(List.of("报表中心", "停车未熄火", "停车报表", "进区域报表", "行驶时长", "里程报表", "油耗报表", "报警统计",
                "服务", "我的服务", "维护申请", "技术咨询", "旧版服务", "发票服务",
                "帐户中心", "我的订单", "车辆充值", "地址管理",
                "电子锁", "蓝牙锁", "临时授权",
                "管理", "车辆管理", "用户管理", "司机认证", "车辆认证",
                "我的分享", "分享记录",
                "车务", "车务新增"), entries(me));
        assertEquals(View.VISIBLE, me.findViewById(R.id.view_count_info).getVisibility());
        assertEquals("1", text(me, R.id.tv_pending_payment));
        assertEquals("示例物流有限公司", text(me, R.id.tv_company_name));

        ((Toolbar) me.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        assertEquals(SettingsMainActivity.class.getName(), ShellTestBackend.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aLoginWithFewRightsSeesOnlyTheCommonEntries() {
        // Only four menu codes, and permits with no codes leaves the login without any permission.
        menus(backend, "CLJK", "SSJK", "LSGJ", "WDDD");
        permits(backend);
        login(backend);
        NewMainActivity main = newHome();
        View me = meTab(main);

        // A non-empty company name signals that the login's info has arrived, so the GONE checks
        // below do not pass just because nothing has loaded yet.
        waitUntil(() -> !"".equals(text(me, R.id.tv_company_name)));
        assertEquals(List.of("管理", "车辆管理", "我的分享", "分享记录"), entries(me));
        assertEquals(View.GONE, me.findViewById(R.id.view_count_info).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.tv_company_authenticate).getVisibility());
    }
}
