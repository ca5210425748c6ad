/*
 * Opens the older app's text-only screens after the older app's login and checks what each shows.
 * open rewrites each caller's intent to the given class, and the titles are then checked from the
 * bar_name view. The test also checks the permissions screen's extras, the payment choice's result
 * intent, the close button on the payment-failure screen, and the close button of InfoDialog.
 */
package com.lanlevio;

import static com.lanlevio.OldAppScreens.open;
import static com.lanlevio.OldAppScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.activity.myinfo.RemindActivity;
import com.lanlevio.activity.myinfo.UsePermissionsActivity;
import com.lanlevio.activity.payment.PaymentActivity;
import com.lanlevio.activity.payment.PaymentUnSuccessActivity;
import com.lanlevio.activity.service.MyAccountActivity;
import com.lanlevio.activity.service.MyServiceActivity;
import com.lanlevio.busdriverlogin.OldAppLogin;
import com.lanlevio.view.InfoDialog;
import com.lanlevio.xrclsetting.SettingDetailActivity;
import com.lanlevio.xrclsetting.StatementPushActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/** The older app's screens that show only their own text: each opens, with its callers' intents, after the older app's login. */
@RunWith(RobolectricTestRunner.class)
public class OldAppPlainScreensTest {
    /**
     * Provides the backend for the login; tearDown stops it.
     */
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void eachOpensWithItsTitle() {
        // The older app's login must come before the screens open.
        OldAppLogin.logIn();
        // Insertion order keeps the title checks in the order the screens were opened.
        Map<String, Activity> shown = new LinkedHashMap<>();
        shown.put("提醒", open(RemindActivity.class, new Intent()).get()); // MaintainActivity's intent
        // The caller's action is kept, while open sets the class explicitly so the older screen is
        // the one started.
        shown.put("我的账户", open(MyAccountActivity.class, new Intent("android.intent.action.MyAccountActivity")).get());
        shown.put("我的服务", open(MyServiceActivity.class, new Intent("android.intent.action.MyServiceActivity")).get());
        shown.put("消息设置", open(SettingDetailActivity.class, new Intent("android.intent.action.SettingDetailActivity")).get());
        shown.put("报表推送", open(StatementPushActivity.class, new Intent("android.intent.action.StatementPushActivity")).get());
        shown.forEach((title, screen) -> assertEquals(title, text(screen, R.id.bar_name)));

        // the user list's person, as UserChangeActivity and AddUserActivity pass it
        UsePermissionsActivity permissions = open(UsePermissionsActivity.class,
                new Intent().putExtra("NAME", "演示用户").putExtra("PHONE", "13800000001")).get();
        // The screen shows the NAME and PHONE extras as passed.
        assertEquals("演示用户", text(permissions, R.id.tv_name));
        assertEquals("13800000001", text(permissions, R.id.tv_phone));

        // the payment choices answer their pick to the caller: 1 Alipay, 2 WeChat
        PaymentActivity payment = open(PaymentActivity.class, new Intent("android.intent.action.PaymentActivity")).get();
        payment.findViewById(R.id.rtl_alipay).performClick();
        // Tapping Alipay sets the result extra "Int" to 1; the default -1 would show that no
        // result was set.
        assertEquals(1, shadowOf(payment).getResultIntent().getIntExtra("Int", -1));
        PaymentUnSuccessActivity again = open(PaymentUnSuccessActivity.class, new Intent("android.intent.action.PaymentUnSuccessActivity")).get();
        again.findViewById(R.id.iv_close).performClick();
        // The close button finishes the payment-failure screen.
        assertTrue(again.isFinishing());

        // The dialog is shown over the permissions screen, and ShadowDialog gives the last one
        // shown so its close button can be tapped.
        InfoDialog info = new InfoDialog(permissions);
        info.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
