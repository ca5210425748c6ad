/*
 * Tests the launch screen. A fresh AppRun per test starts from a first install with the backend's
 * base URL set, and it is stopped after each test. The tests cover the consent dialog's links, OK
 * and cancel, auto-login into the main screen for each stored home style, and a stored login name
 * with Chinese characters being sent to login with a toast. They also cover the update dialog,
 * offered only when the backend's versionCode is above 68.
 */
package com.alrivel.cyrotia.activity.start;

import static com.alrivel.cyrotia.activity.start.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.login.LoginActivity;
import com.alrivel.cyrotia.activity.main.MainActivity;
import com.alrivel.cyrotia.activity.main.NewMainActivity;
import com.alrivel.cyrotia.util.ExplainManager;
import com.alrivel.cyrotia.util.HomeStyleUtils;
import com.alrivel.cyrotia.util.maputil.MapUtil;
import com.alrivel.cyrotia.view.UpdataAPKDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class XRCLStartTest {
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void consentOkRecordsItStoresTheConfigAndGoesOn() {
        XRCLStart start = start();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView content = consent.findViewById(R.id.tv_content);
        // The consent text's clickable spans come in text order: service agreement first, privacy
        // policy second.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        // Each link starts a screen whose intent carries the page URL in its "String" extra.
        assertEquals(WebViewActivity.URL_SERVICE_AGREEMENT, nextStarted().getStringExtra("String"));
        links[1].onClick(content);
        assertEquals(WebViewActivity.URL_PRIVACY_POLICY, nextStarted().getStringExtra("String"));

        consent.findViewById(R.id.btn_ok).performClick();

        // OK records consent, so the explanation no longer needs showing.
        assertFalse(ExplainManager.INSTANCE.isExplainNeedUpdate());
        follow(GuideActivity.class);
        // The map key comes from the config the backend serves at start.
        assertEquals("stand-in-map-key", MapUtil.getMapKey());
        assertTrue(start.isFinishing());
    }

    @Test
    public void consentCancelEndsTheScreen() {
        XRCLStart start = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();

        assertTrue(start.isFinishing());
        assertTrue(ExplainManager.INSTANCE.isExplainNeedUpdate());
        // Cancelling before consent sends nothing to the backend.
        assertTrue(run.backend.requests().isEmpty());
    }

    @Test
    public void storedLoginAutoLogsInToTheMainScreenOfTheStoredStyle() {
        // logIn leaves a stored login; clearing the recorded requests keeps only the auto-login's
        // for the check below.
        logIn();
        run.backend.clearRequests();

        // Style 1 opens NewMainActivity and style 2 opens MainActivity.
        HomeStyleUtils.setStyleType(1);
        start();
        assertEquals(NewMainActivity.class.getName(), nextStarted().getComponent().getClassName());

        HomeStyleUtils.setStyleType(2);
        start();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The auto-login calls the backend's login path rather than reusing the stored session
        // alone.
        assertTrue(run.backend.requests().stream().anyMatch(r -> r.path().endsWith("/login")));
    }

    @Test
    public void storedChineseLoginNameGoesToLoginWithItsMessage() {
        // Renames the backend's demo user so that the stored login name contains Chinese
        // characters.
        run.backend.store().find("users", "loginName", "demo").addProperty("loginName", "演示用户");
        logIn("演示用户", "demo123");

        start();

        // Such a stored name skips auto-login; a toast explains why, and the login screen follows.
        assertEquals("示例出行已取消车牌登录，请使用手机账号密码登录！", waitForToast());
        follow(LoginActivity.class);
    }

    @Test
    public void updateIsOfferedWhenTheServerVersionIsNewer() {
        returningUser();
        JsonObject version = run.backend.store().get("appVersion");
        // Version 69 is above the 68 that returningUser stores, so an update is offered.
        version.addProperty("versionCode", 69);

        start();

        Dialog offer = waitForDialog(UpdataAPKDialog.class);
        // The cancel button is shown, and dismissing the offer lets the start go on to login.
        assertEquals(View.VISIBLE, offer.findViewById(R.id.cancel_btn).getVisibility());
        offer.findViewById(R.id.cancel_btn).performClick();
        follow(LoginActivity.class);
    }

    @Test
    public void noUpdateOfferForTheSameVersion() {
        returningUser();
        start();
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // With equal versions no update dialog appears, though the version check request is still
        // made.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdataAPKDialog);
        assertTrue(run.backend.requests().stream().anyMatch(r -> r.path().contains("GetUpdateUrl")));
    }
}
