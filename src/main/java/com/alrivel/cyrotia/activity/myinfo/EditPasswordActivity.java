/*
 * Lets the user set a new password with an SMS code sent to the account's verified mobile number.
 * onCreate finds the views, loads the user info (cached, or fetched over the network), then reads
 * the launch flag and wires the listeners. If the account has no audited number, a dialog sends
 * the user to AuthMobileActivity and waits for the BIND_MOBILE result. The save button checks the
 * code and both password fields before calling modifyPassword. Together, isFromSplashActivity and
 * saveOK decide where every exit goes: the start page, a RESULT_OK return, or LoginActivity.
 */
package com.alrivel.cyrotia.activity.myinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.login.LoginActivity;
import com.alrivel.cyrotia.activity.start.XRCLStart;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.newbean.NewLoginInfo;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.LoadingObserver;
import com.alrivel.cyrotia.util.LoginManager;
import com.alrivel.cyrotia.view.TimeButton;

/**
 * 修改密码
 *
 */
public class EditPasswordActivity extends CommonBarActivity {

    /**
     * Request code for the AuthMobileActivity launch; onActivityResult acts only on results
     * carrying it.
     */
    private final int BIND_MOBILE = 100;

    private TextView tv_mobile;
    private Button btn_get_code;
    private EditText et_code;
    private EditText et_new_pwd;
    private EditText et_new_pwd_again;
    private CheckBox cb_is_show;
    private Button btn_save;
    /**
     * Full, unmasked number used for the SMS request; set from the user info or from the bind
     * result, and null until one of them arrives.
     */
    private String mobile;

