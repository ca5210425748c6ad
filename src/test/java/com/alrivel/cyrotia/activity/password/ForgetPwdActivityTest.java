/*
 * Walks the forgot-password path, starting from a returning user's login screen. The check button
 * with no account shows a toast. Asking for a code with an account shows a confirmation dialog and
 * locks the account field. Checking with the code the backend issued for that number ends in a
 * second dialog and closes the screen.
 */
package com.alrivel.cyrotia.activity.password;

import static com.alrivel.cyrotia.activity.start.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.login.LoginActivity;
import com.alrivel.cyrotia.activity.start.AppRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {
    /**
     * Holds the app run and its backend, which stop() in tearDown ends.
     */
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() {
        returningUser();
        start();
        follow(LoginActivity.class).findViewById(R.id.btn_forget_pwd).performClick();
        ForgetPwdActivity forget = follow(ForgetPwdActivity.class);

        forget.findViewById(R.id.btn_check).performClick();
        assertEquals("请输入您的账号", waitForToast());

        ((EditText) forget.findViewById(R.id.et_account)).setText("13800000001");
        forget.findViewById(R.id.btn_get_code).performClick();
        Dialog sent = waitForDialog(AlertDialog.class);
        assertEquals("验证码已发送到绑定的手机号码，请在10分钟内输入!", message(sent));
        sent.dismiss();
        // Once a code has been sent, the account can't be changed.
        assertFalse(forget.findViewById(R.id.et_account).isEnabled());

        ((EditText) forget.findViewById(R.id.et_identify_code)).setText(run.backend.smsCode("13800000001"));
        forget.findViewById(R.id.btn_check).performClick();
        Dialog done = waitForDialog(AlertDialog.class);
        assertEquals("新的密码将以短信的方式发送至您的手机，请注意查收。", message(done));
        done.dismiss();
        waitFor(forget::isFinishing);
    }
}
