/*
 * Lets a newly registered user replace their issued password or skip that step. It shows the
 * logged-in user's name and phone, then checks the new password locally. The new password is sent
 * through HttpUtils.saveRegister, along with the current login name, password and key. Only after
 * the server accepts it is the password stored in LoginManager. Both the commit path and the
 * toolbar skip item end in intentToConfirm, which opens a main screen and finishes this one.
 */
package com.alrivel.cyrotia.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.MainActivity;
import com.alrivel.cyrotia.activity.main.NewMainActivity;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.DataRegister;
import com.alrivel.cyrotia.entity.newbean.NewLoginInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.util.HomeStyleUtils;
import com.alrivel.cyrotia.util.LoginInfoUtils;
import com.alrivel.cyrotia.util.LoginManager;

public class RegisteredSuccessfullyActivity extends CommonBarActivity {

    private TextView tv_user_name;
    private TextView tv_phone;
    private EditText et_password;
    private EditText et_confirm_password;
    private CheckBox cb_is_show_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findView must run first, because initView and bindListener dereference the view fields
        // it assigns and would throw a NullPointerException on nulls.
        findView();
        initView();
        bindListener();
    }

    private void bindListener(){
        cb_is_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box shows both fields as plain text and an unchecked box masks them
                // again, so the two fields always share one visibility state.
                if(isChecked){
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_confirm_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_confirm_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method can move the caret, so it is put back at the
                // end of each field's current text.
                et_password.setSelection(et_password.getText().length());
                et_confirm_password.setSelection(et_confirm_password.getText().length());
            }
        });

        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPwdOK shows its own toast on failure, so an invalid entry simply sends
                // nothing.
                if(isPwdOK()){
                    String password = et_password.getText().toString();
                    // the issued password is replaced on the account the registration logged in
                    DataRegister register = new DataRegister(LoginInfoUtils.getLogName(), LoginInfoUtils.getPassword(), LoginInfoUtils.getLoginKey());
                    register.NewPassword = password;
                    // Only onSuccess is overridden, so a failed save leaves the screen open with
                    // whatever handling HttpResultCallback provides by default.
                    HttpUtils.saveRegister(mActivity, register, 7, new HttpResultCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // The new password is cached locally only after the server confirms
                            // it, so LoginManager never holds a password the account does not
                            // have.
                            LoginManager.INSTANCE.setPassword(password);
                            intentToConfirm();
                        }
                    });
                }
            }
        });
    }

    private void intentToConfirm(){
        // HomeStyleUtils.isSpecial() chooses between NewMainActivity and MainActivity as the
        // destination.
        if (HomeStyleUtils.isSpecial()) {
            ActivityUtils.startActivity(NewMainActivity.class);
        }else {
            ActivityUtils.startActivity(MainActivity.class);
        }
        // Finishing removes this screen from the back stack, so pressing back from the main screen
        // does not return here.
        finish();
    }

    /**
     * 判断新密码是否可用
     */
    private boolean isPwdOK(){

        // Checks run in order: new password empty, confirmation empty, mismatch, then format. The
        // first failure shows its toast and returns false.
        String newPwd = et_password.getText().toString();
        if(TextUtils.isEmpty(newPwd)){
            ToastUtils.showShort("请输入新密码");
            return false;
        }

        String confirmPwd = et_confirm_password.getText().toString();
        if(TextUtils.isEmpty(confirmPwd)){
            ToastUtils.showShort("请重复输入新密码");
            return false;
        }

        if(!newPwd.equals(confirmPwd)){
            ToastUtils.showShort("两次输入的新密码不一致");
            return false;
        }
        // The pattern needs at least one letter and one digit, only ASCII letters and digits, and
        // at least 6 characters. For example, "abc123" passes, while "abcdef" (no digit), "abc12"
        // (5 characters) and "abc_123" (underscore) fail.
        if(!newPwd.matches("^(?=.*?[a-zA-Z])(?=.*?[0-9])[a-zA-Z0-9]{6,}$")){
            ToastUtils.showShort("新密码格式不符合要求");
            return false;
        }

        return true;
    }

    private void initView(){
        NewLoginInfo loginInfo = LoginManager.INSTANCE.getUserInfo();
        // With no cached user info, both text views keep whatever the layout gives them.
        if(loginInfo != null){
            tv_user_name.setText(loginInfo.getLoginName());
            tv_phone.setText(loginInfo.getMobile());
        }
    }

    private void findView(){
        this.tv_user_name = findViewById(R.id.tv_user_name);
        this.tv_phone = findViewById(R.id.tv_phone);
        this.et_password = findViewById(R.id.et_password);
        this.et_confirm_password = findViewById(R.id.et_confirm_password);
        this.cb_is_show_password = findViewById(R.id.cb_is_show_password);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        // The shared commit menu is reused, and its condensed title is changed to "跳过" (skip).
        menu.findItem(R.id.action_commit).setTitleCondensed("跳过");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_commit){
            // Skipping takes the same exit as a successful save but leaves the password unchanged.
            intentToConfirm();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getToolBarTitle() {
        return "注册成功";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registered_successfully;
    }

    @Override
    protected boolean isShowBacking() {
        // Without a back arrow, the only exits from the toolbar are commit and skip.
        return false;
    }
}
