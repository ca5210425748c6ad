package com.alrivel.cyrotia.activity.myinfo.service;

import static com.alrivel.cyrotia.activity.login.ScreenLogin.passwordLogin;
import static com.alrivel.cyrotia.activity.start.AppRun.follow;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.NewMainActivity;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.util.DataRegisterUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The service page the home opens signs the user in with the password typed on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ServicePageAfterLoginTest {
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void theServicePageAddressCarriesThePassword() {
        NewMainActivity home = passwordLogin("demo", "demo123");
        // the page reads the registration data the home loads over the old session
        waitFor(() -> DataRegisterUtils.get() != null);

        home.findViewById(R.id.view_servicing).performClick();
        MyServiceWebActivity web = follow(MyServiceWebActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.contains("loginName=demo&password=demo123&"));
    }
}
