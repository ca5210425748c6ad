/*
 * Robolectric tests of where the scanner sends each kind of decoded text: it feeds a string
 * straight into the ZXingView and inspects the intent that starts next. A login code whose
 * redirect points to the expected site opens ScanCodeLoginActivity after a scanLogin request. A
 * login code for another site, or any other URL, opens in a browser through ACTION_VIEW. Plain
 * text is written to a file and shown in WebViewActivity. A fresh logged-in backend is started
 * before each test and stopped after it.
 */
package com.alrivel.cyrotia.activity.bluetoothlock;

import static com.alrivel.cyrotia.activity.history.TrackTestBackend.nextStarted;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.open;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.history.TrackTestBackend;
import com.alrivel.cyrotia.activity.login.ScanCodeLoginActivity;
import com.alrivel.cyrotia.activity.start.WebViewActivity;
import com.alrivel.cyrotia.entity.ScanLoginResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import backend.Backend;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

/** The scanner as the home screen opens it: where each kind of code goes. */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TrackTestBackend.startAndLogin();
    }

    @After
    public void tearDown() throws Exception {
        TrackTestBackend.stop(backend);
    }

    /**
     * Opens the scanner directly and injects the code as if the camera had read it; the assertion
     * requires feed to report that the view accepted it.
     */
    private static ScanCodeActivity scan(String code) {
        ScanCodeActivity scanner = open(ScanCodeActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScanCodeActivity.class));
        assertTrue(((ZXingView) scanner.findViewById(R.id.zxingview)).feed(code));
        return scanner;
    }

    @Test
    public void webLoginCodeAsksToConfirmTheLogin() {
        // The redirect_uri is URL-encoded inside the code.
        scan("https://web.example/AppLogin?qrCode=qr-123&redirect_uri=https%3A%2F%2Fweb.example%2Fsso%2FscanLogin");

        Intent confirm = nextStarted(ScanCodeLoginActivity.class);
        // The confirm screen gets the decoded redirect address with the code's qrCode value
        // appended, not the scanned address itself.
        assertEquals("https://web.example/sso/scanLogin?qrCode=qr-123", confirm.getStringExtra("String"));
        ScanLoginResult.ScanSuccess site = confirm.getParcelableExtra("Object");
        assertEquals("车联网网页版", site.getTitle());
        // Exactly one scanLogin request must have been posted for qr-123, with the appid and
        // loginStatus=0 form fields in its body.
        List<Backend.Request> posted = requests(backend, "scanLogin?qrCode=qr-123");
        assertEquals(1, posted.size());
        assertTrue(posted.get(0).body().contains("appid=v8_qrcode"));
        assertTrue(posted.get(0).body().contains("loginStatus=0"));
    }

    @Test
    public void loginCodeForAnotherSiteGetsNoLoginKey() {
        // Same code shape, but the redirect points to a different host.
        String code = "https://web.example/AppLogin?qrCode=qr-123&redirect_uri=https%3A%2F%2Fother.example%2Fsso%2FscanLogin";
        scan(code);

        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(code, view.getDataString());
        // No scanLogin request was made, so the login key is only sent when the redirect host is
        // the expected one.
        assertTrue(requests(backend, "scanLogin?qrCode=qr-123").isEmpty());
    }

    @Test
    public void addressOpensInTheBrowser() {
        ScanCodeActivity scanner = scan("https://www.example.com/notice");

        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.example.com/notice", view.getDataString());
        // After handing the address to the browser the scanner closes itself.
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void plainTextIsShownAsAPage() throws Exception {
        scan("BL0001");

        // The page address arrives as a string extra; it must be a file URI whose file holds the
        // scanned text byte for byte in UTF-8.
        Uri page = Uri.parse(nextStarted(WebViewActivity.class).getStringExtra("String"));
        assertEquals("file", page.getScheme());
        assertEquals("BL0001", new String(Files.readAllBytes(new File(page.getPath()).toPath()), StandardCharsets.UTF_8));
    }
}
