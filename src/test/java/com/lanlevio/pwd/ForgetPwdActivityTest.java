/*
 * Walks through a forgotten-password reset from the old login screen. The test asks for an SMS
 * code for account "demo" and reads the code the fake backend stored for that mobile. It enters
 * the code, sets a new password on ResetPasswordActivity, and checks that the user record in the
 * backend store now holds it.
 */
package com.lanlevio.pwd;

import static com.alrivel.cyrotia.activity.start.AppRun.follow;
import static com.alrivel.cyrotia.activity.start.AppRun.message;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static com.alrivel.cyrotia.activity.start.AppRun.waitForDialog;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.EditText;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.lanlevio.busdriverlogin.OldAppLogin;
import com.lanlevio.setting.ResetPasswordActivity;
import com.lanlevio.xrcl.login.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A forgotten password, reset from the older app's login screen with the code the backend sends to the user's mobile. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {
    /**
     * Each test instance gets its own AppRun, which tearDown stops.
     */
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void theCodeSentToTheMobileResetsThePassword() {
        OldAppLogin.open().findViewById(R.id.tv_forgetpwd).performClick();
        ForgetPwdActivity forget = follow(ForgetPwdActivity.class);
        ((EditText) forget.findViewById(R.id.et_account)).setText("demo");
        forget.findViewById(R.id.tbtn_counter).performClick();
        // The dialog text is compared exactly, so changing the screen's message breaks this check.
        assertEquals("验证码已发送到绑定的手机号码，请在10分钟内输入!", message(waitForDialog(AlertDialog.class)));

        ((EditText) forget.findViewById(R.id.et_identify_code)).setText(run.backend.smsCode("13800000001"));
        // The code is taken from the backend itself, so it matches whatever the backend sent.
        forget.findViewById(R.id.btn_check).performClick();
        ResetPasswordActivity reset = follow(ResetPasswordActivity.class);
        ((EditText) reset.findViewById(R.id.et_new_pwd)).setText("reset789");
        ((EditText) reset.findViewById(R.id.et_new_pwd_again)).setText("reset789");
        reset.findViewById(R.id.btn_save).performClick();
        // Saving waits on the backend's answer. The screen finishes only after that, so reading
        // the store earlier could still show the old password.
        waitFor(reset::isFinishing);
        assertEquals("reset789", run.backend.store().find("users", "loginName", "demo").get("password").getAsString());
    }
}
