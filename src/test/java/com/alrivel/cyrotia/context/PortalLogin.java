package com.alrivel.cyrotia.context;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.widget.EditText;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.context.car.CarIndexTabActivity;
import com.alrivel.cyrotia.context.portal.LoginActivity;
import com.alrivel.cyrotia.db.XRGPSProvider;
import com.alrivel.cyrotia.db.XRGPSTable;
import com.alrivel.cyrotia.services.UserCarsService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Logs in through the oldest generation's portal login against the backend stand-in (AppRun running), with the
 * UserCarsService it binds: the session lands in the preferences, then the user's cars and points of interest in
 * XRGPSProvider, from threads of their own.
 */
public final class PortalLogin {
    private PortalLogin() {
    }

    public static void as(String user, String password) {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(XRGPSProvider.class, XRGPSTable.AUTHORITY);
        UserCarsService cars = Robolectric.buildService(UserCarsService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UserCarsService.class), cars.onBind(null));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.portal_username_edt)).setText(user);
        ((EditText) login.findViewById(R.id.portal_password_edt)).setText(password);
        login.findViewById(R.id.portal_login_btn).performClick();
        assertEquals(CarIndexTabActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }
}
