/*
 * Tests the feedback screen against a backend that is started and logged in before each test and
 * stopped after it. One test fills in the title, content and phone, submits, and checks three
 * things: the success toast, that the screen finishes, and the single stored suggestion. The other
 * submits with the title missing, then with the content missing. It checks each refusal toast and
 * that no AddSuggestion request reaches the backend.
 */
package com.alrivel.cyrotia.activity.setting;

import static com.alrivel.cyrotia.activity.main.ShellTestBackend.login;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.requests;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.ShellTestBackend;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class OpinionActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = ShellTestBackend.start();
        login(backend);
    }

    @After
    public void tearDown() {
        ShellTestBackend.stop(backend);
    }

    /**
     * Casts the found view to EditText, so an id that names any other kind of view throws
     * ClassCastException instead of typing.
     */
    private static void type(OpinionActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aSuggestionReachesTheServiceWithTheContactAppended() {
        // setup() drives the screen through create, start and resume, so its views and click
        // listeners exist before any typing.
        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class).setup().get();
        type(opinion, R.id.et_title, "地图加载慢");
        type(opinion, R.id.et_content, "切换卫星图时很慢");
        type(opinion, R.id.et_phone, "13800000001");

        assertEquals("提交成功!", toastAfter(() -> opinion.findViewById(R.id.btn_submit).performClick()));
        assertTrue(opinion.isFinishing());
        List<JsonObject> stored = backend.store().all("suggestions");
        assertEquals(1, stored.size());
        assertEquals("地图加载慢", stored.get(0).get("Title").getAsString());
        // The stored Content is the typed content, then a newline and a user-name line that is
        // empty here, then a phone line with the typed number.
        assertEquals("切换卫星图时很慢\n用户名：\n手机号：13800000001", stored.get(0).get("Content").getAsString());
    }

    @Test
    public void titleAndContentAreRequired() {
        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class).setup().get();
        type(opinion, R.id.et_content, "内容");
        // Content is filled and the title left empty, so only the title check can fail.
        assertEquals("请输入标题", toastAfter(() -> opinion.findViewById(R.id.btn_submit).performClick()));

        type(opinion, R.id.et_title, "标题");
        // The title is now set and the content cleared, to reach the content check.
        type(opinion, R.id.et_content, "");
        assertEquals("请输入内容", toastAfter(() -> opinion.findViewById(R.id.btn_submit).performClick()));
        // Both refusals happen before anything is sent, so the backend has recorded no
        // AddSuggestion request.
        assertTrue(requests(backend, "AddSuggestion").isEmpty());
    }
}
