/*
 * Robolectric tests for ElectronicLocksActivity, run against a fake backend that setUp starts and
 * logs into and tearDown stops. openLocks builds the launch intent with the cached car under
 * "Object" and the lock IDs as a string list, then opens the screen through the backend helper.
 * The first test checks the lock card and the record list. It then sends an unseal, reads the
 * SetElock body the backend recorded, and refreshes to see the new record. The second test checks
 * that a command without a lock ID is refused before any request is made.
 */
package com.alrivel.cyrotia.activity.bus;

import static com.alrivel.cyrotia.activity.history.TrackTestBackend.bodies;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.cacheCars;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.dialogMessage;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.open;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.rows;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.toastAfter;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.history.TrackTestBackend;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** A car's electronic locks, opened from the car's detail with the car and its lock IDs. */
@RunWith(RobolectricTestRunner.class)
public class ElectronicLocksActivityTest {

    /**
     * Started anew for each test and stopped after it; bodies reads the requests it recorded.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TrackTestBackend.startAndLogin();
    }

    @After
    public void tearDown() throws Exception {
        TrackTestBackend.stop(backend);
    }

    /**
     * With no IDs the extra is an empty list, which is the case aCommandNeedsALockId relies on.
     */
    private ElectronicLocksActivity openLocks(String... lockIds) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElectronicLocksActivity.class)
                .putExtra("Object", cacheCars("粤B12345")).putStringArrayListExtra("String_Array", new ArrayList<>(List.of(lockIds)));
        return open(ElectronicLocksActivity.class, intent);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void lockStateAndRecordsShowAndAnUnsealIsSent() {
        ElectronicLocksActivity activity = openLocks("EL0001");
        assertEquals("粤B12345", activity.getTitle().toString());
        View info = activity.findViewById(R.id.llt_lock_info);
        RecyclerView records = activity.findViewById(R.id.recyclerView);
        // Waits for three things: the lock card is visible, the adapter has one record, and that
        // record is laid out, because getChildAt(0) below reads a bound row view.
        waitUntil(() -> info.getVisibility() == View.VISIBLE && rows(records) == 1 && records.getChildCount() == 1);
        assertEquals("EL0001", text(activity.getWindow().getDecorView(), R.id.tv_lock_id));
        assertEquals("关锁", text(info, R.id.tv_is_lock));
        assertEquals("85%", text(info, R.id.tv_battery));
        assertEquals("已施封", text(info, R.id.tv_lock_status));
        assertEquals("关", text(records.getChildAt(0), R.id.tv_status));
        assertEquals("施封成功", text(records.getChildAt(0), R.id.tv_result));

        activity.findViewById(R.id.btn_unlock).performClick();
        waitUntil(() -> "指令已成功发送".equals(dialogMessage()));
        // get(0) is the first SetElock body recorded, and this test sends only one command before
        // this point.
        JsonObject sent = bodies(backend, "SetElock").get(0).getAsJsonObject("elock");
        assertEquals(10001, sent.get("SOID").getAsInt());
        assertEquals(1, sent.get("SetType").getAsInt());

        // pulling the list down brings the new record first
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh();
        // Waits on both the count and the top row's state, so a reload that has not yet put the
        // unseal's record first cannot pass.
        waitUntil(() -> rows(records) == 2 && "开".equals(text(records.getChildAt(0), R.id.tv_status)));
        assertEquals("解封指令已下发", text(records.getChildAt(0), R.id.tv_result));
    }

    @Test
    public void aCommandNeedsALockId() {
        ElectronicLocksActivity activity = openLocks();
        // With no lock ID the popup toggle stays hidden, and the lock button answers with a toast
        // instead of a request.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_show_pop).getVisibility());
        assertEquals("请输入电子锁ID", toastAfter(() -> activity.findViewById(R.id.btn_lock).performClick()));
        assertTrue(bodies(backend, "SetElock").isEmpty());
    }
}
