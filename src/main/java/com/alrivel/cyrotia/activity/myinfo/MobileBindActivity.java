/*
 * Binds a mobile number to the account, or replaces one that is already authenticated. initViews
 * fills the form from the stored registration: if TelIsAuth is 0, the password row and the "提交"
 * label show; otherwise the number is locked. For an authenticated number, the first submit
 * compares the typed code with the one the server returned, then clears the form so a new number
 * can be entered. After that, a submit fills register and sends it with operation 6. On success, a
 * launch from the login page goes to XRCLStart, and any other launch returns the number; backing
 * out of a login launch without success goes to LoginActivity.
 */
package com.alrivel.cyrotia.activity.myinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.login.LoginActivity;
import com.alrivel.cyrotia.activity.start.XRCLStart;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.DataRegister;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.util.DataRegisterUtils;
import com.alrivel.cyrotia.util.LoginInfoUtils;
import com.alrivel.cyrotia.view.ClearEditText;
import com.alrivel.cyrotia.view.TimeButton;

/**
 * 绑定手机
 *
 */
public class MobileBindActivity extends CommonBarActivity {

    private ClearEditText et_phone, et_identify_code, et_password;//手机号码 ，验证码，新密码
    private Button btn_get_code, btn_commit;//发送验证码，提交按钮
    private String phone, SMSVerificationCode;//手机号码，验证码
    /**
     * Created only when a code send succeeds; the verification branch calls onFinish on it to end
     * the countdown.
     */
    private TimeButton timeButton;//验证码计时按钮
    private LinearLayout llt_password;//新密码
    private TextView tv_message;//提示信息
    private DataRegister register;//用户注册实体
    private boolean saveOK = false;//绑定是否成功

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_bind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected String getToolBarTitle() {
        return "绑定手机号码";
    }

    private void findViews() {
        et_phone = (ClearEditText) findViewById(R.id.et_phone);
        et_identify_code = (ClearEditText) findViewById(R.id.et_identify_code);
        et_password = (ClearEditText) findViewById(R.id.et_password);
        btn_get_code = (Button) findViewById(R.id.btn_get_code);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        llt_password = (LinearLayout) findViewById(R.id.llt_password);
        tv_message = (TextView) findViewById(R.id.tv_message);
    }

    private void initViews() {
        //isFromLogin = true,即是从登录页跳转过来的
        boolean isFromLogin = getIntent().getBooleanExtra("Boolean", false);
        // The bind explanation text is shown only when the page is opened from the login page.
        if (isFromLogin) findViewById(R.id.tv_bind_message).setVisibility(View.VISIBLE);

        // With no stored registration, a fresh DataRegister is used and the form starts empty.
        register = DataRegisterUtils.get();
        if (register == null) {
            register = new DataRegister();
        } else {
            et_phone.setText(register.Mobile);
            if (register.TelIsAuth == 0) {//显示提交
                btn_commit.setText("提交");
                llt_password.setVisibility(View.VISIBLE);
            } else {
                // The number is already authenticated, so the field is locked and the message
                // shown; the first submit must verify the current number.
                et_phone.setEnabled(false);
                et_phone.setTextColor(Color.GRAY);
                tv_message.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindListener() {
        //获取验证码
        btn_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // phone is captured only here, so submit checks the number from the last code
                // request, not whatever is in the field now.
                phone = et_phone.getText().toString().trim();
                if (RegexUtils.isMobileExact(phone)) {
                    getIdentifyingCode(phone);
                } else {
                    ToastUtils.showShort("请输入正确的手机号码");
                }
            }
        });
        //提交
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = et_identify_code.getText().toString().trim();
                if (!RegexUtils.isMobileExact(phone)) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                if (register.isTelAuth()) {//如果通过了认证则需要验证验证码
                    if (!code.equals(SMSVerificationCode)) {
                        ToastUtils.showShort("验证码不正确");
                        return;
                    }
                    // After this, the next submit takes the else branch and saves the new number.
                    register.TelIsAuth = 0;//改为未认证，重新输入新的手机号码
                    et_phone.setEnabled(true);
                    et_phone.setText("");
                    // Ends the countdown so that a code can be requested at once for the new
                    // number.
                    timeButton.onFinish();
                    et_identify_code.setText("");
                    llt_password.setVisibility(View.VISIBLE);
                    tv_message.setVisibility(View.GONE);
                } else {//如果没有通过认证则不用再次验证验证码
                    register.Mobile = phone;
                    register.IdentifyingCode = code;
                    register.Password = et_password.getText().toString();
                    // Sends 1 when the password row is visible: either TelIsAuth was 0 at launch,
                    // or the verification step has just shown the row.
                    register.IsValidPwd = llt_password.getVisibility() == View.VISIBLE ? 1 : 0;
                    register.LoginKey = LoginInfoUtils.getLoginKey();
                    commitBind(6);//更新绑定手机
                }
            }
        });
        //输入密码是否可见
        CheckBox isShowPassword = findViewById(R.id.cb_is_show_password);
        isShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//密码可见
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {//密码不可见
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Keeps the cursor at the end after the display mode changes.
                et_password.setSelection(et_password.getText().length());
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getIdentifyingCode(String phone) {
        // The loading indicator shown here is hidden by the callback's onFinish.
        showLoading();
        HttpUtils.getIdentifyingCode(this, phone, 0, 3, new HttpResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Keeps the code the server returned, for the local comparison in the
                // authenticated branch of submit.
                SMSVerificationCode = data;
                timeButton = new TimeButton(btn_get_code);
                timeButton.start();
                showDialog();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    //显示发送成功
    private void showDialog() {
        new AlertDialog.Builder(this)
                .setTitle("发送成功")
                .setMessage("验证码已发送到您的手机号码，请在10分钟内输入!")
                .setNegativeButton("好的", null)
                .show();
    }

    /**
     * 提交绑定
     */
    private void commitBind(int operateType) {
        // Sends the filled register to the server; the response data itself isn't used.
        HttpUtils.saveRegister(this, register, operateType, new HttpResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort("绑定手机号码成功！");
                // The launch flag is read from the intent each time rather than kept in a field.
                boolean isFromLogin = getIntent().getBooleanExtra("Boolean", false);
                if (isFromLogin) {
                    // saveOK matters only on the login path, because onBackPressed reads it only
                    // there.
                    saveOK = true;
                    startActivity(new Intent(mActivity, XRCLStart.class));//跳到开机页
                } else {
                    Intent intent = new Intent();
                    // Returns the bound number under the key "String", from
                    // String.class.getSimpleName().
                    intent.putExtra(String.class.getSimpleName(), register.Mobile);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        //从登陆进入，必须强制绑定才能结束此页面，否则跳转到登录页
        boolean isFromLogin = getIntent().getBooleanExtra("Boolean", false);
        // A launch from the login page can't simply be backed out of before binding succeeds: it
        // goes to LoginActivity instead. Any other case reports RESULT_CANCELED.
        if (!saveOK && isFromLogin) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            finish();
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }
}
