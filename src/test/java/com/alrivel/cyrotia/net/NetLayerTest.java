/*
 * Tests the shared net layer against a local backend that records every request by path and body.
 * New-API login is called through NewHttpUtils and read with blockingFirst, and old-API login
 * through HttpUtils with a callback. A third test expires the session before calling getUserInfo
 * and checks the recorded order: getInfo, a login, then getInfo again. Each test's AppRun is
 * stopped in tearDown.
 */
package com.alrivel.cyrotia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.activity.ComponentActivity;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.entity.LoginInfo;
import com.alrivel.cyrotia.entity.newbean.BaseNetBean;
import com.alrivel.cyrotia.entity.newbean.NewLoginInfo;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.util.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;

/** The shared net layer against the backend stand-in: the new API, the old API and the auto-login. */
@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {
    /**
     * Each test gets a fresh AppRun, and its backend records the requests that the assertions
     * below read.
     */
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Request paths in arrival order, so indexOf finds the first time a path was called.
     */
    private List<String> paths() {
        return run.backend.requests().stream().map(Backend.Request::path).collect(Collectors.toList());
    }

    @Test
    public void newApiLoginSendsTheEncryptedPasswordAndComesBackParsed() {
        // blockingFirst waits on the test thread for the first emitted answer.
        BaseNetBean<NewLoginInfo> answer = NewHttpUtils.INSTANCE.login("demo", "demo123").blockingFirst();

        assertTrue(answer.isSuccess());
        assertEquals("demo", answer.getData().getLoginName());
        assertTrue(!answer.getData().getLoginKey().isEmpty());
        assertTrue(paths().contains("/api/umcp/app/xrcl/login"));
        // Body of the first login request, checked below to make sure it does not carry the plain
        // password.
        String body = run.backend.requests().get(paths().indexOf("/api/umcp/app/xrcl/login")).body();
        assertTrue("the password travels RSA-encrypted", !body.contains("demo123"));

        // A refused login reaches blockingFirst as a RuntimeException whose cause carries the
        // server's error message.
        try {
            NewHttpUtils.INSTANCE.login("demo", "nope").blockingFirst();
            throw new AssertionError("a wrong password logs in");
        } catch (RuntimeException e) {
            assertEquals("用户名或密码错误", e.getCause().getMessage());
        }
    }

    @Test
    public void oldApiLoginHandsTheParsedResultToItsCallback() {
        // A fully set-up activity, passed to HttpUtils as the request's owner.
        ComponentActivity owner = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        LoginInfo query = new LoginInfo();
        query.LogName = "demo";
        query.Password = "demo123";
        // One-element arrays let the anonymous callback store its outcome for the checks after the
        // wait.
        LoginInfo[] got = new LoginInfo[1];
        Throwable[] failed = new Throwable[1];
        HttpUtils.login(owner, query, new HttpResultCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo result) {
                got[0] = result;
            }

            @Override
            public void onError(Throwable e) {
                failed[0] = e;
            }
        });
        // Waits until either callback has fired, so a failure shows up in the assertion below and
        // not as a timeout.
        AppRun.waitFor(() -> got[0] != null || failed[0] != null);

        assertEquals(null, failed[0]);
        assertTrue(got[0].LoginKey != null && !got[0].LoginKey.isEmpty());
        assertTrue(paths().contains("/json/GZIP/GetLoginInfo"));
    }

    @Test
    public void anExpiredSessionLogsInAgainAndRepeatsTheCall() throws Exception {
        // Logs in to get a key, then has the backend refuse it, and clears the log so only the
        // calls that follow are recorded.
        AppRun.logIn();
        String key = LoginManager.INSTANCE.getLoginKey();
        run.backend.expireSessions();
        run.backend.clearRequests();

        NewLoginInfo info = NewHttpUtils.INSTANCE.getUserInfo().blockingFirst();

        assertEquals("demo", info.getLoginName());
        List<String> paths = paths();
        int first = paths.indexOf("/api/umcp/app/xrcl/user/getInfo");
        int login = paths.indexOf("/api/umcp/app/xrcl/login");
        // The refused getInfo must come before the login it triggered.
        assertTrue(first >= 0 && login > first);
        // A getInfo recorded after the login shows the original call was sent again.
        assertTrue("the call is repeated after the login", paths.subList(login + 1, paths.size()).contains(paths.get(first)));
        // The fresh login stored a different key.
        assertTrue(!key.equals(LoginManager.INSTANCE.getLoginKey()));
    }
}
