/*
 * Drives a car's alarm list the way the message tab reaches it. MessageContentListActivity gets
 * the car's extras, finishes itself and starts AlarmDetailListActivity, which the tests open. Each
 * test then checks the adapter data against the JSON bodies the backend received on alarm/getList.
 * setUp seeds five extra alarms on top of the seed's two, with times and handled flags chosen so
 * that paging order and the untreated filter give known results.
 */
package com.alrivel.cyrotia.activity.message;

import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.addAlarm;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.lastBody;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.openNext;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.row;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.text;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.adapter.AlarmDetailListAdapter;
import com.alrivel.cyrotia.entity.newbean.AlarmInfo;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * A car's alarms, as the message tab opens them: five a page, newest first, more on load-more,
 * and narrowed by the filter.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmDetailListActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        // Logs in and caches the cars and their positions, then clears the request log, so
        // lastBody sees only the screen's own requests.
        backend = AlarmTestBackend.startAndLogin();
        // Car 10001 has seven alarms: the seed's two and five more, the older ones handled.
        for (int i = 1; i <= 5; i++) {
            // The time is i hours before now, so al-h1 is the newest added alarm and al-h5 the
            // oldest.
            String time = TimeUtils.getStringByNow(-i, TimeConstants.HOUR);
            // Only i = 4 and i = 5 get YES, so al-h4 and al-h5 are the handled ones.
            addAlarm(backend, "al-h" + i, "{\"alarmTime\":\"" + time + "\",\"startTime\":\"" + time + "\",\"endTime\":\"" + time + "\","
                    + "\"personHandleStatus\":\"" + (i > 3 ? "YES" : "NO") + "\"}");
        }
    }

    @After
    public void tearDown() {
        AlarmTestBackend.stop(backend);
    }

    /** The car's alarm row in the message tab opens its alarms: the list goes on to the alarm pages. */
    private AlarmDetailListActivity open() {
        // The extras carry the car id 10001, an alarm count of 7 and the plate used as the title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageContentListActivity.class)
                .putExtra("String", "10001").putExtra("Int", 7).putExtra("CompanyName", "粤B12345").putExtra("Boolean", false);
        MessageContentListActivity alarms = Robolectric.buildActivity(MessageContentListActivity.class, intent).setup().get();
        assertTrue(alarms.isFinishing());
        AlarmDetailListActivity list = openNext(AlarmDetailListActivity.class);
        // The title shows the CompanyName extra, so the extras reached the list screen.
        assertEquals("粤B12345", list.getToolbar().getTitle().toString());
        return list;
    }

    private static List<String> guids(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's data rather than attached rows, so off-screen alarms are counted
        // too.
        for (AlarmInfo alarm : ((AlarmDetailListAdapter) list.getAdapter()).getData()) out.add(alarm.getAlarmGUID());
        return out;
    }

    @Test
    public void pagesThroughTheCarsAlarms() {
        AlarmDetailListActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> guids(list).size() == 5);
        assertEquals(List.of("al-1", "al-h1", "al-h2", "al-h3", "al-h4"), guids(list));
        JsonObject asked = lastBody(backend, "alarm/getList");
        assertEquals(5, asked.get("pageSize").getAsInt());
        assertEquals(1, asked.get("pageIndex").getAsInt());
        // soids is sent as a JSON array holding the one car id from the intent.
        assertEquals("[10001]", asked.getAsJsonObject("data").get("soids").toString());
        assertEquals("超速报警", text(row(list, 0), R.id.tv_alarm_title));
        assertEquals("人工未处理", text(row(list, 0), R.id.btn_handle_alarm));

        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // Also waits for the refresh state to return to None, so the next autoLoadMore is not
        // dropped while the layout is still loading.
        waitUntil(() -> guids(list).size() == 7 && refresh.getState() == RefreshState.None);
        // The second page holds the two oldest alarms: al-h5, five hours old, then al-2.
        assertEquals(List.of("al-h5", "al-2"), guids(list).subList(5, 7));
        assertEquals(2, lastBody(backend, "alarm/getList").get("pageIndex").getAsInt());

        // An empty page ends the paging.
        refresh.autoLoadMore();
        // Page 3 is requested and comes back empty, so the list stays at seven.
        waitUntil(() -> lastBody(backend, "alarm/getList").get("pageIndex").getAsInt() == 3 && !refresh.isLoading());
        assertEquals(7, guids(list).size());
        // autoLoadMore returns false here, so the layout starts no further load after the empty
        // page.
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void theFilterNarrowsTheAlarms() {
        AlarmDetailListActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> guids(list).size() == 5);

        Button filter = screen.findViewById(R.id.btn_filter);
        filter.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.chip_deal_status_untreated).performClick();
        popup.dismiss();
        assertEquals("未处理", filter.getText().toString());

        // String.valueOf gives the element's JSON text, quotes included, and "null" when status is
        // missing. Four items remain: al-h4 and al-h5 were handled, and al-2 drops out as well.
        waitUntil(() -> String.valueOf(lastBody(backend, "alarm/getList").getAsJsonObject("data").get("status")).equals("\"UNTREATED\"")
                && guids(list).size() == 4);
        assertEquals(List.of("al-1", "al-h1", "al-h2", "al-h3"), guids(list));
    }
}
