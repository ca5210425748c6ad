/*
 * Robolectric tests of the about screen against the shell test backend. One test checks the
 * version and year texts, that opening the screen requests the update URL, and that the guide
 * entry starts the guide with its boolean extra set. The other walks both legal links and confirms
 * each one loads a bundled asset page whose title matches the link.
 */
package com.alrivel.cyrotia.activity.setting;

import static com.alrivel.cyrotia.activity.main.ShellTestBackend.requests;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.ShellTestBackend;
import com.alrivel.cyrotia.activity.start.GuideActivity;
import com.alrivel.cyrotia.activity.start.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = ShellTestBackend.start();
    }

    @After
    public void tearDown() {
        ShellTestBackend.stop(backend);
    }

    @Test
    public void showsTheVersionChecksForUpdatesAndOpensTheGuide() {
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();

        // The version text joins the version name and code, separated by two spaces.
        assertEquals("版本信息：3.7.8  68", ((TextView) about.findViewById(R.id.tv_version_code)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.tv_copyright)).getText().toString()
                .contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        // The update check runs after the screen opens, so the test waits for its request.
        waitUntil(() -> !requests(backend, "GetUpdateUrl").isEmpty());

        about.findViewById(R.id.view_guide).performClick();
        Intent next = ShellTestBackend.nextStarted();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The extra is read with a false default, so a missing extra fails the check.
        assertTrue(next.getBooleanExtra("Boolean", false));
    }

    @Test
    public void agreementAndPrivacyOpenTheirBundledPages() throws Exception {
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        int[] links = {R.id.view_explain, R.id.view_privacy};
        String[] titles = {"服务协议", "隐私政策"};
        for (int i = 0; i < links.length; i++) {
            about.findViewById(links[i]).performClick();
            // Each click starts a new web screen, which openNext builds.
            WebViewActivity web = ShellTestBackend.openNext(WebViewActivity.class);
            String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
            // the page the screen loads is one of the app's own assets, with the title the link shows
            try (InputStream page = web.getAssets().open(url.substring("file:///android_asset/".length()))) {
                assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<title>" + titles[i] + "</title>"));
            }
        }
    }
}
