/*
 * Opens the older coupon detail the only way the app reaches it: through its action, with the key
 * "c-1" under "String". It then checks the fixed title and that the bar's left button finishes the
 * screen.
 */
package com.lanlevio.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.busdriverlogin.OldAppLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older coupon detail (fixed texts): nothing in the app opens it but its action, with the coupon's key. */
@RunWith(RobolectricTestRunner.class)
public class CardDetailActivityTest {
    private final AppRun run = new AppRun();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void opensAndGoesBack() {
        OldAppLogin.logIn();
        Intent intent = new Intent("android.intent.action.CardDetailActivity").putExtra("String", "c-1");
        // resolveActivity maps the action to its declared class, and setting that class makes the
        // intent explicit. A null result, meaning nothing matched, ends the test with an
        // exception.
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        CardDetailActivity card = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
        assertEquals("卡券详情", ((TextView) card.findViewById(R.id.bar_name)).getText().toString());
        card.findViewById(R.id.btn_left).performClick();
        // isFinishing turns true once the back button has called finish; the screen is not
        // destroyed by then.
        assertTrue(card.isFinishing());
    }
}
