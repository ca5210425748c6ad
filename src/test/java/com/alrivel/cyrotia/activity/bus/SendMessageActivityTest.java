/*
 * Robolectric tests for sending a text command to a car's terminal from SendMessageActivity, with
 * a fake backend started and logged into per test. open seeds one earlier command into the store,
 * launches the screen through an ActivityController and waits until the list shows that command.
 * The tests then use the message field and the send button, and check the list, the recorded
 * DealTerminalCommand request and the store. tearDown takes the activity through pause, stop and
 * destroy before stopping the backend.
 */
package com.alrivel.cyrotia.activity.bus;

import static com.alrivel.cyrotia.activity.bus.detail.DetailTestBackend.car;
import static com.alrivel.cyrotia.activity.bus.detail.DetailTestBackend.requests;
import static com.alrivel.cyrotia.activity.bus.detail.DetailTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.detail.DetailTestBackend;
import com.alrivel.cyrotia.entity.TerminalCommand;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SendMessageActivityTest {

    private Backend backend;
    /**
     * Kept so tearDown can end the activity's lifecycle; it stays null if a test never calls open.
     */
    private ActivityController<SendMessageActivity> controller;

    @Before
    public void setUp() {
        backend = DetailTestBackend.startAndLogin();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        DetailTestBackend.stop(backend);
    }

    /**
     * Opened as the alarm and message lists' "send message" menu opens it: the car under "Object".
     * The car has one command sent before; it is listed before the user writes, so the list's
     * answer cannot overwrite the new command's row. (The refresh state cannot tell: it is None
     * before the refresh starts as well as after it ends, and the answer may come after setup.)
     */
    private SendMessageActivity open() {
        // The seeded command belongs to SOID 10001, the car opened below, so the first load yields
        // exactly one row.
        backend.store().add("commands", JsonParser.parseString("{\"ID\":1,\"SOID\":10001,\"MSGType\":[1],\"Type\":1,"
                + "\"Content\":\"明早八点发车\",\"iStatus\":2,\"Status\":\"已送达\",\"SendTime\":\"2024-05-01 08:00:00\"}").getAsJsonObject());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class);
        intent.putExtra("Object", car("粤B12345"));
        controller = Robolectric.buildActivity(SendMessageActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        waitUntil(() -> commands(list).size() == 1);
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    private static List<TerminalCommand> commands(RecyclerView list) {
        // Reads the adapter's backing data rather than laid-out views, so no measure or layout is
        // needed.
        return ((BaseQuickAdapter<TerminalCommand, ?>) list.getAdapter()).getData();
    }

    @Test
    public void textReachesTheTerminal() {
        SendMessageActivity activity = open();
        EditText message = activity.findViewById(R.id.et_message);
        message.setText("前方路段施工，请绕行");
        activity.findViewById(R.id.btn_send).performClick();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Two rows means the seeded command plus the new one, and the new one is at index 0, so
        // new commands are listed first.
        waitUntil(() -> commands(list).size() == 2);
        assertEquals("前方路段施工，请绕行", commands(list).get(0).Content);
        // Parses the first recorded DealTerminalCommand body; its "command" object must carry the
        // typed text, SOID 10001 and message type 1.
        JsonObject body = JsonParser.parseString(requests(backend, "DealTerminalCommand").get(0).body()).getAsJsonObject();
        JsonObject command = body.getAsJsonObject("command");
        assertEquals("前方路段施工，请绕行", command.get("Content").getAsString());
        assertEquals(10001, command.get("SOID").getAsInt());
        assertEquals(1, command.getAsJsonArray("MSGType").get(0).getAsInt());
        // The store holds the seeded command plus the one just sent.
        assertEquals(2, backend.store().all("commands").size());
        // A successful send clears the field.
        assertEquals("", message.getText().toString());
    }

    @Test
    public void emptyTextIsRefused() {
        SendMessageActivity activity = open();
        EditText message = activity.findViewById(R.id.et_message);
        // Send is pressed with the field untouched; the refusal shows as the field's error, and no
        // request is made.
        activity.findViewById(R.id.btn_send).performClick();

        assertEquals("请输入消息内容", message.getError().toString());
        assertTrue(requests(backend, "DealTerminalCommand").isEmpty());
    }
}
