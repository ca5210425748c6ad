/*
 * Checks the lock operation records screen, which is fed by GetBluetoothRecordes requests. Opened
 * from the function menu, it lists every record. A tapped row reopens the same activity for that
 * lock, with its device code in the "String" extra; that narrows the query by Key, and there a row
 * opens nothing. Records arrive in pages of 15, with a load-more fetching the next page. setUp
 * starts the backend and logs in through TrackTestBackend, and tearDown stops it.
 */
package com.alrivel.cyrotia.activity.bluetoothlock;

import static com.alrivel.cyrotia.activity.history.TrackTestBackend.bodies;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.nextStarted;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.open;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.rows;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.texts;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.history.TrackTestBackend;
import com.alrivel.cyrotia.util.FunctionMenuUtils;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;

/** The "操作记录" entry of the function menu: what was done with the locks. */
@RunWith(RobolectricTestRunner.class)
public class BLEOperateLogsActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TrackTestBackend.startAndLogin();
    }

    @After
    public void tearDown() throws Exception {
        TrackTestBackend.stop(backend);
    }

    @Test
    public void logsListTheRecordsAndALocksOwn() {
        // Opens the screen the way the menu entry does, by its id.
        FunctionMenuUtils.startActivityById(4003);
        BLEOperateLogsActivity activity = open(BLEOperateLogsActivity.class, nextStarted(BLEOperateLogsActivity.class));
        assertEquals("操作记录", activity.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The seeded store holds a single record.
        waitUntil(() -> rows(list) == 1 && list.getChildCount() == 1);

        Toolbar row = list.getChildAt(0).findViewById(R.id.toolbar);
        // The row's title joins the device code with the operation's name, and the subtitle
        // carries the MAC.
        assertEquals("BL0001（获取开锁密码）", row.getTitle().toString());
        assertEquals("MAC：AA:BB:CC:DD:EE:01", row.getSubtitle().toString());
        List<String> lines = texts(list.getChildAt(0));
        assertTrue(lines.contains("电量：86%"));
        assertTrue(lines.contains("操作人：演示用户"));
        assertTrue(lines.contains("广东省深圳市南山区科技园南路"));
        assertTrue(lines.contains("备注：开锁"));

        // a row opens that lock's own records; there a row opens nothing
        list.getChildAt(0).performClick();
        // The same activity class is reopened, and the device code is passed in the "String"
        // extra.
        Intent own = nextStarted(BLEOperateLogsActivity.class);
        assertEquals("BL0001", own.getStringExtra("String"));
        BLEOperateLogsActivity lockLogs = open(BLEOperateLogsActivity.class, own);
        // In this mode the title is the device code instead of 操作记录.
        assertEquals("BL0001", lockLogs.getTitle().toString());
        RecyclerView lockList = lockLogs.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(lockList) == 1 && lockList.getChildCount() == 1);
        // The second request is the lock's own list, because the first came from the full list.
        JsonObject query = bodies(backend, "GetBluetoothRecordes").get(1).getAsJsonObject("query");
        assertEquals("BL0001", query.get("Key").getAsString());
        lockList.getChildAt(0).performClick();
        // In lock mode a tapped row starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void moreRecordsComePageByPage() {
        // One seed plus 19 copies gives 20 records.
        JsonObject seed = backend.store().all("bluetoothRecords").get(0);
        for (int i = 0; i < 19; i++) {
            backend.store().add("bluetoothRecords", seed.deepCopy());
        }
        BLEOperateLogsActivity activity = open(BLEOperateLogsActivity.class, new Intent(RuntimeEnvironment.getApplication(), BLEOperateLogsActivity.class));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // The first page stops at 15 rows out of the 20.
        waitUntil(() -> rows(list) == 15);

        refresh.autoLoadMore();
        // The second page adds the remaining 5. The refresh layout returns to None when loading
        // finishes, so the next call below starts from an idle state.
        waitUntil(() -> rows(list) == 20 && refresh.getState() == RefreshState.None);
        // The second request asks for PageIndex 2.
        assertEquals(2, bodies(backend, "GetBluetoothRecordes").get(1).getAsJsonObject("query").get("PageIndex").getAsInt());
        // all 20 are there: no further page is asked for
        assertFalse(refresh.autoLoadMore());
    }
}
