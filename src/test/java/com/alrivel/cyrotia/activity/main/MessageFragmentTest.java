/*
 * Tests of the message tab of the new home. setUp starts the alarm fake backend with a logged-in
 * user and adds two unread messages stamped now: a type-5 message for car 10002 and a type-7 alarm
 * message. openMessageTab builds the home, selects the message item and waits until the
 * MessageFragment has a view, then returns its list. The tests wait for eight rows, read rows by
 * position, and check the requests sent, the row texts, the unread dots and the intent a category
 * row starts.
 */
package com.alrivel.cyrotia.activity.main;

import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.add;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.items;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.lastBody;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.nextStarted;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.requests;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.row;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.text;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.message.AlarmTestBackend;
import com.alrivel.cyrotia.activity.message.MessageContentListActivity;
import com.blankj.utilcode.util.TimeUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.Backend;

/**
 * The message tab of the main screen: the message categories the backend holds (alarm messages
 * left out) and below them the alarms of the user's cars; a category opens its messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = AlarmTestBackend.startAndLogin();
        // Stamped with the current time and unread, this makes "停机提醒" the newest category, so it
        // is row 0 with a visible dot.
        add(backend, "messages", "{\"MessageID\":\"m-5\",\"SendTime\":\"" + TimeUtils.getNowString() + "\",\"Title\":\"粤B67890 欠费停机\","
                + "\"MessageBody\":\"粤B67890 已欠费停机\",\"MessageType\":5,\"MessageTypeText\":\"停机提醒\",\"PrimaryID\":\"10002\",\"IsRead\":0}");
        // A type-7 message; the tests expect it to be left out of the categories, so it shows only
        // that alarm messages are skipped.
        add(backend, "messages", "{\"MessageID\":\"m-7\",\"SendTime\":\"" + TimeUtils.getNowString() + "\",\"Title\":\"超速报警\","
                + "\"MessageBody\":\"{}\",\"MessageType\":7,\"MessageTypeText\":\"报警消息\",\"PrimaryID\":\"al-1\",\"IsRead\":0}");
    }

    @After
    public void tearDown() {
        AlarmTestBackend.stop(backend);
    }

    private RecyclerView openMessageTab() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_message);
        // The lambda cannot assign a local, so the found list carries the RecyclerView out;
        // waitUntil returns only after one add, so get(0) holds it.
        List<RecyclerView> found = new ArrayList<>();
        waitUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MessageFragment && f.getView() != null) {
                    found.add(f.getView().findViewById(R.id.recyclerView));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    @Test
    public void showsTheBackendsCategoriesThenTheAlarms() {
        RecyclerView list = openMessageTab();
        // The six messages that are not alarms (type 7), newest first, then the latest alarm of
        // each of the company's cars (the GROUP query), newest first.
        waitUntil(() -> items(list) == 8);
        assertFalse(requests(backend, "GetMessageList").isEmpty());
        // The alarm request's "data.etype" must be "GROUP", the query that yields one latest alarm
        // per car.
        assertEquals("GROUP", lastBody(backend, "alarm/getList").getAsJsonObject("data").get("etype").getAsString());

        List<String> categories = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            categories.add(text(row(list, i), R.id.tv_title));
        }
        // Only the first three categories are compared in order; the two after them are compared
        // as a set.
        assertEquals(List.of("停机提醒", "电子锁消息", "上报消息"), categories.subList(0, 3));
        // Two days old both.
        assertEquals(Set.of("到期提醒", "订单消息"), new HashSet<>(categories.subList(3, 5)));
        assertEquals("服务消息", categories.get(5));
        assertEquals("粤B67890 欠费停机", text(row(list, 0), R.id.tv_content));
        // The unread dot of an unread category, none on a read one.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_point).getVisibility());
        // A read category keeps its dot's space (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, row(list, 5).findViewById(R.id.iv_point).getVisibility());

        View alarm = row(list, 6);
        // Alarm rows show the plate as title and the speed text as content, in the alarm list's
        // order.
        assertEquals("粤B12345", text(alarm, R.id.tv_title));
        assertEquals("车速95km/h，超过限速80km/h", text(alarm, R.id.tv_content));
        assertEquals("粤B67890", text(row(list, 7), R.id.tv_title));
    }

    @Test
    public void aCategoryOpensItsMessages() {
        RecyclerView list = openMessageTab();
        waitUntil(() -> items(list) == 8);
        View category = row(list, 0);
        // The row opens MessageContentListActivity with the category's type (5), its PrimaryID
        // ("10002") and its title under "CompanyName".
        category.performClick();

        Intent intent = nextStarted();
        assertEquals(MessageContentListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("Int", 0));
        assertEquals("10002", intent.getStringExtra("String"));
        assertEquals("停机提醒", intent.getStringExtra("CompanyName"));
        // Read locally once opened.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.iv_point).getVisibility());
    }
}
