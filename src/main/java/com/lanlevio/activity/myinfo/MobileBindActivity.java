/*
 * Binds a phone number to the locally stored registration record. initViews loads that record and
 * prefills its mobile number. The counter button checks the number's format and requests a
 * verification code, with a confirmation dialog on success. The commit button checks the number
 * again and compares the entered code with the code held locally under "Identifying_Code"; on a
 * match it copies both into the record and saves it. A successful save swaps the unbound layout
 * for the bound one and sets RESULT_OK without closing the screen.
 */
package com.lanlevio.activity.myinfo;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import apl.compact.app.CommonActivity;
import apl.compact.util.StringUtils;
import apl.compact.util.Uitl;
import apl.compact.view.ClearEditText;
import apl.compact.widget.TimeButton;

import com.alrivel.xrcl.net.request.DataRegisterUtil;
import com.alrivel.xrcl.net.request.GetSecurityCodeUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.xrcl.entity.DataRegister;

/**
 * 绑定手机号码
 */
public class MobileBindActivity extends CommonActivity {

    private Button	btn_left;
    private Button	btn_right;
    private TextView	bar_name;
    private ClearEditText et_phone;//电话号码
    private ClearEditText et_identify_code;//验证码
    private TimeButton tbtn_counter;//倒计时
    private Button btn_commit;//提交

    private LinearLayout llt_save_bind;//保存绑定成功后才显示
    private LinearLayout llt_notok;//未绑定时显示
    private TextView tv_bind_mobile;//绑定的手机号码


    /**
     * Set only after commit validation passes, so the save callback can show the number that was
     * actually submitted.
     */
    private String phone;
    /**
     * Loaded in initViews and changed in place by the commit handler before it is saved.
     */
    private DataRegister register;



    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_bind_lanlevio);




        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        btn_left = (Button) findViewById(R.id.btn_left);
        btn_right = (Button) findViewById(R.id.btn_right);
        bar_name = (TextView) findViewById(R.id.bar_name);
        et_phone = (ClearEditText) findViewById(R.id.et_phone);
        et_identify_code = (ClearEditText) findViewById(R.id.et_identify_code);
        tbtn_counter = (TimeButton) findViewById(R.id.tbtn_counter);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        llt_save_bind = (LinearLayout) findViewById(R.id.llt_save_bind);
        llt_notok = (LinearLayout) findViewById(R.id.llt_notok);
        tv_bind_mobile = (TextView) findViewById(R.id.tv_bind_mobile);
    }




    private void initViews() {

        bar_name.setText("绑定手机号码");
        btn_right.setVisibility(View.INVISIBLE);
        //读取存放在本地的个人信息,
        register = SpUtils.readDataRegister(aty);

        // Prefills only when a number is already stored, and places the cursor after its last
        // digit.
        if(!TextUtils.isEmpty(register.Mobile)){
            et_phone.setText(register.Mobile);
            et_phone.setSelection(register.Mobile.length());//光标回到最后

        }



    }

    private void bindListener() {


        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tbtn_counter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    //电话号码不为空且符合规范才能点击获取验证码
                    String phone = et_phone.getText().toString().trim();

                    // The code is requested only for a number that passes Uitl.isMobileNO;
                    // otherwise a message is shown and no request is sent.
                    if (Uitl.isMobileNO(phone)) {
                        tbtn_counter.setTag("1");
                        getIdentifyingCode(phone);
                    } else {
                        showMessage("请输入正确的手机号码");
                    }

            }
        });

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断电话号码是否规范，验证码是否正确
                String phone = et_phone.getText().toString().trim();
                String codeStr = et_identify_code.getText().toString().trim();
                // The entered code is compared with the value stored locally under this key, not
                // checked by a server call here. An empty entry is rejected before comparing.
                String resultIdentifyingCode = SpUtils.getString(aty, "Identifying_Code");
                if(!Uitl.isMobileNO(phone)){
                    showMessage("请输入正确的手机号码");
                }else if(StringUtils.isEmpty(codeStr)||!TextUtils.equals(codeStr, resultIdentifyingCode)){
                    showMessage("请输入正确的验证码");
                }else {
                    // The number and code are written into register only after both checks pass,
                    // so a rejected attempt leaves the loaded record unchanged.
                    MobileBindActivity.this.phone = phone;
                    register.Mobile = phone;
                    register.IdentifyingCode = resultIdentifyingCode;
                    commitBind(6);
                }
            }
        });

    }

    /**
     *获取验证码
     */
    private void getIdentifyingCode(String mobile) {

        // The confirmation dialog is shown only from the success callback.
        GetSecurityCodeUtil.GetIdentifyingCode(this, mobile, 0x03, new GetSecurityCodeUtil.GetCodeCallBack() {
            @Override public void onSuccess() {
                showDialog();
            }
        });

    }

    /**
     * 提示验证码已发送的对话框
     */
    private void showDialog() {

        new AlertDialog.Builder(this)
                .setTitle("发送成功")
                .setMessage("验证码已发送到您的手机号码，请在10分钟内输入!")
                .setNegativeButton("好的", null)
                .show();
    }

    /**
     *提交绑定手机号码
     */
    private void commitBind(final int operateType) {

        // operateType is passed through unchanged; the only caller passes 6.
        DataRegisterUtil.SaveRegister(this, register, operateType, new DataRegisterUtil.SaveRegisterCallBack() {
            @Override public void onSuccess() {
                showMessage("绑定手机号码成功！");
                llt_notok.setVisibility(View.GONE);
                llt_save_bind.setVisibility(View.VISIBLE);
                tv_bind_mobile.setText(phone);
                // Marks success for the caller but leaves the screen open, now showing the bound
                // number.
                setResult(RESULT_OK);
            }
        });

    }

}
