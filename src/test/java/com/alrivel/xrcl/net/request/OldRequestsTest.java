/*
 * Tests the older request helpers LoginUtil and DriverUtil against a local backend that records
 * requests. The helpers run against a plain activity, their callbacks append names to events, and
 * waitUntil advances the main looper until the expected event arrives. The assertions then check
 * the posted JSON bodies, the values SpUtils stored, and the order refused request, login, resend
 * when a session has expired. The base URL is set as a system property in setUp and removed in
 * tearDown.
 */
package com.alrivel.xrcl.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alrivel.cyrotia.entity.DreiverInfo;
import com.alrivel.xrcl.utils.SpUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlevio.xrcl.entity.QueryInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** The older request helpers against the backend stand-in: what they post, store and hand to their callbacks. */
@RunWith(RobolectricTestRunner.class)
public class OldRequestsTest {
    private Backend backend;
    private Activity activity;
    /**
     * Callback names in the order they fired, cleared between phases of a test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        backend = Backend.start();
        // Publishes the backend's URL under backend.base before any request is made; tearDown
        // removes it so it does not outlive this test.
        System.setProperty("backend.base", backend.baseUrl());
        // A plain set-up activity serves as the context both for the helpers and for the SpUtils
        // reads.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("backend.base");
        backend.stop();
    }

    @Test
    public void loginPostsTheCredentialsAndStoresTheSession() {
        login("demo123");
        // A successful login fires only the plain onSuccess, not the car variant.
        assertEquals(List.of("success"), events);

        Backend.Request request = backend.requests().get(0);
        assertEquals("/json/GZIP/GetLoginInfo", request.path());
        // The login body wraps the credentials in an "info" object, with LoginType 1 taken from
        // the login call.
        JsonObject info = JsonParser.parseString(request.body()).getAsJsonObject().getAsJsonObject("info");
        assertEquals("demo", info.get("LogName").getAsString());
        assertEquals(1, info.get("LoginType").getAsInt());

        // On success the session is written to preferences: username, log_id 1001, person info and
        // login key.
        assertEquals("demo", SpUtils.getString(activity, "username"));
        assertEquals(1001, SpUtils.getInt(activity, "log_id", 0));
        assertTrue(SpUtils.getString(activity, "person_info").contains("演示用户"));
        assertNotNull(SpUtils.getString(activity, "login_key"));
    }

    @Test
    public void wrongPasswordIsReportedAndNothingStored() {
        login("wrong");
        assertEquals(List.of("error"), events);
        assertEquals("密码出错", ShadowToast.getTextOfLatestToast());
        // A refused login stores no key, so the read gives null.
        assertNull(SpUtils.getString(activity, "login_key"));
    }

    @Test
    public void refusedSessionLogsInAgainAndResendsWithTheNewKey() {
        login("demo123");
        String oldKey = SpUtils.getString(activity, "login_key");
        // The key is kept and then invalidated on the server; requests and events are cleared so
        // only the driver call's traffic counts.
        backend.expireSessions();
        backend.clearRequests();
        events.clear();

        DreiverInfo driver = new DreiverInfo();
        driver.Name = "张三";
        driver.Phone = "13900000009";
        DriverUtil.DealDriver(activity, new QueryInfo(), driver, new DriverUtil.DealDriverCallBack() {
            @Override public void onAfter() { events.add("after"); }
            @Override public void onOther(String msg) { events.add("other " + msg); }
            @Override public void onSuccess() { events.add("success"); }
        });
        waitUntil(() -> events.contains("success"));

        List<Backend.Request> requests = backend.requests();
        // Three requests: DealDriver refused with the old key, a fresh login, then DealDriver
        // again with the new key.
        assertEquals(3, requests.size());
        assertTrue(requests.get(0).path().endsWith("/json/DealDriver"));
        assertEquals(oldKey, key(requests.get(0)));
        assertTrue(requests.get(1).path().endsWith("/GetLoginInfo"));
        assertTrue(requests.get(2).path().endsWith("/json/DealDriver"));
        String newKey = SpUtils.getString(activity, "login_key");
        assertEquals(newKey, key(requests.get(2)));
        assertTrue(!newKey.equals(oldKey));
        JsonObject sent = JsonParser.parseString(requests.get(2).body()).getAsJsonObject().getAsJsonObject("driverInfo");
        assertEquals("张三", sent.get("Name").getAsString());
        // The resent driver was actually saved in the backend's store.
        assertNotNull(backend.store().find("drivers", "name", "张三"));
    }

    /**
     * Logs in as "demo" with login type 1 and waits until any callback fires, whether success or
     * error.
     */
    private void login(String password) {
        LoginUtil.login(activity, "demo", password, 1, new LoginUtil.LoginCallBack() {
            @Override public void onSuccess(com.lanlevio.xrcl.cyrotia.entity.CyroTiaLoginResult.CarInfo info) { events.add("car"); }
            @Override public void onSuccess() { events.add("success"); }
            @Override public void onError() { events.add("error"); }
        });
        waitUntil(() -> !events.isEmpty());
    }

    /**
     * Reads the top-level LoginKey field of a request's JSON body.
     */
    private static String key(Backend.Request request) {
        return JsonParser.parseString(request.body()).getAsJsonObject().get("LoginKey").getAsString();
    }

    /**
     * Polls the condition, idling the main looper 20 ms between checks so posted callbacks run,
     * and fails after 10 s of wall-clock time.
     */
    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
