/*
 * A login screen that signs a user in by account and password, by SMS code, or through WeChat, and
 * can also register a new user by SMS code. The loginBy field decides which input panel is shown
 * and what the login button does. In SMS mode, smsType and loginBtType are set by the reply to the
 * code request, and they choose between logging in and registering. The login paths that get a
 * LoginInfo end in oldloginMethod, which routes to company authentication, a weak-password prompt
 * or the main screen. A WeChat account with no bound user goes to a binding screen, whose OK
 * result also opens the main screen.
 */
package com.alrivel.cyrotia.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.MainActivity;
import com.alrivel.cyrotia.activity.main.NewMainActivity;
import com.alrivel.cyrotia.activity.myinfo.AuthMobileActivity;
import com.alrivel.cyrotia.activity.myinfo.EditPasswordActivity;
import com.alrivel.cyrotia.activity.password.ForgetPwdActivity;
import com.alrivel.cyrotia.activity.setting.TestSettingActivity;
import com.alrivel.cyrotia.activity.start.WebViewActivity;
import com.alrivel.cyrotia.app.CommonActivity;
import com.alrivel.cyrotia.constants.UrlConstant;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.DeviceInfo;
import com.alrivel.cyrotia.entity.LoginInfo;
import com.alrivel.cyrotia.entity.newbean.BaseNetBean;
import com.alrivel.cyrotia.entity.newbean.NewLoginInfo;
import com.alrivel.cyrotia.extension.UIExKt;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.observer.BaseObserver;
import com.alrivel.cyrotia.net.observer.LoadingObserver;
import com.alrivel.cyrotia.net.result.GetSMSCodeResult;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.HomeStyleUtils;
import com.alrivel.cyrotia.util.LoginAccountUtils;
import com.alrivel.cyrotia.util.LoginInfoUtils;
import com.alrivel.cyrotia.util.LoginManager;
import com.alrivel.cyrotia.view.TimeButton;
import com.alrivel.cyrotia.wxapi.StateListener;
import com.alrivel.cyrotia.wxapi.WXManager;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

/**
 * Holds the login mode, the SMS state and the keyboard offset as fields shared by the click
 * handlers, so each handler acts on whatever the earlier taps have set.
 */
public class LoginActivity extends CommonActivity {

    /**
     * Request code for BindWeiXinActivity; onActivityResult matches on it.
     */
    private static final int BIND_WEIXIN = 100;
    private int loginBy = 0;//登录方式 0账号密码登录/1短信验证登录 默认账号密码登录
    private View llt_login_by_password;
    private View llt_login_by_code;
    private Button btn_login_by_type;
    private EditText et_password;
    private EditText et_phone;
    private TextView btn_forget_pwd;
    private Button btn_login;
    private EditText et_pwd_code;
    private Button btn_get_code;
    private Button btn_login_by_wechat;
    private Button btn_help;

    private AutoCompleteTextView et_account;
    private TextInputLayout til_account;
    /**
     * Countdown on the get-code button, made on the first code request and reused after that;
     * onDestroy cancels it so it stops ticking once the screen is gone.
     */
    private TimeButton timeButton;

