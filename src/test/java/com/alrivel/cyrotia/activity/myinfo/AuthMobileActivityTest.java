/*
 * Tests binding a new phone for a user whose company requires authentication. It logs in with the
 * demo account, checks the old phone with an SMS code, then enters and confirms a new number. It
 * ends by checking the backend's stored mobile.
 */
package com.alrivel.cyrotia.activity.myinfo;

import static com.alrivel.cyrotia.activity.start.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.login.LoginActivity;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.view.VerifyEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthMobileActivityTest {
    /**
     * AppRun owns the backend used here through run.backend, and stop ends it after each test.
     */
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void changesTheBoundPhoneAfterCheckingTheOldOne() {
        // A company that asks its users to authenticate sends them here at login.
        run.backend.store().get("company").addProperty("isUserAuthentic", 1);
        // The app is run as for a user who has opened it before, so start() leads to the login
        // screen that follow returns.
        returningUser();
        start();
        LoginActivity login = follow(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText("demo");
        ((EditText) login.findViewById(R.id.et_password)).setText("demo123");
        // Because isUserAuthentic is 1, a successful login goes to AuthMobileActivity.
        login.findViewById(R.id.btn_login).performClick();

        AuthMobileActivity auth = follow(AuthMobileActivity.class);
        assertEquals(View.VISIBLE, auth.findViewById(R.id.ll_phone).getVisibility());
        assertEquals("13800000001", ((TextView) auth.findViewById(R.id.tv_phone)).getText().toString());
        auth.findViewById(R.id.bt_send).performClick();
        waitFor(() -> auth.findViewById(R.id.ll_code).getVisibility() == View.VISIBLE);
        VerifyEditText code = auth.findViewById(R.id.ve);
        // The code the backend generated for the old phone is typed in, and the screen then moves
        // on to the new-phone step.
        code.setText(run.backend.smsCode("13800000001"));

        waitFor(() -> auth.findViewById(R.id.ll_newphone).getVisibility() == View.VISIBLE);
        ((EditText) auth.findViewById(R.id.et_newphone)).setText("13900000009");
        // Requesting a code for the new number shows the code entry again, addressed to that
        // number.
        auth.findViewById(R.id.bt_get).performClick();
        waitFor(() -> auth.findViewById(R.id.ll_code).getVisibility() == View.VISIBLE);
        assertEquals("短信已发送至 13900000009", ((TextView) auth.findViewById(R.id.tv_message_phone)).getText().toString());
        code.setText(run.backend.smsCode("13900000009"));

        assertEquals("绑定手机号码成功！", waitForToast());
        // The success toast alone is not enough, so the store is checked for the new mobile on the
        // demo user.
        assertEquals("13900000009", run.backend.store().find("users", "loginName", "demo").get("mobile").getAsString());
    }
}
