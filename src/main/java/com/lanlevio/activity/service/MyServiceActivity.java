/*
 * Builds the "my service" screen. It sets the activity_myservice layout, titles the header bar,
 * hides its right button, and looks up three option rows. Back closes the screen. The repair row
 * and the network-vehicle row each start an activity through an implicit intent built from an
 * action string. The enter-net row has an empty click handler. onCreate must keep its order,
 * because bindListener uses fields that initHeadViews and findviews assign.
 */
package com.lanlevio.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.lanlevio.activity.myinfo.R;

/***
 *我的服务界面
 */
public class MyServiceActivity extends CommonActivity {
    private Button btn_left;
    private TextView bar_name;
    private Button btn_right;

    private RelativeLayout rtl_enter_net, rtl_fix, rtl_net_vehicle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myservice);
        initHeadViews();
        findviews();
        initView();
        bindListener();
    }

    /**
     * 初始化显示元素
     */
    private void initView() {

    }

    private void initHeadViews() {
        btn_left = (Button) findViewById(R.id.btn_left);
        bar_name = (TextView) findViewById(R.id.bar_name);
        btn_right = (Button) findViewById(R.id.btn_right);
        bar_name.setText("我的服务");
        // INVISIBLE keeps the button's space in the header while hiding it.
        btn_right.setVisibility(View.INVISIBLE);
    }

    private void findviews() {
        rtl_enter_net = (RelativeLayout) findViewById(R.id.rtl_enter_net);
        rtl_fix = (RelativeLayout) findViewById(R.id.rtl_fix);
        rtl_net_vehicle = (RelativeLayout) findViewById(R.id.rtl_net_vehicle);
    }

    private void bindListener() {
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The handler body is empty, so tapping this row does nothing.
        rtl_enter_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rtl_fix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An action-only intent resolves only if some activity declares a matching intent
                // filter; otherwise startActivity throws ActivityNotFoundException.
                startActivity(new Intent("android.intent.action.FixListActivity"));
            }
        });
        rtl_net_vehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent("android.intent.action.VehicleCancellationActivity"));
            }
        });
    }
}
