/*
 * Lists the vehicles of the logged-in user's company whose service status is arrears shutdown or
 * number protection. It shows their count and enables a recharge button only when the list is
 * non-empty. Loading runs on create and again on each new intent, so a reused instance refreshes
 * its list. The button opens the bus recharge screen with an "Int" extra of 3.
 */
package com.alrivel.cyrotia.activity.message.expire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.account.BusRechargeActivity;
import com.alrivel.cyrotia.activity.account.PayCarActivity;
import com.alrivel.cyrotia.adapter.HaltCarAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.newbean.FeeCarInfo;
import com.alrivel.cyrotia.entity.newbean.QueryFeeCarParam;
import com.alrivel.cyrotia.entity.newbean.ServiceStatus;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.LoadingObserver;
import com.alrivel.cyrotia.util.LoginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class HaltCarQueryActivity extends CommonBarActivity {
    private TextView tv_count;
    private RecyclerView recyclerView;
    private Button btn_recharge;
    private HaltCarAdapter mAdapter;
    private PayCarActivity.PayCarInfo payCarInfo;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads with a fresh query, since onCreate does not run again when an existing instance
        // receives an intent.
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_halt_car_query;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initViews();
        initData();
        bindLisener();
    }

    @Override
    protected String getToolBarTitle() {
        return "停机车辆查询";
    }

    private void initViews() {
        mAdapter = new HaltCarAdapter();
        recyclerView.setAdapter(mAdapter);
        // Stays disabled until a load returns at least one vehicle, so recharge can't start from
        // an empty list.
        btn_recharge.setEnabled(false);
    }

    private void findViews() {
        tv_count = findViewById(R.id.tv_count);
        recyclerView = findViewById(R.id.recyclerView);
        btn_recharge = findViewById(R.id.btn_recharge);
    }

    private void bindLisener() {
        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("Int", 3);
                ActivityUtils.startActivity(bundle,BusRechargeActivity.class);
            }
        });
    }

    private void initData() {
        QueryFeeCarParam param = new QueryFeeCarParam();
        param.setCompany(LoginManager.INSTANCE.getCompany());
        List<ServiceStatus> statuses = new ArrayList<>();
        statuses.add(ServiceStatus.ARREARSSHUTDOWN);
        statuses.add(ServiceStatus.NUMBERPROTECTION);
        param.setServiceStatusList(statuses);

        // RxLife.toMain delivers results on the main thread and ties the subscription to this
        // activity's lifecycle, so views are not touched after it ends.
        NewHttpUtils.INSTANCE.getPayCarList(param)
                .to(RxLife.toMain(this))
                .subscribe(new LoadingObserver<List<FeeCarInfo>>(this) {
                    @Override
                    public void onNext(List<FeeCarInfo> feeCarInfos) {
                        // Each response replaces the adapter's list outright, and the count is
                        // then read from the adapter; for example, three vehicles give "数量3".
                        mAdapter.setNewInstance(feeCarInfos);
                        tv_count.setText(String.format(Locale.CHINA, "数量%d", mAdapter.getData().size()));
                        // ObjectUtils.isEmpty is true for both null and an empty list, so either
                        // result leaves the button disabled.
                        btn_recharge.setEnabled(!ObjectUtils.isEmpty(feeCarInfos));
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A sticky event is removed from the default EventBus only when one is held, so it is not
        // redelivered to later subscribers.
        if (payCarInfo == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(payCarInfo);
    }
}
