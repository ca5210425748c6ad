/*
 * Shows a user's name and phone, taken from the "NAME" and "PHONE" Intent extras, under a title
 * bar whose left button closes the screen. onCreate sets up the title first, then finds the views
 * and fills in the text.
 */
package com.lanlevio.activity.myinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

public class UsePermissionsActivity extends CommonActivity {
    private TextView tv_name, tv_phone;

    private CheckBox cb_default, cb_basic, cb_senior;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_permissions);
        initTitle();
        findView();
        initView();
    }

    private void initView() {
        // getStringExtra returns null for a missing key, and TextView shows null as empty text.
        tv_name.setText(getIntent().getStringExtra("NAME"));
        tv_phone.setText(getIntent().getStringExtra("PHONE"));
    }

    private void findView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        cb_default = (CheckBox) findViewById(R.id.cb_default);
        cb_basic = (CheckBox) findViewById(R.id.cb_basic);
        cb_senior = (CheckBox) findViewById(R.id.cb_senior);
    }

    private void initTitle() {
        Button btn_left = (Button) findViewById(R.id.btn_left);
        TextView bar_name = (TextView) findViewById(R.id.bar_name);
        Button btn_right = (Button) findViewById(R.id.btn_right);

        bar_name.setText("用户操作权限");

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
