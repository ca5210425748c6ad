/*
 * Loads the user's cars with getAllCars(false) into a CarsAuthenticateAdapter on first open, on
 * pull-to-refresh, and after a RESULT_OK for REQUEST_AUTH. initData is the only loading path. It
 * ends the refresh on both success and error, so the pull indicator does not stay open. A tap
 * passes the tapped car as "Object".
 */
package com.alrivel.cyrotia.activity.myinfo;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.adapter.CarsAuthenticateAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.LoadingObserver;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 车辆认证: the user's cars, each marked certified or not; a row opens CarAuthenticateActivity for
 * that car, and a successful submit there reloads the list.
 */
public class CarsAuthenticateListActivity extends CommonBarActivity {
    /**
     * This request code is checked in onActivityResult so that results from other screens do not
     * reload the list.
     */
    private static final int REQUEST_AUTH = 100;

    private SmartRefreshLayout refreshLayout;
    private CarsAuthenticateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CarsAuthenticateAdapter();
        recyclerView.setAdapter(adapter);
        // The empty view shows when the loaded list has no cars.
        adapter.setEmptyView(R.layout.view_empty);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(mActivity, CarAuthenticateActivity.class);
            intent.putExtra("Object", adapter.getItem(position));
            startActivityForResult(intent, REQUEST_AUTH);
        });
        refreshLayout.setOnRefreshListener(layout -> initData());
        initData();
    }

    private void initData() {
        NewHttpUtils.INSTANCE.getAllCars(false)
                .to(RxLife.toMain(this))
                .subscribe(new LoadingObserver<List<NewCarInfo>>(mActivity) {
                    @Override
                    public void onNext(List<NewCarInfo> cars) {
                        adapter.setList(cars);
                        // Calling finishRefresh on the first load, when no pull is in progress, is
                        // harmless.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError keeps LoadingObserver's own error handling, and
                        // finishRefresh(false) marks the pull as failed.
                        super.onError(e);
                        refreshLayout.finishRefresh(false);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled submit or any other request code keeps the list as it is.
        if (requestCode == REQUEST_AUTH && resultCode == RESULT_OK) {
            initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    protected String getToolBarTitle() {
        return "车辆认证";
    }
}
