package com.alrivel.cyrotia.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.net.Url;
import com.alrivel.cyrotia.util.DebugUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestSettingActivityTest {

    @Test
    public void aPresetIsStoredOnSaveAndABadAddressIsRefused() {
        TestSettingActivity test = Robolectric.buildActivity(TestSettingActivity.class).setup().get();
        String gpsBefore = DebugUtils.getGPSServer();

        test.findViewById(R.id.btn_server_release).performClick();
        ((EditText) test.findViewById(R.id.et_api_server)).setText("not an address");
        test.findViewById(R.id.btn_save).performClick();
        assertEquals("API服务器地址不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(gpsBefore, DebugUtils.getGPSServer());

        test.findViewById(R.id.btn_server_release).performClick();
        test.findViewById(R.id.btn_save).performClick();
        assertEquals("https://gateway.example/json/GZIP/", DebugUtils.getGPSServer());
        assertEquals("https://gateway.example/xrcl/Service/Services.svc/json/", DebugUtils.getHostServer());
        assertEquals("https://portal.example/h5/#/AppPage?", DebugUtils.getServiceWeb());
        assertTrue(Url.INSTANCE.getNetType());
        // The restart prompt; its button would end the process.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
