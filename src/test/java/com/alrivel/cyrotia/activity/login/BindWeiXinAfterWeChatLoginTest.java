/*
 * Tests WeChat login for a WeChat identity that no account has yet. The test answers the SDK's
 * authorisation by sending a response bundle through the SDK channel to this app, then follows
 * WXEntryActivity to the bind screen. There it binds the code to the demo account by user name and
 * password. It finally checks that the main screen opens and that the backend stored the code as
 * demo's openId.
 */
package com.alrivel.cyrotia.activity.login;

import static com.alrivel.cyrotia.activity.start.AppRun.follow;
import static com.alrivel.cyrotia.activity.start.AppRun.nextStarted;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.NewMainActivity;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A WeChat no account has yet is bound to the account the user logs in with on the bind screen. */
@RunWith(RobolectricTestRunner.class)
public class BindWeiXinAfterWeChatLoginTest {
    /**
     * One AppRun per test instance; stop() in tearDown ends what it started.
     */
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void theBindingIsStoredAndTheUserGoesOn() {
        AppRun.returningUser();
        AppRun.start();
        LoginActivity login = follow(LoginActivity.class);
        // Clicking starts the authorisation request; the reply is not produced by the click, so
        // the test builds and sends it below.
        login.findViewById(R.id.btn_login_by_wechat).performClick();
        // WeChat (an app this host lacks) answers the authorisation with its code through the SDK's channel
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = "wx-new";
        Bundle answer = new Bundle();
        // toBundle writes the response fields, including the code, into the bundle the channel
        // carries.
        granted.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addressing the message to this app's own package makes the channel deliver the response
        // here.
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = answer;
        MMessageActV2.send(app, args);
        // Following WXEntryActivity lets it handle the delivered response and start the bind
        // screen.
        follow(WXEntryActivity.class);

        // The bind screen's intent is kept, because the same intent is needed to hand the result
        // back to the login screen.
        Intent bindScreen = nextStarted();
        BindWeiXinActivity bind = Robolectric.buildActivity(BindWeiXinActivity.class, bindScreen).setup().get();
        ((EditText) bind.findViewById(R.id.et_user_name)).setText("demo");
        ((EditText) bind.findViewById(R.id.et_password)).setText("demo123");
        // The bind handler is called directly; it takes a view argument, which is passed as null
        // here.
        bind.onBind(null);
        waitFor(bind::isFinishing);
        // Robolectric does not route a finished activity's result to its caller, so the login
        // screen is given the result by hand.
        shadowOf(login).receiveResult(bindScreen, shadowOf(bind).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

        follow(NewMainActivity.class);
        // The code sent as the WeChat answer ends up as demo's openId in the backend's users.
        assertEquals("wx-new", run.backend.store().find("users", "loginName", "demo").get("openId").getAsString());
    }
}
