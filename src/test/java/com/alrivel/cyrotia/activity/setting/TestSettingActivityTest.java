/*
 * Tests the debug server-address screen, starting from a cleared store. The fields first show the
 * addresses DebugUtils returns. A release preset with a malformed API address is refused with a
 * toast and stores nothing. Applying the preset again and saving stores the gps, host and web
 * addresses, makes Url report the net type as true and shows a restart dialog.
 */
package com.alrivel.cyrotia.activity.setting;

import static com.alrivel.cyrotia.activity.main.ShellTestBackend.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.ShellTestBackend;
import com.alrivel.cyrotia.net.Url;
import com.alrivel.cyrotia.util.DebugUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TestSettingActivityTest {

    @Before
    public void setUp() {
        ShellTestBackend.clearStore();
    }

    private static String field(TestSettingActivity screen, int id) {
        // Reads an EditText's current text; the id must name an EditText.
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aPresetIsStoredOnSaveAndABadAddressIsRefused() {
        TestSettingActivity test = Robolectric.buildActivity(TestSettingActivity.class).setup().get();
        // The fields start from the addresses the app uses.
        assertEquals(DebugUtils.getGPSServer(), field(test, R.id.et_gps_server));
        assertEquals(DebugUtils.getServiceWeb(), field(test, R.id.et_service_web));

        test.findViewById(R.id.btn_server_release).performClick();
        ((EditText) test.findViewById(R.id.et_api_server)).setText("not an address");
        assertEquals("API服务器地址不正确", toastAfter(() -> test.findViewById(R.id.btn_save).performClick()));
        // No gps_server key shows the refused save stored none of the fields, not just the API
        // one.
        assertFalse(DebugUtils.getSP().contains("gps_server"));

        // Applying the preset again restores the valid API address overwritten above.
        test.findViewById(R.id.btn_server_release).performClick();
        test.findViewById(R.id.btn_save).performClick();
        assertEquals("https://gateway.example/json/GZIP/", DebugUtils.getSP().getString("gps_server"));
        assertEquals("https://gateway.example/xrcl/Service/Services.svc/json/", DebugUtils.getSP().getString("host_server"));
        assertEquals("https://portal.example/h5/#/AppPage?", DebugUtils.getSP().getString("service_web"));
        // Saving the release preset leaves Url's net type true.
        assertTrue(Url.INSTANCE.getNetType());
        // The restart prompt; its button would end the process.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
