/*
 * Shows the card detail screen. It sets up the header with a back button and a hidden right
 * button, looks up the detail text views, and places the card key passed in under the "String"
 * extra into a QueryInfo. onCreate runs these steps in order, so btn_left is assigned before
 * bindListener attaches the back handler.
 */
package com.lanlevio.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.lanlevio.activity.myinfo.R;
import com.lanlevio.xrcl.entity.CardInfo;
import com.lanlevio.xrcl.entity.QueryInfo;

/**
 * 卡券详情
 */

public class CardDetailActivity extends CommonActivity {
    private TextView bar_name;// 标题
    private Button btn_left, btn_right;
    private TextView tv_name, tv_ordercode, tv_remark, tv_status;
    private TextView tv_useTime;
    private TextView tv_amount, tv_orderAmount, tv_order_discount;
    private TextView tv_time_limit, tv_rule;
    private CardInfo cardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail);
        initHeadViews();
        findviews();
        initData();
        bindListener();
    }

    private void initView() {
    }




    // 初始化头部
    private void initHeadViews() {
        btn_left = (Button) findViewById(R.id.btn_left);
        bar_name = (TextView) findViewById(R.id.bar_name);
        btn_right = (Button) findViewById(R.id.btn_right);
        // Clears the left, top, right and bottom drawables from the right button as well as hiding
        // it. INVISIBLE keeps its layout space.
        btn_right.setCompoundDrawables(null, null, null, null);
        bar_name.setText("卡券详情");
        btn_right.setVisibility(View.INVISIBLE);
    }

    private void findviews() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_ordercode = (TextView) findViewById(R.id.tv_ordercode);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_useTime = (TextView) findViewById(R.id.tv_useTime);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_orderAmount = (TextView) findViewById(R.id.tv_orderAmount);
        tv_order_discount = (TextView) findViewById(R.id.tv_order_discount);
        tv_time_limit = (TextView) findViewById(R.id.tv_time_limit);
        tv_rule = (TextView) findViewById(R.id.tv_rule);
    }

    private void bindListener() {
        // The back button just closes this screen.
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initData() {
        QueryInfo query = new QueryInfo();
        // The key comes from the intent's "String" extra and is null when the caller did not set
        // it.
        query.Key = getIntent().getStringExtra("String");
    }
}
