/*
 * Drives the app from launch, through a login with a weak password, to a forced password change
 * confirmed by an SMS code. It uses AppRun's static helpers: returningUser and start launch the
 * app, follow moves to the next screen, and waitForDialog and waitForToast read what the app
 * shows. The backend held by run supplies the SMS code it issued and its user store. The last
 * assertion reads that store to confirm that the new password was saved.
 */
package com.alrivel.cyrotia.activity.myinfo;

import static com.alrivel.cyrotia.activity.start.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.login.LoginActivity;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.activity.start.XRCLStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditPasswordActivityTest {
    /**
     * Holds the running app and its backend; tearDown stops it after each test.
     */
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void aWeakPasswordIsChangedWithAnSmsCode() {
        returningUser();
        start();
        LoginActivity login = follow(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText("weak");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        AlertDialog prompt = (AlertDialog) waitForDialog(AlertDialog.class);
        assertEquals("您的密码强度过低，为了您的账户安全请修改密码！", message(prompt));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        EditPasswordActivity edit = follow(EditPasswordActivity.class);
        // The account's phone number 13800000002 is shown with its first three and last four
        // digits kept and the middle four starred.
        assertEquals("138****0002", ((TextView) edit.findViewById(R.id.tv_mobile)).getText().toString());
        edit.findViewById(R.id.btn_get_code).performClick();
        // The dialog raised by the code request is dismissed, and the code itself is read from the
        // backend for the number.
        waitForDialog(AlertDialog.class).dismiss();
        ((EditText) edit.findViewById(R.id.et_code)).setText(run.backend.smsCode("13800000002"));
        ((EditText) edit.findViewById(R.id.et_new_pwd)).setText("abc123");
        ((EditText) edit.findViewById(R.id.et_new_pwd_again)).setText("abc124");
        // The second entry, abc124, differs from abc123, so this save is refused with the mismatch
        // toast.
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("两次输入的新密码不一致", waitForToast());

        ((EditText) edit.findViewById(R.id.et_new_pwd_again)).setText("abc123");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("密码修改成功！", waitForToast());
        // After a successful change the app goes back to its start screen.
        follow(XRCLStart.class);
        assertEquals("abc123", run.backend.store().find("users", "loginName", "weak").get("password").getAsString());
    }
}
