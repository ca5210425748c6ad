/*
 * Tests the login screen: password errors, SMS code login, WeChat login without the WeChat app,
 * clearing the car cache when another account logs in, and deleting a saved account from the
 * dropdown. Each test begins on the login screen that the start sequence leads to. Helpers log in,
 * wait for toasts, dialogs and started screens, and log out again through the me tab and settings.
 * The login field is reassigned whenever a new login screen is followed, so the helpers always
 * type into the current one.
 */
package com.alrivel.cyrotia.activity.login;

import static com.alrivel.cyrotia.activity.login.ScreenLogin.shown;
import static com.alrivel.cyrotia.activity.start.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.MeFragment;
import com.alrivel.cyrotia.activity.main.NewMainActivity;
import com.alrivel.cyrotia.activity.setting.SettingsMainActivity;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.util.LoginAccountUtils;
import com.alrivel.cyrotia.util.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final AppRun run = new AppRun();
    /**
     * Replaced by demoThenWeakLogsIn and logOut whenever a new login screen opens, so typing goes
     * to the current screen.
     */
    private LoginActivity login;

    @Before
    public void toLogin() {
        // Every test starts from the returning user's start, which lands on the login screen.
        returningUser();
        start();
        login = follow(LoginActivity.class);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginShowsTheCodesAndTheServersMessages() {
        type(R.id.et_account, "demo");
        login.findViewById(R.id.btn_login).performClick();
        // With no password the screen answers with a toast; the second toast comes from the
        // server's reply to the wrong password.
        assertEquals("请输入密码", waitForToast());

        type(R.id.et_password, "wrong-password");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("用户名或密码错误", waitForToast());
    }

    @Test
    public void smsCodeLogsIn() {
        // Switches the screen to SMS mode, which shows the phone and code fields used below.
        login.findViewById(R.id.btn_login_by_sms).performClick();
        type(R.id.et_phone, "13800000001");
        login.findViewById(R.id.btn_get_code).performClick();
        assertEquals("验证码已发送到您的手机号码，请在10分钟内输入!", waitForToast());

        // The code must be the one the backend issued for this phone; smsCode reads it back.
        type(R.id.et_pwd_code, run.backend.smsCode("13800000001"));
        login.findViewById(R.id.btn_login).performClick();
        follow(NewMainActivity.class);
    }

    @Test
    public void anotherAccountLoggingInDropsTheCarsTheLastOneLeft() {
        demoThenWeakLogsIn();
        // After weak logs in, the cars cached for demo are removed.
        waitFor(() -> CarRepository.getInstance().getAllCar_Single().blockingGet().isEmpty());
    }

    /** Neither account is bound to WeChat, so only their LogIDs tell them apart. */
    @Test
    public void anotherAccountLoggingInDropsTheCarsTheLastOneLeftWithoutWeChat() {
        // An empty openId leaves the LogIDs as the only thing that tells the two accounts apart.
        run.backend.store().find("users", "loginName", "demo").addProperty("openId", "");
        demoThenWeakLogsIn();
        waitFor(() -> CarRepository.getInstance().getAllCar_Single().blockingGet().isEmpty());
    }

    /**
     * demo logs in and its cars are stored; then its password changes elsewhere, so the stored-login start
     * opens the login screen, where weak logs in.
     */
    private void demoThenWeakLogsIn() {
        type(R.id.et_account, "demo");
        type(R.id.et_password, "demo123");
        login.findViewById(R.id.btn_login).performClick();
        follow(NewMainActivity.class);
        // Waits until demo's cars are cached, so the later empty cache proves they were dropped.
        waitFor(() -> !CarRepository.getInstance().getAllCar_Single().blockingGet().isEmpty());

        // demo's password changed elsewhere: the stored-login start fails and opens the login screen
        run.backend.store().find("users", "loginName", "demo").addProperty("password", "changed1");
        // Restarting with the stored demo login now fails against the changed password and opens a
        // new login screen.
        start();
        login = follow(LoginActivity.class);
        type(R.id.et_account, "weak");
        type(R.id.et_password, "123456");
        // The caller's wait runs after this click, while weak's login is being answered.
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void theTypedAccountsRowDeletesThatSavedAccount() {
        type(R.id.et_account, "weak");
        type(R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        ((AlertDialog) waitForDialog(AlertDialog.class)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        logOut(follow(NewMainActivity.class));
        type(R.id.et_account, "demo");
        type(R.id.et_password, "demo123");
        login.findViewById(R.id.btn_login).performClick();
        logOut(follow(NewMainActivity.class));
        // Accounts are saved in the order they logged in: weak first, then demo.
        assertEquals(List.of("weak", "demo"), LoginAccountUtils.readAccount());

        AutoCompleteTextView account = login.findViewById(R.id.et_account);
        // The prefix "de" matches demo only, so the filtered adapter settles at one row.
        account.setText("de");
        waitFor(() -> account.getAdapter().getCount() == 1);
        // the platform opens the dropdown on the filter result; under Robolectric the window never
        // reports itself visible, so it is opened here
        account.showDropDown();
        // The dropdown's rows live in the latest popup window, not in the activity's view tree.
        View rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> rows.findViewById(R.id.tv_account) != null);
        assertEquals("demo", ((TextView) rows.findViewById(R.id.tv_account)).getText().toString());
        // The delete icon in demo's row removes that saved account.
        rows.findViewById(R.id.iv_delete).performClick();

        waitFor(() -> account.getAdapter().getCount() == 0);
        // Only the deleted account goes; weak stays saved.
        assertEquals(List.of("weak"), LoginAccountUtils.readAccount());
    }

    /** Logs out from the settings the me tab opens, back to the login screen. */
    private void logOut(NewMainActivity home) {
        // Opens the me tab, whose toolbar menu leads to settings.
        home.findViewById(R.id.navigation_me).performClick();
        waitFor(() -> shown(home, MeFragment.class) != null);
        // the me page shows the user once its requests are answered; a logout sent before that ends their session
        waitFor(() -> ((TextView) shown(home, MeFragment.class).requireView().findViewById(R.id.tv_phone)).length() > 0);
        ((Toolbar) shown(home, MeFragment.class).requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        SettingsMainActivity settings = follow(SettingsMainActivity.class);
        settings.findViewById(R.id.view_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        login = follow(LoginActivity.class);
        // the logout's answer clears the stored login; the next login comes after it
        waitFor(() -> LoginManager.INSTANCE.getLoginKey().isEmpty());
    }

    @Test
    public void weChatLoginWithoutWeChatInstalledSaysSo() {
        login.findViewById(R.id.btn_login_by_wechat).performClick();
        // Without the WeChat app the click ends in this toast instead of an authorisation request.
        assertEquals("您还未安装微信客户端", waitForToast());
    }
}
