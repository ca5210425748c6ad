package com.lanlevio.xrclsetting;

import static com.alrivel.cyrotia.activity.start.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.xrcl.utils.SpUtils;
import com.amap.api.maps.offlinemap.OfflineMapActivity;
import com.lanlevio.busdriverlogin.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The older app's settings, opened by their actions after the older app's own login. */
@RunWith(RobolectricTestRunner.class)
public class SettingMainActivityTest {
    private final AppRun run = new AppRun();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The older app's own login with the seed user; its session key is what the settings calls send. */
    private void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(com.lanlevio.xrcl.login.R.id.et_user_name)).setText("demo");
        ((EditText) login.findViewById(com.lanlevio.xrcl.login.R.id.et_pwd)).setText("demo123");
        login.findViewById(com.lanlevio.xrcl.login.R.id.bt_login).performClick();
        nextStarted();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        String resolved = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(type.getName(), resolved);
        return Robolectric.buildActivity(type, new Intent(intent).setClassName(app, resolved)).setup();
    }

    @Test
    public void aMessageSwitchTurnedOffReachesTheBackend() {
        logIn();
        SettingMainActivity main = open(SettingMainActivity.class, new Intent("android.intent.action.SettingMainActivity")).get();
        main.findViewById(R.id.llt_msg_setting).performClick();
        ActivityController<SettingMsgActivity> msg = open(SettingMsgActivity.class, nextStarted());
        ToggleButton alarm = msg.get().findViewById(R.id.tog_alarm_message);
        // the switches show the stored setting (all on in the seed)
        waitFor(alarm::isChecked);
        alarm.performClick();
        msg.pause().stop().destroy();
        waitFor(() -> run.backend.store().get("messageSetting").get("Alarm").getAsInt() == 0);
        assertEquals(1, run.backend.store().get("messageSetting").get("Order").getAsInt());
    }

    @Test
    public void thePositioningIntervalIsStoredOnLeaving() {
        ActivityController<SettingSystemActivity> system = open(SettingSystemActivity.class, new Intent("android.intent.action.SettingSystemActivity"));
        assertTrue(((RadioButton) system.get().findViewById(R.id.rb_mobile_positioning_default)).isChecked());
        system.get().findViewById(R.id.rb_11).performClick();
        system.pause().stop().destroy();
        assertEquals(5, SpUtils.getInt(app, "map_refresh_time", 30));
        SettingSystemActivity again = open(SettingSystemActivity.class, new Intent("android.intent.action.SettingSystemActivity")).get();
        assertTrue(((RadioButton) again.findViewById(R.id.rb_11)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.rb_mobile_positioning_default)).isChecked());
    }

    @Test
    public void theOfflineMapOpensAndLogoutReturnsToTheOlderLogin() {
        logIn();
        SettingMainActivity main = open(SettingMainActivity.class, new Intent("android.intent.action.SettingMainActivity")).get();
        main.findViewById(R.id.llt_offline_map).performClick();
        open(OfflineMapActivity.class, nextStarted());
        main.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) waitForDialog(AlertDialog.class)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        open(LoginActivity.class, nextStarted());
    }
}
