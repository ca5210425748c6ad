/*
 * Tests that TabMainActivity hosts the right screens and starts on the tab it is asked for. Each
 * test starts the activity from an intent whose class comes from the package manager, as the app
 * would start it. The first test checks the label and target activity of all five tabs, in order.
 * The second checks that the "Int" extra picks the starting tab and marks that tab's button as
 * selected.
 */
package com.lanlevio.busdrivermain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TabHost;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.lanlevio.busdriverlogin.OldAppLogin;
import com.lanlevio.xrcl.main.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

import java.util.ArrayList;
import java.util.List;

/** The older app's tab host, opened by its action as its login does. */
@RunWith(RobolectricTestRunner.class)
public class TabMainActivityTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own AppRun, and
     * tearDown stops it.
     */
    private final AppRun run = new AppRun();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        run.stop();
    }

    private TabMainActivity open(Intent intent) {
        // The intent names only an action, so it is resolved through the manifest to get the class
        // to build. If no activity answers the action, resolveActivity returns null and this line
        // throws.
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(TabMainActivity.class, intent).setup().get();
    }

    @Test
    public void tabsOpenTheOlderAppsOwnScreensInTheCodesOrder() {
        TabMainActivity tabs = open(OldAppLogin.logIn());
        TabHost host = tabs.getTabHost();
        List<String> shown = new ArrayList<>();
        // Tabs 0 to 4 are read in turn. The expected list below fixes both how many tabs there are
        // and their order.
        for (int i = 0; i < 5; i++) {
            host.setCurrentTab(i);
            ShadowTabHost.ShadowTabSpec spec = shadowOf(shadowOf(host).getCurrentTabSpec());
            // Each tab's content is an intent. Resolving it gives the activity the tab would
            // start, and dropping the package prefix keeps the expected strings short.
            String screen = app.getPackageManager().resolveActivity(spec.getContentAsIntent(), 0).activityInfo.name;
            shown.add(spec.getIndicatorLabel() + " " + screen.replace("com.lanlevio.", ""));
        }
        assertEquals(List.of("车辆 busdrivermain.BusMainActivity", "地图 activity.map.MapMainActivity", "历史 activity.history.HistoryActivity",
                "我的 activity.myinfo.MyinfoActivity", "消息 activity.message.MessageActivity"), shown);
    }

    @Test
    public void theIntExtraPicksTheStartingTab() {
        // Index 2 is the third tab, so its tag must be "history" and its button must be the
        // selected one.
        TabMainActivity tabs = open(new Intent("android.intent.action.TabMainActivity").putExtra("Int", 2));
        assertEquals("history", tabs.getTabHost().getCurrentTabTag());
        assertTrue(tabs.findViewById(R.id.btn_history).isSelected());
    }
}
