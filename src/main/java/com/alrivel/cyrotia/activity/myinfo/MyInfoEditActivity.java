/*
 * Loads the account's DataRegister on open, fills the fields from it and keeps it in register.
 * save edits Name and Email on that same object and sends the whole object back through
 * saveRegister with TYPE_UPDATE_INFO, so the fields not on screen go back as they came. Until the
 * load has returned, save only shows a toast.
 */
package com.alrivel.cyrotia.activity.myinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.DataRegister;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 账号信息: shows the account's phone and lets the user change its name and e-mail; a successful
 * save returns RESULT_OK so the "me" tab reloads the account.
 */
public class MyInfoEditActivity extends CommonBarActivity {
    /** SaveRegister operation that updates name and e-mail. */
    private static final int TYPE_UPDATE_INFO = 5;

    private EditText et_name;
    private EditText et_email;
    private TextView tv_phone;
    /**
     * This stays null until getDataRegister succeeds, which is why save() checks it first.
     */
    private DataRegister register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et_name = findViewById(R.id.et_name);
        et_email = findViewById(R.id.et_email);
        tv_phone = findViewById(R.id.tv_phone);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());

        showLoading();
        HttpUtils.getDataRegister(this, new HttpResultCallback<DataRegister>() {
            @Override
            public void onSuccess(DataRegister data) {
                // The object is kept, not only shown, because save() edits and sends this same
                // instance.
                register = data;
                et_name.setText(data.Name);
                et_email.setText(data.Email);
                tv_phone.setText(data.Mobile);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void save() {
        if (register == null) {
            ToastUtils.showShort("未获取到个人信息");
            return;
        }
        // Neither value is trimmed, so a name of one space passes the empty check below and is
        // saved as it is.
        String name = et_name.getText().toString();
        String email = et_email.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("用户名不能为空");
            return;
        }
        // An empty e-mail passes; only non-empty text must match RegexUtils.isEmail, so "" is
        // accepted and "a@" is rejected.
        if (!TextUtils.isEmpty(email) && !RegexUtils.isEmail(email)) {
            ToastUtils.showShort("邮箱格式错误");
            return;
        }
        // The new values are written into register before the request, and they stay there
        // whatever the request's outcome, so a second tap sends them again.
        register.Name = name;
        register.Email = email;
        showLoading();
        HttpUtils.saveRegister(this, register, TYPE_UPDATE_INFO, new HttpResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort("保存成功");
                // No data intent is attached; the caller sees only RESULT_OK and must reload the
                // account itself.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info_edit;
    }

    @Override
    protected String getToolBarTitle() {
        return "账号信息";
    }
}
