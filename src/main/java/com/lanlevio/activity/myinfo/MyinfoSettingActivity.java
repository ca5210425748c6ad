/*
 * Shows the signed-in user's name and phone on a settings screen and sends each row to another
 * screen. onCreate sets up the title bar, looks up the views, fills them from the register record
 * stored through SpUtils, and only then attaches click handlers. The lookups must come first
 * because every later step uses those fields. Two rows are opened for a result, and
 * onActivityResult acts on them only for RESULT_OK, telling them apart by request code. Logout
 * restarts the login screen as the root of a fresh task.
 */
package com.lanlevio.activity.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.busdriverlogin.LoginActivity;
import com.lanlevio.setting.EditPasswordActivity;
import com.lanlevio.xrcl.entity.DataRegister;

public class MyinfoSettingActivity extends CommonActivity {

    private ImageView iv_head, iv_enter_myinfo;
    private TextView tv_user_name, bar_name, tv_user_phone, tv_info_no_pass;
    private LinearLayout llt_edit_pwd, llt_company_info, llt_place_manage, llt_head;
    private Button btn_logout, btn_right, btn_left;

    /**
     * These request codes let onActivityResult tell a return from company info apart from a return
     * from the password change, so they must stay distinct.
     */
    private static final int REQUEST_COMPANY = 1001;
    private static final int REQUEST_CHANGE_PWD = 1002;

    /**
     * Holds the stored register, read once in initpersonview. Nothing in this class reloads it or
     * refreshes the shown name and phone when a child screen returns.
     */
    private DataRegister register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo_setting);
        initHeadViews();
        findviews();
        initView();
        bindListener();
    }

    private void initHeadViews() {
        btn_left = ((Button) this.findViewById(R.id.btn_left));
        bar_name = ((TextView) this.findViewById(R.id.bar_name));
        btn_right = ((Button) this.findViewById(R.id.btn_right));
        bar_name.setText("我的信息");
        // INVISIBLE hides the right button but keeps its space in the bar layout. GONE, used on
        // the reminder screen, removes the space as well.
        btn_right.setVisibility(View.INVISIBLE);
    }

    private void initpersonview() {
        // 初始化用户信息页
        register = SpUtils.readDataRegister(this);
        // This assumes SpUtils returns a register object, since a null result would throw here.
        // Name and Mobile are shown exactly as stored.
        tv_user_name.setText(register.Name);
        tv_user_phone.setText(register.Mobile);
    }

    private void initView() {
        initpersonview();
    }

    private void findviews() {
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_phone = (TextView) findViewById(R.id.tv_user_phone);
        iv_enter_myinfo = (ImageView) findViewById(R.id.iv_enter_myinfo);
        llt_company_info = (LinearLayout) findViewById(R.id.llt_company_info);
        llt_edit_pwd = (LinearLayout) findViewById(R.id.llt_edit_pwd);
        llt_place_manage = (LinearLayout) findViewById(R.id.llt_place_manage);
        btn_logout = (Button) findViewById(R.id.btn_logout);
        tv_info_no_pass = (TextView) findViewById(R.id.tv_info_no_pass);
        llt_head = (LinearLayout) findViewById(R.id.llt_head);
    }

    private void bindListener() {
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(MyinfoSettingActivity.this, LoginActivity.class);
                // CLEAR_TASK only takes effect together with NEW_TASK. The current task, including
                // this screen, is cleared and LoginActivity becomes its only activity, so Back
                // cannot return here after logout.
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            }
        });
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessage("头像");
            }
        });
        llt_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is started by action string rather than by class, as are the company
                // and address screens. Some activity must declare each action, or startActivity
                // throws ActivityNotFoundException.
                startActivity(new Intent("android.intent.action.EmailActivity"));
            }
        });
        llt_company_info
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // It is started for a result so that onActivityResult runs with
                        // REQUEST_COMPANY when the screen returns.
                        startActivityForResult(new Intent("android.intent.action.CompanyDetailActivity"),REQUEST_COMPANY);
                    }
                });
        llt_edit_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MyinfoSettingActivity.this, EditPasswordActivity.class),REQUEST_CHANGE_PWD);// intent: 编辑系统密码
            }
        });
        llt_place_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent("android.intent.action.AddressListActivity"));
            }
        });
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left title-bar button acts as Back and just closes this screen.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns are ignored because only RESULT_OK reaches the switch. Request codes
        // other than the two above pass through without any action.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_COMPANY:
                    Log.e("REQUEST_COMPANY", SpUtils.readDataRegister(this).toString());
                    break;
                case REQUEST_CHANGE_PWD:
                    // After a password change, the stored Identifying_Code entry is overwritten
                    // with an empty string before the register is logged.
                    SpUtils.put(this, "Identifying_Code", "");
                    Log.e("REQUEST_CHANGE_PWD", SpUtils.readDataRegister(this).toString());
                    break;
            }
        }
    }

}