    private int smsType;//0未获取验证码 1短信登录 2已在其他平台注册 3注册
    private int loginBtType;//登录按钮类型 0登录/1注册
    /**
     * LogID of the account stored when the screen opened. The old-API login stores the new one
     * before oldloginMethod compares.
     */
    private int lastLogID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are looked up before initViews and bindListener run, because both read the
        // fields that findViews fills and would hit nulls otherwise.
        super.onCreate(savedInstanceState);
        //透明状态栏
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // Sets the translucent-status flag on the window's attributes before the content view is
        // set.
        winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        setContentView(R.layout.activity_login);
        findViews();
        initViews();
        bindListener();
        initDebugMode();
    }

    private void initDebugMode() {
        Button btn_test = findViewById(R.id.btn_test);
        // The test-settings button is hidden on every build.
        btn_test.setVisibility(View.GONE);
    }

    private static void openTestSetting(View view) {
        ActivityUtils.startActivity(TestSettingActivity.class);
    }

    private void findViews() {
        llt_login_by_password = findViewById(R.id.llt_login_by_password);
        llt_login_by_code = findViewById(R.id.llt_login_by_code);
        btn_login_by_type = findViewById(R.id.btn_login_by_sms);
        et_password = findViewById(R.id.et_password);
        et_phone = findViewById(R.id.et_phone);
        btn_forget_pwd = findViewById(R.id.btn_forget_pwd);
        btn_login = findViewById(R.id.btn_login);
        et_pwd_code = findViewById(R.id.et_pwd_code);
        btn_get_code = findViewById(R.id.btn_get_code);
        btn_login_by_wechat = findViewById(R.id.btn_login_by_wechat);
        btn_help = findViewById(R.id.btn_help);

        et_account = findViewById(R.id.et_account);
        til_account = findViewById(R.id.til_account);
    }

    private void initViews() {
        // The stored LogID is read here once, so a later login can tell whether the account has
        // changed.
        LoginInfo loginInfo = LoginInfoUtils.get();
        lastLogID = LoginInfoUtils.getLogID();
        if (loginInfo != null) {
            et_account.setText(loginInfo.LogName);
            et_account.setSelection(et_account.getText().length());
            // The password from LoginManager takes priority; the stored LoginInfo password is used
            // only when that one is empty.
            et_password.setText(TextUtils.isEmpty(LoginManager.INSTANCE.getPassword()) ? loginInfo.Password : LoginManager.INSTANCE.getPassword());
            // Moves the cursor to the end of the filled-in text.
            et_password.setSelection(et_password.getText().length());
        }

        //选择登录账号后，点击x号可以删除历史登录账号
        List<String> accountList = new ArrayList<>(LoginAccountUtils.readAccount());
        // Rows read the adapter's own items, which are the filtered ones while the user types.
        // remove() drops the entry from the adapter's full list, and refiltering with the typed
        // text drops its shown row. deleteAccount removes it from storage, so it stays gone on the
        // next launch.
        ArrayAdapter<String> accountAdapter = new ArrayAdapter<String>(mActivity, R.layout.item_login_account, accountList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a new row only when there is no recycled view; a recycled view keeps
                // its inflated children and only its text and listener are replaced.
                if (convertView == null)
                    convertView = getLayoutInflater().inflate(R.layout.item_login_account, parent, false);
                TextView tv = convertView.findViewById(R.id.tv_account);
                tv.setText(getItem(position));
                View delete = convertView.findViewById(R.id.iv_delete);
                // The listener is set again on each bind, so a recycled row deletes the item now
                // shown at this position rather than the one it showed before.
                delete.setOnClickListener(v -> {
                    String account = getItem(position);
                    LoginAccountUtils.deleteAccount(account);
                    remove(account);
                    getFilter().filter(et_account.getText());
                });
                return convertView;
            }
        };
        et_account.setAdapter(accountAdapter);
    }

    /**
     * On-screen y of the account field while the keyboard is hidden, stored in pixels. It stays 0
     * until the field is measured with focus and a hidden keyboard, and no offset is applied
     * before then.
     */
    private int baseY = 0;

    private void bindListener() {
        KeyboardUtils.registerSoftInputChangedListener(this, height -> {
            try {
                if (et_account.hasFocus()) {
                    int[] loc = new int[2];
                    et_account.getLocationOnScreen(loc);
                    int y = loc[1];
                    // Keyboard hidden: the dropdown goes back to no offset and the field's resting
                    // y is stored. Keyboard shown: the offset is the distance the field moved. For
                    // example, baseY 900 and y 600 give an offset of 300.
                    if (height == 0) {
                        et_account.setDropDownVerticalOffset(0);
                        if (y != 0)
                            baseY = y;
                    } else {
                        if (baseY != 0)
                            et_account.setDropDownVerticalOffset(baseY - y);
                    }
                    // The dropdown is dismissed and shown again so that an open popup is laid out
                    // with the new offset.
                    if (et_account.isPopupShowing()) {
                        et_account.dismissDropDown();
                        et_account.showDropDown();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loginBy 0 runs the account and password login; 1 checks the SMS fields here
                // first.
                switch (loginBy) {
                    //账号密码登录
                    case 0:
                        loginByPassword();
                        break;
                    //短信验证登录
                    case 1:
                        if (TextUtils.isEmpty(et_phone.getText().toString())) {
                            UIExKt.shake(et_phone);
                            ToastUtils.showShort("请输入手机号");
                            return;
                        }
                        if (TextUtils.isEmpty(et_pwd_code.getText().toString())) {
                            UIExKt.shake(et_pwd_code);
                            ToastUtils.showShort("请输入验证码");
                            return;
                        }
                        // smsType stays 0 until a code request gets an answer, so this stops a
                        // login with a code that was never requested.
                        if (smsType == 0) {
                            ToastUtils.showShort("请获取正确的验证码");
                            return;
                        }
                        // Only 1 (code sent for login) and 3 (number not registered) lead to a
                        // request. For 2, set when the number is registered elsewhere, the click
                        // stops here.
                        switch (smsType) {
                            case 1:
                                loginByCode();
                                break;
                            case 3:
                                loginByCodeRegister();
                                break;
                        }
                        break;
                }
            }
        });
        btn_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ForgetPwdActivity.class));
            }
        });
        btn_login_by_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between the two panels. INVISIBLE keeps the hidden panel's space, so the
                // layout does not jump. Entering SMS mode restores the register or login label
                // from loginBtType; leaving it always shows login.
                switch (loginBy) {
                    case 0:
                        loginBy = 1;
                        btn_login_by_type.setText("账号密码登录");
                        llt_login_by_code.setVisibility(View.VISIBLE);
                        llt_login_by_password.setVisibility(View.INVISIBLE);
                        btn_login.setText(loginBtType == 0 ? "登   录" : "注   册");
                        break;
                    case 1:
                        loginBy = 0;
                        btn_login_by_type.setText("短信登录");
                        llt_login_by_password.setVisibility(View.VISIBLE);
                        llt_login_by_code.setVisibility(View.INVISIBLE);
                        btn_login.setText("登   录");
                        break;
                }
            }
        });
        //获取短信验证码
        btn_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                // Besides being non-empty, the number must fully match RegexUtils' mobile-number
                // pattern before any request is sent.
                if (!RegexUtils.isMobileExact(phone)) {
                    ToastUtils.showShort("手机号码不正确");
                    return;
                }
                if (timeButton == null) {
                    timeButton = new TimeButton(btn_get_code);
                }
                showLoading();
                // The "LOGIN" code request. RxLife.toMain delivers the reply on the main thread
                // and drops it once the activity's lifecycle ends.
                NewHttpUtils.INSTANCE.getSmsCode(phone, "LOGIN")
                        .to(RxLife.toMain(mActivity))
                        .subscribe(response -> {
                            hideLoading();
                            ToastUtils.showShort("验证码已发送到您的手机号码，请在10分钟内输入!");
                            // A sent code means a login, so the button label and loginBtType are
                            // reset to login, even if an earlier reply had set them to register.
                            smsType = 1;
                            timeButton.start();
                            loginBtType = 0;
                            btn_login.setText("登   录");
                        }, e -> {
                            hideLoading();
                            if (e instanceof ParseException) {
                                // Only ParseException carries a server error code. Any other
                                // failure just shows its message.
                                String errCode = ((ParseException) e).getErrorCode();
                                switch (errCode) {
                                    case "5014": //输入的手机号没注册
                                        // smsType is set to 3 before the dialog appears, so the
                                        // login button later runs the register path even if the
                                        // user declines here.
                                        smsType = 3;
                                        new AlertDialog.Builder(mActivity).setMessage(
                                                        "您未注册示例平台账号，是否去注册？")
                                                .setNegativeButton("不需要", null)
                                                .setPositiveButton("好的", (dialog, which) -> {
                                                    showLoading();
                                                    // The registration code goes through the older
                                                    // HttpUtils with type 3. loginBtType and the label
                                                    // switch to register only after that code has been
                                                    // sent.
                                                    HttpUtils.getSMSCode(mActivity, 3, phone, new DeviceInfo(), new HttpResultCallback<GetSMSCodeResult>() {
                                                        @Override
                                                        public void onSuccess(GetSMSCodeResult result) {
                                                            timeButton.start();
                                                            loginBtType = 1;
                                                            btn_login.setText("注   册");
                                                            ToastUtils.showShort("验证码已发送到您的手机号码，请在10分钟内输入!");
                                                        }

                                                        @Override
                                                        public void onFinish() {
                                                            // Loading is hidden in onFinish so that it closes on
                                                            // both success and failure of this request.
                                                            hideLoading();
                                                        }
                                                    });

                                                }).show();
                                        break;
                                    case "5016": //该手机号已在其他平台注册
                                        // A number registered elsewhere is told to use account and
                                        // password.
                                        smsType = 2;
                                        loginBtType = 0;
                                        btn_login.setText("登   录");
                                        new AlertDialog.Builder(mActivity)
                                                .setMessage(e.getMessage() + "，请使用账号密码登录！")
                                                .setPositiveButton("确定", (dialogInterface, i) -> {
                                                    // performClick runs the mode toggle above. From SMS
                                                    // mode (loginBy 1) it switches to the password
                                                    // panel.
                                                    btn_login_by_type.performClick();
                                                }).show();
                                        break;
                                    default:
                                        ToastUtils.showShort(e.getMessage());
                                        break;
                                }
                            } else {
                                ToastUtils.showShort(e.getMessage());
                            }
                        });
            }
        });
        //第三方登录接口----微信
        btn_login_by_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // WXManager reports through the listener: onStart shows loading, and onComplete
                // gets the string that is sent to loginAuth.
                WXManager wxManager = new WXManager(mActivity);
                wxManager.setListener(new StateListener<String>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onComplete(final String bean) {
                        NewHttpUtils.INSTANCE.loginAuth(bean).to(RxLife.toMain(mActivity)).subscribe(new BaseObserver<LoginInfo>() {
                            @Override
                            public void onNext(LoginInfo loginInfo) {
                                // A successful WeChat login takes the same route as the other
                                // logins, through oldloginMethod.
                                oldloginMethod(loginInfo);
                                hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The base observer handles the error first. Only error code
                                // "5014" opens the binding screen, and it passes the WeChat string
                                // along as the "String" extra.
                                super.onError(e);
                                if (e instanceof ParseException) {
                                    //微信没有绑定用户账号
                                    if (((ParseException) e).getErrorCode().equals("5014")) {
                                        Intent intent = new Intent(mActivity, BindWeiXinActivity.class);
                                        intent.putExtra("String", bean);
                                        startActivityForResult(intent, BIND_WEIXIN);
                                    }
                                }
                                // Loading is hidden on every error path, bound or not.
                                hideLoading();
                            }
                        });

                    }

                });
                wxManager.onLoginWithWX();
            }
        });
        //帮助点击事件
        btn_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(UrlConstant.HTTP_HELP);
            }
        });

        //车牌登录
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the first character is checked. A leading character from any of the blocks
                // in isChinese shows the error, and clearing it or starting with another character
                // clears it.
                char[] chars = charSequence.toString().toCharArray();
                if (charSequence.length() > 0 && isChinese(chars[0])) {
                    // This only sets the layout's error text; loginByPassword reads the field
                    // without looking at it.
                    til_account.setError("不支持车牌登录，请使用手机号登录");
                } else {
                    til_account.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    //判断字符是否为中文
    private boolean isChinese(char c) {
        // Besides CJK ideographs, the test also matches general punctuation, CJK punctuation and
        // full-width forms, so a full-width digit such as '１' counts as well.
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(c);
        return unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    //短信验证注册
    private void loginByCodeRegister() {
        // These checks repeat the ones in the click handler, so this method also holds its own
        // rules if it is called from elsewhere.
        String phone = et_phone.getText().toString().trim();
        String pwd_code = et_pwd_code.getText().toString();
        //验证数据
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd_code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        // The long toast is shown before the request starts, so the user sees it while the request
        // is still in flight.
        ToastUtils.showLong("注册中，请稍后...");
        // The new user is stored and logged in by registerOld; its screen shows the issued account
        // and lets the user set a password or skip to the main screen.
        NewHttpUtils.INSTANCE.registerOld(phone, pwd_code).to(RxLife.toMain(mActivity)).subscribe(new LoadingObserver<BaseNetBean<NewLoginInfo>>(mActivity) {
            @Override
            public void onNext(BaseNetBean<NewLoginInfo> newLoginInfoBaseNetBean) {
                ActivityUtils.startActivity(RegisteredSuccessfullyActivity.class);
                // The login screen finishes, so back from the success screen does not return here.
                finish();
            }
        });
    }

    //短信验证登录
    private void loginByCode() {
        String phone = et_phone.getText().toString().trim();
        String pwd_code = et_pwd_code.getText().toString();
        //验证数据
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd_code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        //短信验证登录接口
        NewHttpUtils.INSTANCE.loginSms(phone, pwd_code).to(RxLife.toMain(this))
                .subscribe(new LoadingObserver<LoginInfo>(mActivity) {
                    @Override
                    public void onNext(LoginInfo loginInfo) {
                        oldloginMethod(loginInfo);
                    }
                });
    }

    //账号密码登录
    private void loginByPassword() {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        String userName = et_account.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        //验证数据
        if (TextUtils.isEmpty(userName)) {
            UIExKt.shake(et_account);
            ToastUtils.showShort("请输入账号或手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            UIExKt.shake(et_password);
            ToastUtils.showShort("请输入密码");
            return;
        }

        // Two requests run in turn. This one returns a NewLoginInfo, and only its success starts
        // loginOldLogin with the same credentials.
        NewHttpUtils.INSTANCE.loginActivityLogin(userName, password).to(RxLife.toMain(this)).subscribe(new LoadingObserver<NewLoginInfo>(mActivity) {
            @Override
            public void onNext(NewLoginInfo loginInfo) {
                loginOldLogin(loginInfo, userName, password);
            }
        });
    }

    private void loginOldLogin(NewLoginInfo loginInfo, String userName, String password) {
        NewHttpUtils.INSTANCE.loginOld(userName, password).to(RxLife.toMain(this))
                .subscribe(new LoadingObserver<LoginInfo>(mActivity) {
                    @Override
                    public void onNext(LoginInfo loginInfo1) {
                        // The NewLoginInfo from the first request is saved with the password and
                        // user name only after the second request succeeds. A failure there saves
                        // nothing.
                        LoginManager.INSTANCE.putLoginInfo(loginInfo, password, userName);
                        oldloginMethod(loginInfo1);
                    }
                });

    }

    private void loginMethod(BaseNetBean<NewLoginInfo> netBean) {
        if (netBean == null || netBean.getData() == null) {
            DialogHelper.showMessageDialog("服务器返回的登录信息为空！");
            return;
        }
        LoginManager.INSTANCE.setUserInfo(netBean.getData());
        if (netBean.getErrCode() == 1) {
            validePassword();
            return;
        }
        toMainActivity();
    }

    private void oldloginMethod(LoginInfo loginInfo) {
        // Each check below returns, so at most one destination is chosen, in this order: company
        // authentication, then weak password, then the main screen.
        if (loginInfo == null) {
            DialogHelper.showMessageDialog("服务器返回的登录信息为空！");
            return;
        }

        //切换logid后，删除所有车辆信息
        if (loginInfo.LogID != lastLogID) {
            // Car data from another account is deleted when the new LogID differs from the one
            // read in initViews.
            CarRepository.getInstance().deleteAllCar();
        }
        //判断公司认证
        if (loginInfo.Person != null && loginInfo.Person.Company != null && loginInfo.Person.Company.IsUserAuthentic == 1) {
            // This path does not finish the login screen, unlike the main-screen path, so it stays
            // under AuthMobileActivity.
            companyAuthenticate();
            return;
        }
        //判断密码是否弱
        if (loginInfo.WeakPassword == 1) {
            validePassword();
            return;
        }
        toMainActivity();
    }

    //跳转到APP主页
    private void toMainActivity() {
        // HomeStyleUtils decides which main screen opens; finish() then takes the login screen off
        // the back stack.
        if (HomeStyleUtils.isSpecial()) {
            ActivityUtils.startActivity(NewMainActivity.class);
        } else {
            ActivityUtils.startActivity(MainActivity.class);
        }

        finish();
    }

    //公司认证提醒
    private void companyAuthenticate() {
        ActivityUtils.startActivity(AuthMobileActivity.class);
    }

    //验证密码
    private void validePassword() {
        // The first handler opens EditPasswordActivity with the "Boolean" extra set to true and
        // closes this screen; the second goes to the main screen.
        DialogHelper.getConfirmDialog("提示",
                "您的密码强度过低，为了您的账户安全请修改密码！",
                "确定",
                "跳过", (dialog1, which) -> {
                    Intent intent = new Intent(mActivity, EditPasswordActivity.class);
                    intent.putExtra("Boolean", true);
                    startActivity(intent);
                    finish();
                }, (dialog12, which) -> toMainActivity()).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any loading left showing when the user comes back to this screen, for example
        // from the binding screen.
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeButton != null) {
            timeButton.cancel();
            timeButton = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the WeChat binding screen leads to the main screen; a
        // cancelled bind leaves the user on this screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case BIND_WEIXIN:
                    toMainActivity();
                    break;
            }
        }
    }
}
