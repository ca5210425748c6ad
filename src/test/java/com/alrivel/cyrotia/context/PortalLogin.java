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
        logIn(user, password, false);
    }

    /** The same login with the switch turned to car login: a car's plate and that car's password. */
    public static void asCar(String plate, String password) {
        logIn(plate, password, true);
    }

    private static void logIn(String user, String password, boolean byCar) {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(XRGPSProvider.class, XRGPSTable.AUTHORITY);
        UserCarsService cars = Robolectric.buildService(UserCarsService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UserCarsService.class), cars.onBind(null));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (byCar) { // the switch starts on user login; a tap turns it to car login
            login.findViewById(R.id.switchbtn).performClick();
        }
        ((EditText) login.findViewById(R.id.portal_username_edt)).setText(user);
        ((EditText) login.findViewById(R.id.portal_password_edt)).setText(password);
        login.findViewById(R.id.portal_login_btn).performClick();
        assertEquals(CarIndexTabActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }
}
