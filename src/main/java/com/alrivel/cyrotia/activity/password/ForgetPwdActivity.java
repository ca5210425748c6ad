/*
 * A password reset by account: the user enters an account, asks for an SMS code, then submits the
 * account and the code. Requesting a code sends the account with the purpose "RESET_PASSWORD" to
 * getSmsCode. On success the account field is locked and greyed, the code button starts a
 * TimeButton countdown, and a dialog says the code went to the bound phone. Submitting rereads
 * both fields and calls resetPassword; on success a dialog shows, and dismissing it finishes the
 * activity. Both requests are tied to the activity's lifecycle through RxLife and report progress
 * through LoadingObserver.
 */
package com.alrivel.cyrotia.activity.password;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.LoadingObserver;
import com.alrivel.cyrotia.view.ClearEditText;
import com.alrivel.cyrotia.view.TimeButton;

public class ForgetPwdActivity extends CommonBarActivity {

    private ClearEditText et_account, et_identify_code;
    private Button btn_check, btn_get_code;
    /**
     * Both click handlers share this field, and each overwrites it from the account box before
     * use, so it holds the text last read rather than a checked value.
     */
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run before bindListener, because the listeners are attached to the
        // buttons it looks up; in the other order the listeners would be set on null references.
        findViews();
        bindListener();
    }

    @Override
    protected String getToolBarTitle() {
        return "重置密码";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    private void findViews() {
        et_account = findViewById(R.id.et_account);
        et_identify_code = findViewById(R.id.et_identify_code);
        btn_check = findViewById(R.id.btn_check);
        btn_get_code = findViewById(R.id.btn_get_code);

    }

    private void bindListener() {

        btn_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = et_account.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showShort("请输入您的账号");
                    return;
                }
                GetCodeByLogName(account);
            }
        });
        btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = et_account.getText().toString();
                // The code is trimmed, so a code made only of spaces counts as empty and is
                // rejected by the check below.
                String code = et_identify_code.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showShort("请输入您的账号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                // RxLife.toMain delivers onNext on the main thread and disposes of the request
                // with the activity, so the dialog is never built for a destroyed screen.
                NewHttpUtils.INSTANCE.resetPassword(account, code)
                        .to(RxLife.toMain(mActivity)).subscribe(new LoadingObserver<String>(mActivity) {
                    @Override
                    public void onNext(String result) {
                        new AlertDialog.Builder(mActivity)
                                .setTitle("重置成功！")
                                .setMessage("新的密码将以短信的方式发送至您的手机，请注意查收。")
                                .setNegativeButton("好的", null)
                                .setOnDismissListener(di -> mActivity.finish())
                                .show();
                    }
                });

            }
        });
    }

    private void GetCodeByLogName(String logName) {
        NewHttpUtils.INSTANCE.getSmsCode(logName, "RESET_PASSWORD").to(RxLife.toMain(this))
                .subscribe(new LoadingObserver<String>(this) {
                    @Override
                    public void onNext(String result) {
                        // Once a code is sent, the field is disabled so it can't be edited; the
                        // later reset then submits the same account the code was requested for.
                        et_account.setEnabled(false);
                        et_account.setTextColor(Color.GRAY);
                        // A new TimeButton wraps the same button on each successful send; a failed
                        // request leaves the button and the field unchanged.
                        new TimeButton(btn_get_code).start();
                        showDialog();
                    }
                });
    }

    private void showDialog() {

        new AlertDialog.Builder(this)
                .setTitle("发送成功")
                .setMessage("验证码已发送到绑定的手机号码，请在10分钟内输入!")
                .setNegativeButton("好的", null).show();
    }

}
