/*
 * Sets a new password for an account using an identifying code, both taken from the starting
 * intent's extras "username" and "Identifying_Code". Saving first runs isPwdOK. It reads both
 * password fields, stores the first in newPwd, and shows only the first rule that fails as a
 * toast. Only when every rule passes does RestPassword send the account, code and password to
 * HttpUtils.resetPwd. A checkbox switches both fields between visible and masked text. The loading
 * indicator shown before the request is hidden in onFinish, and a successful reply shows a toast
 * and closes the screen.
 */
package com.alrivel.cyrotia.activity.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.view.ClearEditText;

public class ResetPasswordActivity extends CommonBarActivity {

    private ClearEditText et_new_pwd, et_new_pwd_again;
    private CheckBox cb_is_show;
    private Button btn_save;
    /**
     * account and codeStr are set once in initViews; newPwd is written by isPwdOK as a side effect
     * and read by the save handler straight afterwards. A missing extra leaves its field null, and
     * that null is passed to the request.
     */
    private String account, codeStr, newPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected String getToolBarTitle() {
        return "修改密码";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    private void findViews() {
        et_new_pwd = findViewById(R.id.et_new_pwd);
        et_new_pwd_again = findViewById(R.id.et_new_pwd_again);
        cb_is_show = findViewById(R.id.cb_is_show);
        btn_save = findViewById(R.id.btn_save);
    }

    private void initViews() {
        Intent intent = getIntent();
        account = intent.getStringExtra("username");
        codeStr = intent.getStringExtra("Identifying_Code");
    }

    private void bindListener() {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPwdOK()) {
                    // newPwd is current here only because isPwdOK has just assigned it; calling
                    // RestPassword without that check first would send an older value or null.
                    RestPassword(account, codeStr, newPwd);
                }
            }
        });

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

                // After the transformation is swapped, each cursor is set to the end of its text,
                // so typing goes on after the existing characters.
                et_new_pwd.setSelection(et_new_pwd.getText().length());
                et_new_pwd_again.setSelection(et_new_pwd_again.getText().length());
            }
        });
    }

    private boolean isPwdOK() {
        newPwd = et_new_pwd.getText().toString();
        String newPwdAgain = et_new_pwd_again.getText().toString();
        boolean isOK = false;

        // The checks run in order: empty password, empty repeat, mismatch, then format. Only the
        // first failure is shown, and isOK stays false for all of them.
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showShort("请输入新密码");
        } else if (TextUtils.isEmpty(newPwdAgain)) {
            ToastUtils.showShort("请重复输入新密码");
        } else if (!newPwd.equals(newPwdAgain)) {
            ToastUtils.showShort("两次输入的新密码不一致");
        } else if (!newPwd.matches("^(?=.*?[a-zA-Z])(?=.*?[0-9])[a-zA-Z0-9]{6,}$")) {
            ToastUtils.showShort("新密码格式不符合要求");
        } else {
            isOK = true;
        }

        return isOK;
    }

    private void RestPassword(String logName, String identifyingCode, String newPwd) {
        showLoading();
        HttpUtils.resetPwd(this, logName, identifyingCode, newPwd, new HttpResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer resetPwd) {
                ToastUtils.showShort("密码修改成功");
                finish();
            }

            @Override
            public void onFinish() {
                // onFinish hides the loader that showLoading opened before the request.
                hideLoading();
            }
        });

    }

}
