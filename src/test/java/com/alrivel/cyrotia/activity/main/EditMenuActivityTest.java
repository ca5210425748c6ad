/*
 * Robolectric tests of the menu editor that the new home opens from its "更多" entry. Each test
 * starts a fake shell backend, grants four permission codes, logs in, builds the new home and
 * waits for its menu to load; tearDown stops the backend. The editor's selection is then changed
 * by taps on the full list or on the status icons of selected rows. The outcome is checked in the
 * selected list, in the toasts, in the list FunctionMenuUtils saves, and in the home menu once the
 * home receives the editor's result.
 */
package com.alrivel.cyrotia.activity.main;

import static com.alrivel.cyrotia.activity.main.NewMainActivityTest.item;
import static com.alrivel.cyrotia.activity.main.NewMainActivityTest.newHome;
import static com.alrivel.cyrotia.activity.main.NewMainActivityTest.texts;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.login;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.open;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.permits;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.toastAfter;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.FunctionMenuInfo;
import com.alrivel.cyrotia.util.FunctionMenuUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class EditMenuActivityTest {

    private Backend backend;
    private NewMainActivity main;
    private RecyclerView homeMenu;

    @Before
    public void setUp() {
        backend = ShellTestBackend.start();
        // The codes are granted before login, so the logged-in session carries them; the default
        // selection and the full list the tests expect rest on this set.
        permits(backend, "MyAccount", "LYDKDZS", "LYSCSQM", "YHGL");
        login(backend);
        main = newHome();
        homeMenu = main.findViewById(R.id.rv_menu);
        // The home menu fills after the backend answers; openEditor clicks a labelled row, so
        // setup waits until more than one label is bound.
        waitUntil(() -> texts(homeMenu, R.id.tv_menu).size() > 1);
    }

    @After
    public void tearDown() {
        ShellTestBackend.stop(backend);
    }

    /** Opens the editor from the home menu's "更多" entry. */
    private Intent openEditor() {
        item(homeMenu, "更多").performClick();
        // The same intent is later handed back to the home through receiveResult, so the result is
        // matched to this request.
        return ShellTestBackend.nextStarted();
    }

    /** Lets the lists lay out what changed. */
    private static void settle() {
        // Advances the main looper's clock by 100 ms and runs the tasks that fall due, so posted
        // layout and adapter updates finish before views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Scrolls the entry of the full list into view and taps it. */
    private static void tap(RecyclerView all, String name) {
        // The adapter data can hold items that are not FunctionMenuInfo.Menu, so the instanceof
        // check skips those and positions still line up with adapter positions.
        List<?> data = ((BaseQuickAdapter<?, ?>) all.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof FunctionMenuInfo.Menu && name.equals(((FunctionMenuInfo.Menu) data.get(i)).getName())) {
                // Scrolling first makes the RecyclerView bind a row for an entry below the fold;
                // without a bound view, item() has nothing to click. If a name occurs twice, the
                // last match is the one scrolled to.
                all.scrollToPosition(i);
                settle();
            }
        }
        item(all, name).performClick();
        settle();
    }

    @Test
    public void anAddedEntryIsSavedAndShownOnTheHome() {
        Intent request = openEditor();
        EditMenuActivity editor = open(EditMenuActivity.class, request);
        RecyclerView selected = editor.findViewById(R.id.recycler_selected);
        // These eight are this login's default selection, so the first added entry lands at index
        // 8.
        assertEquals(List.of("车辆管理", "我的服务", "我的订单", "车辆充值", "发票申请", "车辆认证", "司机认证", "分享记录"),
                texts(selected, R.id.tv_menu));

        tap(editor.findViewById(R.id.recycler_all), "蓝牙锁");
        assertEquals("蓝牙锁", texts(selected, R.id.tv_menu).get(8));

        // Pressing back saves the selection and finishes with RESULT_OK; the added entry is the
        // last one saved, with id 4001.
        editor.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        List<FunctionMenuInfo.Menu> saved = FunctionMenuUtils.getSavedMenuList(false);
        assertEquals(4001, saved.get(saved.size() - 1).getId());

        // Delivering the result makes the home reload its menu: the new entry sits just before
        // "更多", which stays last.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        settle();
        List<String> home = texts(homeMenu, R.id.tv_menu);
        assertEquals("蓝牙锁", home.get(home.size() - 2));
        assertEquals("更多", home.get(home.size() - 1));
    }

    @Test
    public void theLastEntryStaysAndAFullMenuTakesNoMore() {
        EditMenuActivity editor = open(EditMenuActivity.class, openEditor());
        RecyclerView selected = editor.findViewById(R.id.recycler_selected);
        RecyclerView all = editor.findViewById(R.id.recycler_all);

        // Up to eleven entries.
        for (String name : new String[]{"维护申请", "地址管理", "临时授权"}) {
            // Eight defaults plus these three taps make eleven, the cap, so the next add is
            // refused with a toast and the count stays at 11.
            tap(all, name);
        }
        assertEquals(11, selected.getAdapter().getItemCount());
        assertEquals("请先删除一个后再添加！", toastAfter(() -> tap(all, "蓝牙锁")));
        assertEquals(11, selected.getAdapter().getItemCount());

        // Removing down to one; the last stays.
        while (selected.getAdapter().getItemCount() > 1) {
            // Each round removes the first bound row and settles, so the next round reads the
            // relaid-out list. The loop stops at one entry, which the final click must not remove.
            selected.getChildAt(0).findViewById(R.id.iv_status).performClick();
            settle();
        }
        assertEquals("请至少保留一个功能菜单！",
                toastAfter(() -> selected.getChildAt(0).findViewById(R.id.iv_status).performClick()));
        assertEquals(1, selected.getAdapter().getItemCount());

        editor.onBackPressed();
        assertEquals(1, FunctionMenuUtils.getSavedMenuList(true).size());
    }
}
