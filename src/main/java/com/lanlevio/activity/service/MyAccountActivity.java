/*
 * Builds the "my account" screen: it loads the activity_myaccount layout, titles the shared header
 * bar and hides its right button, looks up the account text views and option rows, then attaches
 * click handlers. The back button closes the screen. Each option row calls showMessage with its
 * label. The two recharge rows then open their recharge screens by class, and the points row fires
 * an intent by action string. The four setup steps in onCreate must keep their order, because each
 * one uses fields that the step before it assigned.
 */
package com.lanlevio.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.activity.account.AccountRechargeActivity;
import com.lanlevio.activity.account.BusRechargeActivity;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.xrcl.entity.DataRegister;

/***
 *账户详细
 */
public class MyAccountActivity extends CommonActivity {
    private Button btn_left;
    private TextView bar_name;
    private Button btn_right;

    /**
     * Assigned only by initCompanyView, from the registration data kept by SpUtils.
     */
    private DataRegister register;
    private TextView tv_account, tv_account_detail, tv_coupon;
    private TextView tv_integral, tv_mintegral;
    private LinearLayout llt_account_recharge, llt_bus_recharge;
    private LinearLayout llt_terminal, llt_coupon, llt_integral;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, because those lookups search this
        // content view. bindListener has to run last. It sets listeners on fields that
        // initHeadViews and findviews assign, so calling it earlier would throw a
        // NullPointerException.
        setContentView(R.layout.activity_myaccount);
        initHeadViews();
        findviews();
        initView();
        bindListener();
    }

    /**
     * 获取注册信息
     */
    private void  initCompanyView() {
        register = SpUtils.readDataRegister(this);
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
        bar_name.setText("我的账户");
        // INVISIBLE hides the button but keeps its space in the header layout, unlike GONE, which
        // would remove that space.
        btn_right.setVisibility(View.INVISIBLE);
    }

    private void findviews() {
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_account_detail = (TextView) findViewById(R.id.tv_account_detail);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        tv_mintegral = (TextView) findViewById(R.id.tv_mintegral);
        llt_account_recharge = (LinearLayout) findViewById(R.id.llt_account_recharge);
        llt_bus_recharge = (LinearLayout) findViewById(R.id.llt_bus_recharge);
        llt_terminal = (LinearLayout) findViewById(R.id.llt_terminal);
        llt_coupon = (LinearLayout) findViewById(R.id.llt_coupon);
        llt_integral = (LinearLayout) findViewById(R.id.llt_integral);
    }

    private void bindListener() {
        // finish() pops this activity, so the screen below it on the back stack shows again.
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the bill-detail text only shows its label through showMessage and starts no
        // screen.
        tv_account_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showMessage("账单详细");
            }
        });
        llt_account_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showMessage("账户充值");
                // An explicit intent names the target class directly, so it needs no intent
                // filter, unlike the action-string intent on the points row.
                startActivity(new Intent(MyAccountActivity.this, AccountRechargeActivity.class));
            }
        });
        llt_bus_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showMessage("车辆充值");
                startActivity(new Intent(MyAccountActivity.this, BusRechargeActivity.class));
            }
        });
        // The terminal and coupon rows only show their label and start nothing.
        llt_terminal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessage("购买终端");
            }
        });
        llt_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessage("优惠券");
            }
        });
        llt_integral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessage("积分服务");
                // This action string must be matched by a declared intent filter, or startActivity
                // throws ActivityNotFoundException.
                startActivity(new Intent("android.intent.action.IntegralExchangeActivity"));
            }
        });
    }
}
