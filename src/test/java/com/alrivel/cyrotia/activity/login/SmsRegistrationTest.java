/*
 * Tests registration by SMS for a phone number the backend has no user for. The test asks for a
 * code, confirms the prompt and logs in with the code the backend issued. It then waits for the
 * registration answer to open the success screen, where a password is set. Finally it checks the
 * stored password, the saved login key and the loaded registration data, and that no started
 * screen was the login screen.
 */
package com.alrivel.cyrotia.activity.login;

import static com.alrivel.cyrotia.activity.login.ScreenLogin.noBounceToLogin;
import static com.alrivel.cyrotia.activity.start.AppRun.follow;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static com.alrivel.cyrotia.activity.start.AppRun.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.NewMainActivity;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.util.DataRegisterUtils;
import com.alrivel.cyrotia.util.LoginInfoUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A new phone number registers by SMS code, sets its password and stays logged in on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SmsRegistrationTest {
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Takes the screen as a parameter because the test types on two different activities.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void theNewUserIsLoggedInAndSetsAPassword() throws InterruptedException {
        AppRun.returningUser();
        AppRun.start();
        LoginActivity login = follow(LoginActivity.class);
        login.findViewById(R.id.btn_login_by_sms).performClick();
        // A number no user has, so the code login becomes a registration.
        type(login, R.id.et_phone, "13700000099");
        login.findViewById(R.id.btn_get_code).performClick();
        // the code's prompt, not the loading dialog shown while it is asked for
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("验证码已发送到您的手机号码，请在10分钟内输入!", waitForToast());
        type(login, R.id.et_pwd_code, run.backend.smsCode("13700000099"));
        login.findViewById(R.id.btn_login).performClick();

        // registration answers after ten seconds
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        RegisteredSuccessfullyActivity registered = follow(RegisteredSuccessfullyActivity.class);
        // The success screen shows the number that was just registered.
        assertEquals("13700000099", ((TextView) registered.findViewById(R.id.tv_phone)).getText().toString());
        type(registered, R.id.et_password, "abc12345");
        type(registered, R.id.et_confirm_password, "abc12345");
        registered.findViewById(R.id.btn_commit).performClick();

        follow(NewMainActivity.class);
        // The password typed on the success screen is the one the backend stored for that mobile.
        assertEquals("abc12345", run.backend.store().find("users", "mobile", "13700000099").get("password").getAsString());
        // A login key is saved, so the new user stays logged in.
        assertFalse(TextUtils.isEmpty(LoginInfoUtils.getLoginKey()));
        // the main screen's registration data comes over the old session
        waitFor(() -> DataRegisterUtils.get() != null);
        // Drains every screen started since the last follow and fails if any of them is the login
        // screen.
        noBounceToLogin();
    }
}
