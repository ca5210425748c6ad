/*
 * Binds the phone number passed in the launching intent's "String" extra to one of the user names
 * linked to that number, after SMS verification. onCreate looks up the views, fills the locked
 * phone field from the extra, requests the user names for that number, and then wires the click
 * handlers. The fetched list in userNameInfos is shared state: the picker reads it to offer
 * choices, and the commit handler refuses to go on while it is empty. A successful bind clears the
 * activity stack and opens MainActivity.
 */
package com.alrivel.cyrotia.activity.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.MainActivity;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.DeviceInfo;
import com.alrivel.cyrotia.entity.LoginInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.GetSMSCodeResult;
import com.alrivel.cyrotia.view.TimeButton;

import java.util.List;

//绑定用户名
public class BindMobileActivity extends CommonBarActivity {
    /**
     * Names returned for the phone number; stays null until the lookup succeeds with a non-empty
     * list, which both the picker and the commit check depend on.
     */
    private List<String> userNameInfos;
    //选择要绑定的用户名
    private TextView tv_user_name;
    private EditText et_phone;
    private EditText et_identify_code;
    private Button btn_get_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findView has to run first because initView, initData's callback and bindListener all
        // dereference the fields it assigns.
        findView();
        initView();
        initData();
        bindListener();
    }

    //初始化数据
    private void initData() {
        showLoading();
        // The same "String" extra that fills the phone field is the lookup key, and the first
        // returned name becomes the default selection; an empty result leaves userNameInfos null
        // and the label untouched.
        HttpUtils.getUserNameByMobile(this, getIntent().getStringExtra("String"), new HttpResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> loginInfos) {
                if (!ObjectUtils.isEmpty(loginInfos)) {
                    userNameInfos = loginInfos;
                    tv_user_name.setText(userNameInfos.get(0));
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void bindListener() {
        //选择用户名
        findViewById(R.id.tr_select_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no names or exactly one name there is nothing to choose, so no dialog
                // opens; a single name is already shown by initData.
                if (ObjectUtils.isEmpty(userNameInfos) || userNameInfos.size() == 1) {
                    return;
                }
                new AlertDialog.Builder(mActivity)
                        .setItems(userNameInfos.toArray(new String[]{}), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The dialog items come from userNameInfos in order, so position i
                                // indexes that same list directly.
                                tv_user_name.setText(userNameInfos.get(i));
                            }
                        })
                        .show();
            }
        });

        //获取验证码
        btn_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                // Sends the number from the disabled phone field, which is the intent extra, with
                // request type 2; the TimeButton wrapper is started only in onSuccess, so a failed
                // request leaves the button as it was.
                HttpUtils.getSMSCode(mActivity, 2, et_phone.getText().toString(), new DeviceInfo(), new HttpResultCallback<GetSMSCodeResult>() {
                    @Override
                    public void onSuccess(GetSMSCodeResult result) {
                        new TimeButton(btn_get_code).start();
                        ToastUtils.showShort("验证码已发送到绑定的手机号码，请在10分钟内输入!");
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });
            }
        });

        //绑定
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = et_phone.getText().toString();
                String code = et_identify_code.getText().toString();
                // Checks run in the order phone, code, user name, and only the first failure is
                // reported; with both phone and code empty, only the phone prompt appears.
                if (TextUtils.isEmpty(number)) {
                    ToastUtils.showShort("请输入电话号码");
                    return;
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                } else if (ObjectUtils.isEmpty(userNameInfos)) {
                    ToastUtils.showShort("请选择用户名");
                    return;
                }
                LoginInfo loginInfo = new LoginInfo();
                // The name sent is whatever the label shows, either initData's default or the
                // picker's last choice.
                loginInfo.LogName = tv_user_name.getText().toString();
                loginInfo.setClientInfo(new DeviceInfo());
                showLoading();
                HttpUtils.userRegisterAuth(mActivity, 1, number, code, loginInfo, new HttpResultCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        ToastUtils.showShort("绑定成功");
                        showLoading();
                        // Finishing every activity before starting MainActivity leaves the login
                        // screens off the back stack.
                        ActivityUtils.finishAllActivities();
                        ActivityUtils.startActivity(MainActivity.class);
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });
            }
        });
    }

    private void initView() {
        //不可编辑,并且要绑定的手机号码
        et_phone.setEnabled(false);
        // Disabling the field keeps the submitted number equal to the one the user names were
        // fetched for.
        et_phone.setText(getIntent().getStringExtra("String"));
    }

    private void findView() {
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_identify_code = (EditText) findViewById(R.id.et_identify_code);
        btn_get_code = (Button) findViewById(R.id.btn_get_code);
    }

    @Override
    protected String getToolBarTitle() {
        return "绑定手机号";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }
}