    private boolean isFromSplashActivity;//是否是从开机页跳转到此处的
    /**
     * Becomes true only in save's success callback; the back handler and the dialog's cancel
     * button read it to decide whether to route to the login page.
     */
    private boolean saveOK = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findViews has to run before initData, because initData can call setPhoneNumber at once
        // and that writes to tv_mobile.
        findViews();
        initData();
        initViews();
        bindListener();
    }

    private void initData() {
        // Uses the cached login info when present; otherwise fetches it, with the subscription
        // delivered on the main thread and bound to this activity's lifecycle.
        NewLoginInfo info = LoginManager.INSTANCE.getUserInfo();
        if (info != null) {
            setPhoneNumber(info);
        } else {
            NewHttpUtils
                    .INSTANCE
                    .getUserInfo()
                    .to(RxLife.toMain(this))
                    .subscribe(new LoadingObserver<NewLoginInfo>(this) {
                        @Override
                        public void onNext(NewLoginInfo newLoginInfo) {
                            setPhoneNumber(newLoginInfo);
                        }
                    });
        }
    }

    /**
     * An audited account shows its number masked: characters 0-2, then "****", then everything
     * from index 7, so 13812345678 becomes 138****5678. An account that isn't audited gets the
     * bind prompt instead.
     */
    private void setPhoneNumber(NewLoginInfo loginInfo) {
        if (loginInfo.userIsAudit()) {
            mobile = loginInfo.getMobile();
            tv_mobile.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
        } else {
            showAlertBindDialog();
        }
    }

    /**
     * 提示去绑定手机号码
     */
    private void showAlertBindDialog() {
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("手机号码未绑定，请先绑定手机！")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!saveOK && isFromSplashActivity) {//从开机页跳转过来并没有最终修改成功则需要返回到登录页重新登录
                            startActivity(new Intent(mActivity, LoginActivity.class));
                        }
                        finish();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The bound number comes back through onActivityResult under BIND_MOBILE.
                        startActivityForResult(new Intent(mActivity, AuthMobileActivity.class), BIND_MOBILE);
                    }
                })
                .show();
    }

    private void initViews() {
        // Reads the "Boolean" extra, which defaults to false; true marks a launch from the start
        // page.
        isFromSplashActivity = getIntent().getBooleanExtra("Boolean", false);
    }

    @Override
    protected String getToolBarTitle() {
        return "修改密码";
    }

    private void findViews() {
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        btn_get_code = (Button) findViewById(R.id.btn_get_code);
        et_code = (EditText) findViewById(R.id.et_code);
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        et_new_pwd_again = (EditText) findViewById(R.id.et_new_pwd_again);
        cb_is_show = (CheckBox) findViewById(R.id.cb_is_show);
        btn_save = (Button) findViewById(R.id.btn_save);
    }

    private void bindListener() {
        //获取验证码
        btn_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses to request a code unless a well-formed number has been loaded into
                // mobile.
                if (!RegexUtils.isMobileExact(mobile)) {
                    ToastUtils.showShort("手机号码不正确");
                    return;
                }
                NewHttpUtils
                        .INSTANCE
                        .getSmsCode(mobile, "RESET_PASSWORD")
                        .to(RxLife.toMain(mActivity))
                        .subscribe(new LoadingObserver<String>(mActivity) {
                            @Override
                            public void onNext(String result) {
                                // The countdown starts only after the server confirms that the SMS
                                // was sent.
                                new TimeButton(btn_get_code).start();
                                new AlertDialog.Builder(mActivity)
                                        .setTitle("发送成功")
                                        .setMessage("验证码已发送到您的手机号码，请在10分钟内输入!")
                                        .setNegativeButton("好的", null)
                                        .show();
                            }
                        });
            }
        });
        //修改密码
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = et_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                if (isPwdOK()) {
                    // By this point isPwdOK has confirmed both fields are equal, so the second
                    // field's text is the same password.
                    String newPwd = et_new_pwd_again.getText().toString();
                    save(newPwd, code);
                }
            }
        });
        //是否显示明文密码
        cb_is_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_new_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_new_pwd_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_new_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_new_pwd_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // Moves the cursor to the end of each field after the display mode changes.
                et_new_pwd.setSelection(et_new_pwd.getText().length());
                et_new_pwd_again.setSelection(et_new_pwd_again.getText().length());
            }
        });
    }

    /**
     * Checks run in order, and the first failure shows its own toast: first field empty, second
     * field empty, fields differ, then format; oldPwd holds the first new-password field. The
     * pattern needs six or more ASCII letters or digits, including at least one letter and one
     * digit: "abc123" passes, "abcdef" fails, and "abc12!" fails.
     */
    private boolean isPwdOK() {
        String oldPwd = et_new_pwd.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showShort("请输入新密码");
            return false;
        }
        String newPwd = et_new_pwd_again.getText().toString();
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showShort("请重复输入新密码");
            return false;
        } else {
            if (!oldPwd.equals(newPwd)) {
                ToastUtils.showShort("两次输入的新密码不一致");
                return false;
            }
        }
        //验证密码格式，长度不能小于6，且包含数字+字母
        if (!oldPwd.matches("^(?=.*?[a-zA-Z])(?=.*?[0-9])[a-zA-Z0-9]{6,}$")) {
            ToastUtils.showShort("新密码格式不符合要求");
            return false;
        }
        return true;
    }

    /**
     * 保存修改
     *
     * @param newPwd 新的密码
     * @param code   验证码
     */
    protected void save(String newPwd, String code) {
        NewHttpUtils
                .INSTANCE
                .modifyPassword(newPwd, code)
                .to(RxLife.toMain(mActivity))
                .subscribe(new LoadingObserver<String>(mActivity) {
                    @Override
                    public void onNext(String result) {
                        // Set before finish so that the exit paths treat the change as done.
                        saveOK = true;
                        ToastUtils.showShort("密码修改成功！");
                        if (isFromSplashActivity) {
                            startActivity(new Intent(mActivity, XRCLStart.class));//跳到开机页
                        } else {
                            // When not opened from the start page, returns RESULT_OK to the
                            // caller.
                            setResult(RESULT_OK);
                        }
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (!saveOK && isFromSplashActivity) {//从开机页跳转过来并没有最终修改成功则需要返回到登录页重新登录
            startActivity(new Intent(mActivity, LoginActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bound number is read from the extra keyed "String". If it is empty, the bind prompt
        // shows again; otherwise it is masked the same way as in setPhoneNumber.
        if (resultCode == RESULT_OK && requestCode == BIND_MOBILE) {
            try {
                mobile = data.getStringExtra(String.class.getSimpleName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(mobile)) {
                showAlertBindDialog();
            } else {
                tv_mobile.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
            }
        }
    }
}
