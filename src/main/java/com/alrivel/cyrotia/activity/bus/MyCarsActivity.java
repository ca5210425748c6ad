/*
 * Shows the account's cars in a list and lets the user confirm a pending car. On create it calls
 * HttpUtils.dealMyCars with action 0 and an empty list, and fills the adapter with the result. A
 * tap on a row's confirm button sends that one car with action 3; on success the car is marked
 * Status 1 in place and isCheck is set. When the screen is destroyed after a confirmation, a
 * RefreshCarsEvent is posted so other screens reload. The loading indicator is shown before each
 * request and hidden in onFinish.
 */
package com.alrivel.cyrotia.activity.bus;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.adapter.ConfirmMyCarsAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.MyCar;
import com.alrivel.cyrotia.event.RefreshCarsEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists every car the account owns or shares (action 0) and confirms a pending one (action 3).
 * Leaving after a confirmation reloads the cars.
 */
public class MyCarsActivity extends CommonBarActivity {

    private ConfirmMyCarsAdapter adapter;
    /**
     * Set after a successful confirmation and never cleared, so one event is posted however many
     * cars were confirmed.
     */
    private boolean isCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView rcv = findViewById(R.id.rcv);
        adapter = new ConfirmMyCarsAdapter();
        rcv.setAdapter(adapter);
        // The empty layout shows while the adapter holds no cars.
        adapter.setEmptyView(R.layout.view_empty);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.bt_confirm) {
                confirmCar(position);
            }
        });
        showLoading();
        HttpUtils.dealMyCars(mActivity, 0, new ArrayList<>(), new HttpResultCallback<List<MyCar>>() {
            @Override
            public void onSuccess(List<MyCar> result) {
                adapter.setList(result);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void confirmCar(int position) {
        // The car is taken before the request, so the success handler updates that same object.
        MyCar car = adapter.getItem(position);
        showLoading();
        HttpUtils.dealMyCars(mActivity, 3, Collections.singletonList(car), new HttpResultCallback<List<MyCar>>() {
            @Override
            public void onSuccess(List<MyCar> result) {
                // Only the local item changes to status 1 and its row redraws; the list is not
                // fetched again.
                car.Status = 1;
                adapter.notifyItemChanged(position);
                isCheck = true;
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (isCheck) {
            EventBus.getDefault().post(new RefreshCarsEvent(true));
        }
        super.onDestroy();
    }

    @Override
    protected String getToolBarTitle() {
        return "我的车辆";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_cars;
    }
}
