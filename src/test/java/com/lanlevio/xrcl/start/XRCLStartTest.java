package com.lanlevio.xrcl.start;

import static com.alrivel.cyrotia.activity.start.AppRun.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.lanlevio.busdriverlogin.LoginActivity;
import com.lanlevio.register.RegisterActivity;
import com.lanlevio.xrcl.login.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The older app started as its launcher starts it, by a new user. */
@RunWith(RobolectricTestRunner.class)
public class XRCLStartTest {
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    private static <T extends Activity> T follow(Class<T> expected) {
        Intent next = nextStarted();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void aNewUserReachesTheOlderLoginAndItsRegister() {
        Robolectric.buildActivity(XRCLStart.class, new Intent(RuntimeEnvironment.getApplication(), XRCLStart.class)).setup();
        // the stand-in offers a newer version: "later"
        ((AlertDialog) AppRun.waitForDialog(AlertDialog.class)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        LoginActivity login = follow(LoginActivity.class);
        login.findViewById(R.id.bt_register).performClick();
        RegisterActivity register = follow(RegisterActivity.class);
        assertEquals("用户注册", ((TextView) register.findViewById(R.id.bar_name)).getText().toString());
    }

    @Test
    public void theCodeSentToTheNewMobileLeadsOnToTheAccountSettings() {
        Robolectric.buildActivity(XRCLStart.class, new Intent(RuntimeEnvironment.getApplication(), XRCLStart.class)).setup();
        ((AlertDialog) AppRun.waitForDialog(AlertDialog.class)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        follow(LoginActivity.class).findViewById(R.id.bt_register).performClick();
        RegisterActivity register = follow(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.et_phone)).setText("13700000055");
        register.findViewById(R.id.btn_counter).performClick();
        assertEquals("验证码已发送", AppRun.waitForToast());

        ((EditText) register.findViewById(R.id.et_identify_code)).setText(run.backend.smsCode("13700000055"));
        register.findViewById(R.id.cb_common).performClick();
        register.findViewById(R.id.btn_common).performClick();
        assertEquals("android.intent.action.AccountSettingActivity", nextStarted().getAction());
    }

    @Test
    public void theUpdateOfferCanBeSilencedForAWeek() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), XRCLStart.class);
        Robolectric.buildActivity(XRCLStart.class, start).setup();
        AlertDialog update = (AlertDialog) AppRun.waitForDialog(AlertDialog.class);
        ListView choices = update.getListView();
        assertTrue("the offer lists its choices", choices.isShown());
        TextView weekOff = (TextView) choices.getChildAt(0);
        assertEquals("一周内不在提示", weekOff.getText().toString());
        choices.performItemClick(weekOff, 0, choices.getItemIdAtPosition(0));
        follow(LoginActivity.class);

        // started again the same day: no offer, straight on to the login
        ShadowDialog.reset();
        Robolectric.buildActivity(XRCLStart.class, start).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        follow(LoginActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
