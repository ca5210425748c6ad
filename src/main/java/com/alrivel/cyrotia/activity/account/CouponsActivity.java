/*
 * Lists coupon cards fetched from the server. When opened with a title string, it also lets the
 * user pick cards and returns the choice to the caller. onCreate reads the title and the
 * multiselect flag from the launching Intent first, because the adapter and the click handling
 * depend on them; it then builds the adapter, starts the page-one query and wires the listeners. A
 * tap toggles a card's isSelect flag. In single mode that card is returned at once under the
 * "Object" extra; in multiselect mode taps build selectCardInfos, which the confirm button returns
 * as a list.
 */
package com.alrivel.cyrotia.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.adapter.CouponAdapter;
import com.alrivel.cyrotia.app.CommonActivity;
import com.alrivel.cyrotia.entity.CardInfo;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponsActivity extends CommonActivity {

    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CouponAdapter adapter;
    private ArrayList<CardInfo> cardInfos = new ArrayList<CardInfo>();
    /**
     * Cards currently ticked in multiselect mode: a tap adds the card when its flag turns on and
     * removes it when the flag turns off.
     */
    private ArrayList<CardInfo> selectCardInfos = new ArrayList<CardInfo>();
    private String barName;
    /**
     * Set from the "Boolean" extra with a default of false, so it is non-null once initHeadViews
     * has run; the click listener unboxes it.
     */
    private Boolean isMultiselect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // 初始化标题栏
        initHeadViews();
        // initHeadViews must run first because it fills barName and isMultiselect, which initViews
        // and bindListener read; initViews must run before initData and bindListener, which both
        // use the adapter it creates.
        findViews();
        initViews();
        initData();
        bindListener();
    }

    private void initViews() {
        // The spinner stays on until the query's onFinish clears it.
        swipeRefreshLayout.autoRefreshAnimationOnly();

        adapter = new CouponAdapter(barName);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_empty);
    }

    private void findViews() {
        swipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void bindListener() {
        // 下拉刷新
        // Pulling down only stops the spinner; no data is reloaded.
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> swipeRefreshLayout.finishRefresh());

        // 绑定监听器
        adapter.setOnItemClickListener((adapter, view, position) -> {
                // Selection only works when a title was passed in; otherwise taps leave the list
                // unchanged.
                if (!TextUtils.isEmpty(barName)) {
                    CardInfo cardInfo = (CardInfo) adapter.getItem(position);
                    cardInfo.isSelect = !cardInfo.isSelect;
                    adapter.notifyItemChanged(position);
                    // For example, in multiselect mode tapping the same card twice adds it and
                    // then removes it, leaving selectCardInfos as it was.
                    if (isMultiselect) {
                        if (cardInfo.isSelect) {
                            selectCardInfos.add(cardInfo);
                        } else {
                            selectCardInfos.remove(cardInfo);
                        }
                    } else {
                        setResult(Activity.RESULT_OK, new Intent().putExtra("Object", cardInfo));
                        finish();
                    }
                }
        });
    }

    private void initData() {
        // The filter comes from the "Object" extra, and the request asks for page 1 only, so no
        // further pages are loaded.
        QueryInfo query = (QueryInfo) getIntent().getSerializableExtra("Object");
        HttpUtils.getCardInfo(CouponsActivity.this, 1, query, new HttpResultCallback<List<CardInfo>>() {
            @Override
            public void onSuccess(List<CardInfo> infos) {
                cardInfos.addAll(infos);
                adapter.setNewInstance(infos);
            }

            @Override
            public void onFinish() {
                swipeRefreshLayout.finishRefresh();
            }
        });
    }

    private void initHeadViews() {
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView bar_name = (TextView) findViewById(R.id.bar_name);
        Button btn_right = (Button) findViewById(R.id.btn_right);
        barName = getIntent().getStringExtra("String");
        btn_right.setVisibility(View.GONE);
        if (barName == null) {
            bar_name.setText("优惠券");
        } else {
            bar_name.setText(barName);
        }

        isMultiselect = getIntent().getBooleanExtra("Boolean", false);
        if (isMultiselect) {
            btn_right.setVisibility(View.VISIBLE);
            btn_right.setText("确定");
        }

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm keeps the screen open and shows a toast when nothing is picked, so the
                // caller never gets an empty list back.
                if (selectCardInfos.size() == 0) {
                    ToastUtils.showShort("请选择要使用的优惠券");
                } else {
                    Intent it = new Intent();
                    it.putExtra("Object", selectCardInfos);
                    setResult(Activity.RESULT_OK, it);
                    finish();
                }
            }
        });
    }
}
