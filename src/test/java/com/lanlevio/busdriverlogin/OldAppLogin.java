package com.lanlevio.busdriverlogin;

import static com.alrivel.cyrotia.activity.start.AppRun.nextStarted;

import android.content.Intent;
import android.widget.EditText;

import com.lanlevio.xrcl.login.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Logs in through the older app's login screen (opened directly: its action is the main login's). */
public final class OldAppLogin {
    private OldAppLogin() {
    }

    public static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    public static void type(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
    }

    /** The seed user logged in; returns the screen the login opens. */
    public static Intent logIn() {
        type(open(), "demo", "demo123");
        return nextStarted();
    }
}
