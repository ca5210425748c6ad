/*
 * Opens the service web screen through the function menu as the logged-in demo user and then works
 * on its WebView's shadow. It reads the last loaded URL, hands the client a phone link, and calls
 * the page's JavaScript bridge by reflection. All three steps run in order on one screen, and the
 * last one finishes it.
 */
package com.alrivel.cyrotia.activity.myinfo.service;

import static com.alrivel.cyrotia.activity.myinfo.service.ServiceTestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.constants.UrlConstant;
import com.alrivel.cyrotia.util.FunctionMenuUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import backend.Backend;

/**
 * The service pages (H5): the page for the chosen menu opens signed in as the user, a phone link
 * asks before dialling, and the page can close its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyServiceWebActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = startAndLogin();
    }

    @After
    public void tearDown() {
        stop(backend);
    }

    @Test
    public void myServicePageOpensForTheUser() throws Exception {
        // startActivityById with 2001 starts the web screen, which the next line builds from the
        // started intent.
        FunctionMenuUtils.startActivityById(2001);
        MyServiceWebActivity web = openNextFromApp(MyServiceWebActivity.class);
        WebView view = web.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(view);
        String url = page.getLastLoadedUrl();
        // The URL is the service base followed by query parameters: loginName comes first, source
        // and appType come in the middle, and toAppPage comes last.
        assertTrue(url, url.startsWith(UrlConstant.HTTP_SERVICE_WEB + "loginName=demo&"));
        assertTrue(url, url.contains("&source=androidApp&appType=XRCL&"));
        assertTrue(url, url.endsWith("&toAppPage=MyService"));

        // true means the client handles the tel: link itself instead of loading it, and it first
        // asks with a dialog.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(view, "tel:95000000"));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否拨打电话95000000?", dialogMessage(ask));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dial started by the dialog button be recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95000000", dial.getDataString());

        // The bridge object is the one registered under the name "Android"; its type is not known
        // here, so closeWebView is looked up and called by reflection.
        Object android = page.getJavascriptInterface("Android");
        android.getClass().getMethod("closeWebView").invoke(android);
        // The bridge call finishes the web screen.
        assertTrue(web.isFinishing());
    }
}
