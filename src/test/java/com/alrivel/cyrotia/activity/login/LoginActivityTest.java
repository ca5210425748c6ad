package com.alrivel.cyrotia.activity.login;

import static com.alrivel.cyrotia.activity.start.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.NewMainActivity;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.data.CarRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final AppRun run = new AppRun();
    private LoginActivity login;

    @Before
    public void toLogin() {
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
        assertEquals("请输入密码", waitForToast());

        type(R.id.et_password, "wrong-password");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("用户名或密码错误", waitForToast());
    }

    @Test
    public void smsCodeLogsIn() {
        login.findViewById(R.id.btn_login_by_sms).performClick();
        type(R.id.et_phone, "13800000001");
        login.findViewById(R.id.btn_get_code).performClick();
        assertEquals("验证码已发送到您的手机号码，请在10分钟内输入!", waitForToast());

        type(R.id.et_pwd_code, run.backend.smsCode("13800000001"));
        login.findViewById(R.id.btn_login).performClick();
        follow(NewMainActivity.class);
    }

    @Test
    public void anotherAccountLoggingInDropsTheCarsTheLastOneLeft() {
        type(R.id.et_account, "demo");
        type(R.id.et_password, "demo123");
        login.findViewById(R.id.btn_login).performClick();
        follow(NewMainActivity.class);
        waitFor(() -> !CarRepository.getInstance().getAllCar_Single().blockingGet().isEmpty());

        // demo's password changed elsewhere: the stored-login start fails and opens the login screen
        run.backend.store().find("users", "loginName", "demo").addProperty("password", "changed1");
        start();
        login = follow(LoginActivity.class);
        type(R.id.et_account, "weak");
        type(R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();

        waitFor(() -> CarRepository.getInstance().getAllCar_Single().blockingGet().isEmpty());
    }

    @Test
    public void weChatLoginWithoutWeChatInstalledSaysSo() {
        login.findViewById(R.id.btn_login_by_wechat).performClick();
        assertEquals("您还未安装微信客户端", waitForToast());
    }
}
