/*
 * Confirms or rejects a login started by scanning a QR code. The screen shows the requesting
 * source's logo and title from the intent extras. It then posts a form to the URL passed in the
 * "String" extra, with loginStatus "1" plus credentials to log in or "2" to cancel. The cancel
 * button and the back key both send the cancel form without waiting for a reply. Login shows a
 * loading state, and its result is delivered on the main thread tied to this activity's lifecycle.
 */
package com.alrivel.cyrotia.activity.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.ScanLoginResult;
import com.alrivel.cyrotia.net.exception.ExceptionHandle;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.LoginInfoUtils;
import com.alrivel.cyrotia.util.LoginManager;

import java.util.Objects;

import rxhttp.RxHttp;

/**
 * Both requests discard the Disposable returned by subscribe. Only the login subscription is bound
 * to the lifecycle through RxLife.
 */
@SuppressLint("CheckResult")
public class ScanCodeLoginActivity extends CommonBarActivity {
    private ImageView iv_logo;
    private TextView tv_title;
    private String mUrl;
    private Button btn_login;
    private Button btn_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViews();
        initViews();
        bindListener();
    }

    private void initViews() {
        mUrl = getIntent().getStringExtra("String");

        ScanLoginResult.ScanSuccess scanSuccess = getIntent().getParcelableExtra("Object");

        // Falls back to the app's own logo drawable when there is no extra or its logo URL is
        // empty.
        Glide.with(iv_logo).load(scanSuccess != null && !TextUtils.isEmpty(scanSuccess.getLogoUrl()) ? scanSuccess.getLogoUrl() : R.drawable.logo).into(iv_logo);

        // Without a title, "未知来源" (unknown source) is shown.
        tv_title.setText(scanSuccess != null && !TextUtils.isEmpty(scanSuccess.getTitle()) ? scanSuccess.getTitle() : "未知来源");
    }

    private void bindListener() {
        btn_login.setOnClickListener(v -> login());

        btn_cancel.setOnClickListener(v -> {
            cancel();
            // cancel() is asynchronous, so the activity finishes at once and any reply to the
            // cancel request is ignored.
            finish();
        });
    }

    /**
     * 取消登录
     */
    private void cancel() {
        // Objects.requireNonNull throws before any request is built if no login key is stored.
        // Errors from this request are only printed.
        RxHttp.postForm(mUrl)
                .addHeader("loginkey", Objects.requireNonNull(LoginInfoUtils.getLoginKey()))
                .add("appid", "v8_qrcode")
                .add("loginStatus", "2")//取消登录
                .toObservableString()
                .subscribe(s -> {
                }, Throwable::printStackTrace);
    }

    @SuppressLint("CheckResult")
    private void login() {
        showLoading();

        // The form carries two passwords: the one from LoginInfoUtils as "password" and the one
        // cached in LoginManager as "password2".
        RxHttp.postForm(mUrl)
                .addHeader("loginkey", Objects.requireNonNull(LoginInfoUtils.getLoginKey()))
                .add("appid", "v8_qrcode")
                .add("loginStatus", "1")//登录
                .add("userName", LoginInfoUtils.getLogName())
                .add("password", LoginInfoUtils.getPassword())
                .add("password2", LoginManager.INSTANCE.getPassword())
                .toObservable(ScanLoginResult.class)
                .to(RxLife.toMain(this))
                .subscribe(scanLoginResult -> {
                            // Loading is hidden before branching, so both the success and failure
                            // outcomes clear it.
                            hideLoading();

                            if (scanLoginResult.isSuc()) {
                                ToastUtils.showShort("登录成功");
                                finish();
                            } else {
                                // The server's info text is shown when present, otherwise "登录失败！".
                                // Pressing the dialog button finishes the screen either way.
                                DialogHelper.getMessageDialog(TextUtils.isEmpty(scanLoginResult.getInfo()) ? "登录失败！" : scanLoginResult.getInfo(), (dialog, which) -> finish()).show();
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            hideLoading();
                            // ExceptionHandle turns the throwable into readable text appended
                            // after the "网络错误：" prefix, and dismissing the dialog finishes the
                            // screen.
                            DialogHelper.getMessageDialog("网络错误：" + ExceptionHandle.handleException(throwable), (dialog, which) -> finish()).show();
                        }
                );
    }

    private void findViews() {
        iv_logo = findViewById(R.id.iv_logo);
        tv_title = findViewById(R.id.tv_title);
        btn_login = findViewById(R.id.btn_login);
        btn_cancel = findViewById(R.id.btn_cancel);
    }

    @Override
    public void onBackPressed() {
        // Leaving by the back key also tells the server the scan login was cancelled, just like
        // the cancel button.
        cancel();
        super.onBackPressed();
    }

    @Override
    protected String getToolBarTitle() {
        return "扫码登录";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code_login;
    }

}
