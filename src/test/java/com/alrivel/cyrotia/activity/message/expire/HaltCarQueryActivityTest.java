/*
 * Tests the path from an arrears-shutdown notice for car 10002 to the halted-car screen, and from
 * there to recharge. Each test starts a logged-in test backend and seeds one unread type-5 notice.
 * openFromNotice opens the notice list as the message tab would, clicks the first row and returns
 * the halted-car screen. The two tests then differ only in whether the backend's car 10002 carries
 * the ARREARSSHUTDOWN status when that screen queries.
 */
package com.alrivel.cyrotia.activity.message.expire;

import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.add;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.items;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.lastBody;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.nextStarted;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.openNext;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.row;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.text;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.account.BusRechargeActivity;
import com.alrivel.cyrotia.activity.message.AlarmTestBackend;
import com.alrivel.cyrotia.activity.message.MessageContentListActivity;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * A shutdown notice opens the cars halted for arrears, and recharge leads to the car recharge
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HaltCarQueryActivityTest {

    /**
     * A fresh backend is started for each test and stopped in tearDown, so store edits made in one
     * test do not reach the next.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = AlarmTestBackend.startAndLogin();
        // The notice is linked to car 10002 through PrimaryID, and its body is the text
        // openFromNotice waits for in row 0.
        add(backend, "messages", "{\"MessageID\":\"m-5\",\"SendTime\":\"" + TimeUtils.getNowString() + "\",\"Title\":\"欠费停机\","
                + "\"MessageBody\":\"粤B67890 已欠费停机\",\"MessageType\":5,\"MessageTypeText\":\"停机提醒\",\"PrimaryID\":\"10002\",\"IsRead\":0}");
    }

    @After
    public void tearDown() {
        AlarmTestBackend.stop(backend);
    }

    /**
     * The notices of car 10002's service (this shutdown notice, then the seed's expiry reminder), as
     * the message tab opens them, and the halted cars behind the first.
     */
    private HaltCarQueryActivity openFromNotice() {
        // The extras are those the message tab passes: the car id under "String", the message type
        // 5 under "Int", and the tab title under "CompanyName".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageContentListActivity.class)
                .putExtra("String", "10002").putExtra("Int", 5).putExtra("CompanyName", "停机提醒").putExtra("Boolean", false);
        MessageContentListActivity notices = Robolectric.buildActivity(MessageContentListActivity.class, intent).setup().get();
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        // Two rows are expected, this notice and one already in the seed. The view-holder check
        // matters because a row can be counted before it is laid out, and text() needs a bound
        // row.
        waitUntil(() -> items(list) == 2 && list.findViewHolderForAdapterPosition(0) != null
                && "粤B67890 已欠费停机".equals(text(row(list, 0), R.id.tv_content)));
        assertEquals("欠费停机", text(row(list, 0), R.id.tv_title));
        // Clicking a shutdown notice starts HaltCarQueryActivity, which openNext builds and
        // returns.
        row(list, 0).performClick();
        return openNext(HaltCarQueryActivity.class);
    }

    @Test
    public void haltedCarsLeadToRecharge() {
        // The status is set in the store before the screen opens, so the fee-car query already
        // returns car 10002 as halted.
        backend.store().find("cars", "soid", 10002).addProperty("serviceStatus", "ARREARSSHUTDOWN");
        HaltCarQueryActivity halted = openFromNotice();
        TextView count = halted.findViewById(R.id.tv_count);
        waitUntil(() -> "数量1".equals(count.getText().toString()));

        // The screen asks for both arrears-shutdown and number-protection cars, in that order.
        JsonArray asked = lastBody(backend, "pay/getFeeCarList").getAsJsonArray("serviceStatusList");
        assertEquals("[\"ARREARSSHUTDOWN\",\"NUMBERPROTECTION\"]", asked.toString());
        RecyclerView list = halted.findViewById(R.id.recyclerView);
        assertEquals("粤B67890", text(row(list, 0), R.id.tv_car_number));

        Button recharge = halted.findViewById(R.id.btn_recharge);
        assertTrue(recharge.isEnabled());
        recharge.performClick();
        Intent next = nextStarted();
        assertEquals(BusRechargeActivity.class.getName(), next.getComponent().getClassName());
        // Recharge opens BusRechargeActivity with 3 under "Int".
        assertEquals(3, next.getIntExtra("Int", 0));
    }

    @Test
    public void withoutHaltedCarsRechargeStaysOff() {
        // The store is left unchanged here, so the query finds no halted car, the count shows 0,
        // and the recharge button stays disabled.
        HaltCarQueryActivity halted = openFromNotice();
        TextView count = halted.findViewById(R.id.tv_count);
        waitUntil(() -> "数量0".equals(count.getText().toString()));
        assertFalse(halted.findViewById(R.id.btn_recharge).isEnabled());
    }
}
