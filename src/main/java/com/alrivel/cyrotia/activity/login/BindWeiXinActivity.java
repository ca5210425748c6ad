/*
 * Links a WeChat identity, received as the launching intent's "String" extra and kept in unionid,
 * to an existing account given by name and password. onBind takes a View, the form of a layout
 * click handler; it validates both fields, sends them with unionid, and on success returns
 * RESULT_OK to the caller and closes.
 */
package com.alrivel.cyrotia.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.LoginInfo;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.LoadingObserver;

public class BindWeiXinActivity extends CommonBarActivity {
    private EditText et_user_name;
    private EditText et_password;
    private String unionid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        unionid=getIntent().getStringExtra("String");
    }

    public void onBind(View view) {
        String accountName = et_user_name.getText().toString();
        // Account is checked before password, so at most one inline error and focus move happen
        // per attempt.
        if (TextUtils.isEmpty(accountName)) {
            et_user_name.setError("请输入账号");
            et_user_name.requestFocus();
            return;
        }
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(password)) {
            et_password.setError("请输入密码");
            et_password.requestFocus();
            return;
        }
        // RxLife.toMain observes the result on the main thread, bound to this activity's
        // lifecycle, so setResult and finish run on the UI thread.
        NewHttpUtils.INSTANCE.bindUserType(accountName, password, unionid).to(RxLife.toMain(mActivity)).subscribe(new LoadingObserver<LoginInfo>(mActivity) {
            @Override
            public void onNext(LoginInfo loginInfo) {
                // RESULT_OK is set only here; any other outcome leaves the screen open with no
                // result set.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void findViews() {
        et_user_name = findViewById(R.id.et_user_name);
        et_password =  findViewById(R.id.et_password);
    }

    @Override
    protected String getToolBarTitle() {
        return "绑定微信";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_weixin;
    }
}
