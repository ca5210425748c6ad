/*
 * Seeds one e-lock message with type 31, primary ID 31001 and SOID 10001, opens
 * MessageContentListActivity with extras matching it as the message tab would, and taps the notice
 * through to ElockMessageListActivity. The records list queries GetELockApplyRecords keyed by the
 * car, and a tapped record opens ElockMessageDetailActivity for a result. With the open-lock code
 * in place the 确认开锁 button sends SetElock, the stored application turns handled and the record
 * goes back to the list. With the code removed from the stored permit codes, the button is shown
 * but stays disabled.
 */
package com.alrivel.cyrotia.activity.message.elock;

import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.add;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.items;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.lastBody;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.loadRegister;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.loaded;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.openNext;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.requests;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.row;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.text;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.message.AlarmTestBackend;
import com.alrivel.cyrotia.activity.message.MessageContentListActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

/**
 * An e-lock notice opens the lock's application records; an application is confirmed from its
 * detail when the user holds the permit for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ElockMessageListActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = AlarmTestBackend.startAndLogin();
        add(backend, "messages", "{\"MessageID\":\"m-31\",\"SendTime\":\"2026-01-05 09:00:00\",\"Title\":\"电子锁01\","
                + "\"MessageBody\":\"王师傅申请解封\",\"MessageType\":31,\"MessageTypeText\":\"电子锁消息\",\"PrimaryID\":\"31001\","
                + "\"IsRead\":0,\"SOID\":10001,\"LockType\":1}");
    }

    @After
    public void tearDown() {
        AlarmTestBackend.stop(backend);
    }

    /** The e-lock notices as the message tab opens them, then the records behind the first. */
    private ElockMessageListActivity openRecords() {
        // The extras mirror the seeded message: PrimaryID as String, MessageType as Int and
        // MessageTypeText as CompanyName.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageContentListActivity.class)
                .putExtra("String", "31001").putExtra("Int", 31).putExtra("CompanyName", "电子锁消息").putExtra("Boolean", false);
        MessageContentListActivity notices = Robolectric.buildActivity(MessageContentListActivity.class, intent).setup().get();
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        // The single row must be bound and show the message body before it is tapped.
        waitUntil(() -> items(list) == 1 && list.findViewHolderForAdapterPosition(0) != null
                && "王师傅申请解封".equals(text(row(list, 0), R.id.tv_content)));
        row(list, 0).performClick();
        return openNext(ElockMessageListActivity.class);
    }

    @Test
    public void confirmingAnApplicationOpensTheLockAndMarksItHandled() {
        // DKDZS is added to the stored menu codes before any screen opens.
        backend.store().list("menuCodes").add("DKDZS");
        ElockMessageListActivity records = openRecords();
        loadRegister(records);
        assertEquals("电子锁01", records.getToolbar().getTitle().toString());
        RecyclerView list = records.findViewById(R.id.recyclerView);
        waitUntil(() -> items(list) == 1 && list.findViewHolderForAdapterPosition(0) != null);
        // The records query's Key is the car's SOID 10001 from the seeded message, sent as a
        // string.
        assertEquals("10001", lastBody(backend, "GetELockApplyRecords").getAsJsonObject("query").get("Key").getAsString());
        Toolbar card = row(list, 0).findViewById(R.id.toolbar);
        assertEquals("电子锁01（解封）", card.getTitle().toString());
        assertEquals("操作人：王师傅", text(row(list, 0), R.id.tv_operation_person));

        row(list, 0).performClick();
        // The detail is started for a result, so its intent is taken from the for-result queue and
        // kept to return the result below.
        ShadowActivity.IntentForResult forResult = shadowOf(records).getNextStartedActivityForResult();
        ElockMessageDetailActivity detail = Robolectric.buildActivity(ElockMessageDetailActivity.class, forResult.intent).setup().get();
        Button commit = detail.findViewById(R.id.btn_commit);
        // Both the detail request and its reply are awaited before the button is read.
        waitUntil(() -> !requests(backend, "GetELockApplyRecordDetail").isEmpty() && loaded());
        assertEquals("确认开锁", commit.getText().toString());
        assertTrue(commit.isEnabled());

        commit.performClick();
        // The button text turning to 已处理 marks that the backend's reply has been handled.
        waitUntil(() -> "已处理".equals(commit.getText().toString()));
        JsonObject sent = lastBody(backend, "SetElock").getAsJsonObject("elock");
        assertEquals("ea-1", sent.get("ReportGUID").getAsString());
        assertEquals(1, sent.get("SetType").getAsInt());
        assertEquals("EL0001", sent.get("LockID").getAsString());
        // The stored application ea-1 now has iStatus 1, the value the list is expected to show
        // after the result comes back.
        assertEquals(1, backend.store().find("elockApplies", "GUID", "ea-1").get("iStatus").getAsInt());
        assertFalse(commit.isEnabled());

        // The list takes the handled record back in place of the tapped one.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Delivers the detail's result intent to the list as the reply to its for-result start.
        shadowOf(records).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals(1, ((ElockMessageListAdapter) list.getAdapter()).getItem(0).iStatus);
    }

    @Test
    public void withoutThePermitTheApplicationCannotBeConfirmed() {
        // The seed's permit codes give every user the open-lock permit: this company has it not.
        assertTrue(backend.store().list("permitCodes").remove(new JsonPrimitive("DKDZS")));
        ElockMessageListActivity records = openRecords();
        loadRegister(records);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        waitUntil(() -> items(list) == 1 && list.findViewHolderForAdapterPosition(0) != null);
        row(list, 0).performClick();
        ElockMessageDetailActivity detail = openNextForResult(records);
        Button commit = detail.findViewById(R.id.btn_commit);
        waitUntil(() -> !requests(backend, "GetELockApplyRecordDetail").isEmpty() && loaded());
        assertEquals("确认开锁", commit.getText().toString());
        // Without the permit the same button is shown but cannot be pressed.
        assertFalse(commit.isEnabled());
    }

    /**
     * Builds the detail from the activity's next for-result intent without keeping that intent,
     * for tests that do not return a result.
     */
    private static ElockMessageDetailActivity openNextForResult(Activity from) {
        return Robolectric.buildActivity(ElockMessageDetailActivity.class,
                shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
    }
}
