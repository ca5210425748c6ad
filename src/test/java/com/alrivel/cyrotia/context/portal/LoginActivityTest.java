/*
 * Checks that the login screen prefills the last user name from preferences, refuses empty fields
 * with toasts, and flips its switch label between user and car login.
 */
package com.alrivel.cyrotia.context.portal;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.alrivel.cyrotia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void showsTheLastUserAndRefusesAnEmptyPassword() {
        Context app = RuntimeEnvironment.getApplication();
        // Written before the screen is built, so the value is already there when the user field is
        // filled.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString(LoginActivity.USERNAME, "zhang").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = login.findViewById(R.id.portal_username_edt);
        assertEquals("zhang", user.getText().toString());

        // With a user name but an empty password, the toast is the password message.
        login.findViewById(R.id.portal_login_btn).performClick();
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());

        user.setText("");
        // With both fields empty, the user-name message is shown, so the user name is checked
        // first.
        login.findViewById(R.id.portal_login_btn).performClick();
        assertEquals("用户名不能为空!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSwitchFlipsBetweenCarAndUserLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView type = login.findViewById(R.id.switchbtn);
        // The switch starts on user login, and one tap turns it to car login.
        assertEquals("用户登录", type.getText().toString());
        type.performClick();
        assertEquals("车辆登录", type.getText().toString());
    }
}
