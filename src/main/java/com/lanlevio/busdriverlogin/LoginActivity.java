/*
 * Signs a user in by account and password, choosing the login type from the account text itself.
 * Saved username and password from SpUtils pre-fill the form; the login button trims and checks
 * both fields and then calls LoginUtil.login, whose success callbacks open one of two main screens
 * by intent action and close this one. A checkbox toggles password visibility. Forgot-password is
 * started for a result, and a successful return clears the "Identifying_Code" preference.
 */
package com.lanlevio.busdriverlogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import apl.compact.app.CommonActivity;
import apl.compact.util.StringUtils;

import com.alrivel.xrcl.net.request.LoginUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.register.RegisterActivity;
import com.lanlevio.xrcl.login.R;
import com.lanlevio.xrcl.cyrotia.entity.CyroTiaLoginResult;
import com.lanlevio.pwd.ForgetPwdActivity;

public class LoginActivity extends CommonActivity {
    private EditText et_user_name, et_pwd;
    private CheckBox cb_is_show;
    private Button bt_login;
    private TextView tv_forgetpwd;
    private Button bt_register;
    /**
     * Request code 0x100 (256) for the forgot-password screen, matched in onActivityResult.
     */
    public final int RESET_PWD_REQUEST = 0x100;
    private String lastLoginName = "";
    private String lastLoginPwd = "";
    private int lastLoginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_lanlevio);
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        cb_is_show = (CheckBox) findViewById(R.id.cb_is_show);
        bt_login = (Button) findViewById(R.id.bt_login);
        tv_forgetpwd = (TextView) findViewById(R.id.tv_forgetpwd);
        bt_register = (Button) findViewById(R.id.bt_register);
    }

    private void initViews() {
        // Stored credentials; login_type falls back to 1 when absent, and Login recomputes it
        // before every request.
        lastLoginName = SpUtils.getString(this, "username");
        lastLoginPwd = SpUtils.getString(this, "password");
        lastLoginType = SpUtils.getInt(this, "login_type", 1);

        et_user_name.setText(lastLoginName);
        et_pwd.setText(lastLoginPwd);

        // Moves the cursor to the end of the pre-filled text.
        et_user_name.setSelection(et_user_name.getText().length());
        et_pwd.setSelection(et_pwd.getText().length());
    }

    private void bindListener() {
        bt_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Login();
            }

        });

        tv_forgetpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(LoginActivity.this, ForgetPwdActivity.class);
                startActivityForResult(it, RESET_PWD_REQUEST);
            }
        });

        bt_register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));

            }
        });

        cb_is_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    // Visible text when checked, masked when unchecked.
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    et_pwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                // Switching the transformation puts the cursor back at the end of the password.
                et_pwd.setSelection(et_pwd.getText().length());
            }
        });

    }

    /**
     * 登录
     */
    private void Login() {
        // Both values are trimmed, so whitespace-only input counts as empty and stops with a
        // message.
        lastLoginName = et_user_name.getText().toString().trim();
        lastLoginPwd = et_pwd.getText().toString().trim();
        if (StringUtils.isEmpty(lastLoginName)) {
            showMessage("请输入账号");
            return;
        }
        if (StringUtils.isEmpty(lastLoginPwd)) {
            showMessage("请输入密码");
            return;
        }
        // Type 0 when the first character is a CJK ideograph, otherwise 1; for example an account
        // starting with "A" gives type 1.
        if (LoginActivity.isCarnumberNO(lastLoginName)) {
            lastLoginType = 0;
        } else {
            lastLoginType = 1;
        }

        // Two success paths: one with car details and one without, each opening its own main
        // screen.
        LoginUtil.login(LoginActivity.this, lastLoginName, lastLoginPwd, lastLoginType, new LoginUtil.LoginCallBack() {
            @Override
            public void onSuccess(CyroTiaLoginResult.CarInfo carInfo) {
                // Car login opens the screen for action TabMainByCarLoginActivity with the car
                // details in extra "Object".
                Intent it = new Intent("android.intent.action.TabMainByCarLoginActivity");
                it.putExtra("Object", carInfo);
                startActivity(it);
                finish();
            }

            @Override
            public void onSuccess() {
                startActivity(new Intent("android.intent.action.TabMainActivity"));
                finish();
            }

            @Override
            public void onError() {

            }
        });
    }

    private static boolean isCarnumberNO(String Carnumber) {
        String regular = "^[\u4e00-\u9fa5]";// 验证车牌
        // Reads only the first character; Login calls this after its empty check, so at least one
        // character exists.
        String nub = Carnumber.substring(0, 1);
        return nub.matches(regular);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case RESET_PWD_REQUEST:
                SpUtils.put(LoginActivity.this, "Identifying_Code", "");
                break;
        }
    }
}
