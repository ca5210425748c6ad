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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SendMessageActivityTest {

    private Backend backend;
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

    /** Opened as the alarm and message lists' "send message" menu opens it: the car under "Object". */
    private SendMessageActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class);
        intent.putExtra("Object", car("粤B12345"));
        controller = Robolectric.buildActivity(SendMessageActivity.class, intent).setup();
        // The commands sent before are listed (the list's refresh ends with the answer) before the
        // user writes, so that answer cannot overwrite the new command's row.
        SmartRefreshLayout refresh = controller.get().findViewById(R.id.refreshLayout);
        waitUntil(() -> !requests(backend, "GetTerminalCommandList").isEmpty() && refresh.getState() == RefreshState.None);
        return controller.get();
    }

    @Test
    public void textReachesTheTerminal() {
        SendMessageActivity activity = open();
        EditText message = activity.findViewById(R.id.et_message);
        message.setText("前方路段施工，请绕行");
        activity.findViewById(R.id.btn_send).performClick();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        JsonObject body = JsonParser.parseString(requests(backend, "DealTerminalCommand").get(0).body()).getAsJsonObject();
        JsonObject command = body.getAsJsonObject("command");
        assertEquals("前方路段施工，请绕行", command.get("Content").getAsString());
        assertEquals(10001, command.get("SOID").getAsInt());
        assertEquals(1, command.getAsJsonArray("MSGType").get(0).getAsInt());
        assertEquals(1, backend.store().all("commands").size());
        assertEquals("", message.getText().toString());
    }

    @Test
    public void emptyTextIsRefused() {
        SendMessageActivity activity = open();
        EditText message = activity.findViewById(R.id.et_message);
        activity.findViewById(R.id.btn_send).performClick();

        assertEquals("请输入消息内容", message.getError().toString());
        assertTrue(requests(backend, "DealTerminalCommand").isEmpty());
    }
}
