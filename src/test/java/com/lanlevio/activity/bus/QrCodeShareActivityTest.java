/*
 * Shows a car share on the older QR code screen and ends it through the screen's save action. The
 * share row is added to the backend store first, and a matching CarShare goes to the screen with
 * the share URL. The test then checks the caption, the validity range and that a QR image was
 * drawn. Finally it checks that saving ends the share at the backend, so the stored expiry no
 * longer holds its original value.
 */
package com.lanlevio.activity.bus;

import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static com.alrivel.cyrotia.activity.start.AppRun.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.entity.CarShare;
import com.google.gson.JsonObject;
import com.lanlevio.busdriverlogin.OldAppLogin;
import com.lanlevio.xrcl.main.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older share QR code: shows a share of a car and ends it at the backend. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeShareActivityTest {
    private final AppRun run = new AppRun();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void showsTheShareAndSavingEndsIt() {
        OldAppLogin.logIn();
        // The backend's copy of the share, which the save request ends; ID and GUID are both
        // "sh-1".
        JsonObject stored = new JsonObject();
        stored.addProperty("ID", "sh-1");
        stored.addProperty("GUID", "sh-1");
        stored.addProperty("CarNumber", "粤B12345");
        stored.addProperty("Expire", "2099-01-01 08:00:00");
        run.backend.store().add("carShares", stored);
        // The screen reads its texts from this object rather than the store, so its fields repeat
        // the stored row's.
        CarShare share = new CarShare();
        share.setID("sh-1");
        share.setCarNumber("粤B12345");
        share.setExpire("2099-01-01 08:00:00");
        // the share dialog's QR code button: the share's URL under "String", the share under "Object"
        Intent intent = new Intent(app, QrCodeShareActivity.class).putExtra("String", run.backend.baseUrl() + "/share/sh-1").putExtra("Object", share);
        QrCodeShareActivity screen = Robolectric.buildActivity(QrCodeShareActivity.class, intent).setup().get();

        assertEquals("【粤B12345】车辆监控", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
        // The range ends with the expiry, with slashes in place of dashes: 2099-01-01 08:00:00
        // becomes 2099/01/01 08:00:00.
        assertTrue(((TextView) screen.findViewById(R.id.tv_time)).getText().toString().endsWith("~2099/01/01 08:00:00"));
        // A drawable on the image view means the QR code was built from the URL.
        assertNotNull(((ImageView) screen.findViewById(R.id.iv)).getDrawable());

        // Calls the click handler directly; the view argument is not needed, so null is passed.
        screen.save_click(null);
        assertEquals("操作成功", waitForToast());
        waitFor(screen::isFinishing);
        // Once the share is ended, the stored Expire must differ from the far-future value it was
        // given.
        assertNotEquals("2099-01-01 08:00:00", stored.get("Expire").getAsString());
    }
}
