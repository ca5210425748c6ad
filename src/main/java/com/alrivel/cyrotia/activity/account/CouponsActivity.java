package com.lanlevio.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alrivel.xrcl.net.request.CouponsUtil;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.adapter.CouponAdapter;
import com.lanlevio.xrcl.entity.CardInfo;
import com.lanlevio.xrcl.entity.QueryInfo;

import java.util.ArrayList;

/**
 * Lists the coupons for the QueryInfo passed as "Object". Items can be picked only when a title is
 * passed as "String". "Boolean" true selects many, confirmed with the right button; otherwise one
 * tap returns that card at once.
 */
public class CouponsActivity extends CommonActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CouponAdapter adapter;
    private ArrayList<CardInfo> cardInfos = new ArrayList<CardInfo>();
    private ArrayList<CardInfo> selectCardInfos = new ArrayList<CardInfo>();
    private String barName;
    private Boolean isMultiselect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // 初始化标题栏
        initHeadViews();
        // initHeadViews must run first, since it sets barName, which initViews hands to the
        // adapter, and isMultiselect, which the click listener unboxes.
        findViews();
        initViews();
        // Runs after initViews because the callback writes into the adapter.
        initData();
        bindListener();
    }

    private void initViews() {
        // 设置颜色旋转
        swipeRefreshLayout.setColorSchemeResources(R.color.text_blue);
        // 设置开始位置
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // The spinner stays on until the query's onAfter clears it.
        swipeRefreshLayout.setRefreshing(true);

        // 初始化列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new CouponAdapter(cardInfos, barName);
        adapter.openLoadAnimation(2);
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter);
    }

    private void findViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void bindListener() {
        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down only stops the spinner; no data is reloaded.
                swipeRefreshLayout.setRefreshing(false);

            }
        });

        // 绑定监听器
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null or empty title makes taps do nothing, so the list is view-only.
                if (!TextUtils.isEmpty(barName)) {
                    CardInfo cardInfo = (CardInfo) adapter.getItem(position);
                    cardInfo.isSelect = !cardInfo.isSelect;
                    adapter.notifyItemChanged(position);
                    // Multi-select keeps the picked cards in selectCardInfos in tap order; a
                    // second tap deselects and removes the card.
                    if (isMultiselect) {
                        if (cardInfo.isSelect) {
                            selectCardInfos.add(cardInfo);
                        } else {
                            selectCardInfos.remove(cardInfo);
                        }
                    } else {
                        // Single-select returns the tapped card with its flag already toggled on.
                        setResult(Activity.RESULT_OK, new Intent().putExtra("Object", cardInfo));
                        finish();
                    }
                }
            }
        });
    }

    private void initData() {
        QueryInfo query = (QueryInfo) getIntent().getSerializableExtra("Object");
        CouponsUtil.GetCardInfo(CouponsActivity.this, 1, query, new CouponsUtil.GetCardInfoCallback() {
            @Override
            public void onSuccess(ArrayList<CardInfo> infos) {
                cardInfos.addAll(infos);
                adapter.setNewData(infos);
            }

            @Override
            public void onAfter() {
                swipeRefreshLayout.setRefreshing(false);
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
        // Only null falls back to the default title; an empty string shows a blank title and still
        // disables selection.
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
                // Confirming with nothing picked shows a message and stays open.
                if (selectCardInfos.size() == 0) {
                    showMessage("请选择要使用的优惠券");
                } else {
                    Intent it = new Intent();
                    // The list goes back under the same "Object" key as a single card, so the
                    // caller must read it as the type it requested.
                    it.putExtra("Object", selectCardInfos);
                    setResult(Activity.RESULT_OK, it);
                    finish();
                }
            }
        });
    }
}
