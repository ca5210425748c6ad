package com.lanlevio.register;

import static com.alrivel.cyrotia.activity.start.AppRun.nextStarted;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static com.lanlevio.OldAppScreens.logInToMe;
import static com.lanlevio.OldAppScreens.open;
import static com.lanlevio.OldAppScreens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.google.gson.JsonObject;
import com.lanlevio.activity.myinfo.MyinfoSettingActivity;
import com.lanlevio.xrcl.login.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older app's registration screens: the e-mail page of its profile settings, and the new account's settings. */
@RunWith(RobolectricTestRunner.class)
public class EmailActivityTest {
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void showsTheUserAndSavesTheNewEmail() {
        logInToMe();
        MyinfoSettingActivity settings = open(MyinfoSettingActivity.class, new Intent("android.intent.action.MyinfoSettingActivity")).get();
        settings.findViewById(R.id.llt_head).performClick();
        EmailActivity email = open(EmailActivity.class, nextStarted()).get();
        JsonObject demo = run.backend.store().find("users", "loginName", "demo");
        assertEquals("demo", text(email, R.id.tv_account_name));
        assertEquals(demo.get("mobile").getAsString(), text(email, R.id.tv_phone));
        EditText address = email.findViewById(R.id.et_email);
        assertEquals(demo.get("email").getAsString(), address.getText().toString());

        address.setText("driver@example.org");
        email.findViewById(R.id.btn_common).performClick();
        waitFor(email::isFinishing);
        assertEquals("driver@example.org", demo.get("email").getAsString());
    }

    @Test
    public void theNewAccountsNameAndPasswordReachTheBackend() {
        // the intent RegisterActivity sends once the code is confirmed
        AccountSettingActivity account = open(AccountSettingActivity.class, new Intent("android.intent.action.AccountSettingActivity")).get();
        ((EditText) account.findViewById(R.id.et_account_name)).setText("新司机");
        ((EditText) account.findViewById(R.id.et_pwd)).setText("abc123");
        ((EditText) account.findViewById(R.id.et_repwd)).setText("abc123");
        account.findViewById(R.id.btn_common).performClick();
        waitFor(() -> run.backend.requests().stream().anyMatch(r -> r.path().endsWith("/SaveRegister")
                && r.body().contains("\"Name\":\"新司机\"") && r.body().contains("\"Password\":\"abc123\"")));
    }
}
