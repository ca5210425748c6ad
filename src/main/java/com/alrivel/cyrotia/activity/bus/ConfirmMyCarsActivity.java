/*
 * Shows the cars the user may monitor and lets each one be confirmed separately. The list comes
 * either from the network, through HttpUtils.dealMyCars with code 0 and keeping only entries with
 * Status 0, when the intent's "Boolean" extra is true, or else from the "Object" parcelable list.
 * Confirming a car calls dealMyCars with code 3 for that car alone, then marks it Status 1 and
 * sets isCheck. The commit menu item posts RefreshCarsEvent if any car was confirmed, then
 * finishes.
 */
package com.alrivel.cyrotia.activity.bus;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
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

public class ConfirmMyCarsActivity extends CommonBarActivity {

    private TextView tv_info;
    private RecyclerView rcv;
    private ConfirmMyCarsAdapter adapter;

    /**
     * Set after any successful confirmation and never reset; it decides whether leaving posts a
     * refresh event.
     */
    private boolean isCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findView();
        initView();
        bindListener();
    }

    private void bindListener() {
        // Only the bt_confirm child view triggers a confirmation.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.bt_confirm) {
                addMyCar(position);
            }
        });
    }

    /**
     * 添加车辆
     */
    private void addMyCar(int position) {
        MyCar carNo = adapter.getItem(position);
        if (carNo == null) return;
        showLoading();

        // Sends a one-car list; on success the local item is set to Status 1 and only its row is
        // redrawn, without refetching.
        HttpUtils.dealMyCars(mActivity, 3, Collections.singletonList(carNo), new HttpResultCallback<List<MyCar>>() {
            @Override
            public void onSuccess(List<MyCar> result) {
                carNo.Status = 1;
                adapter.notifyItemChanged(position);

                isCheck = true;
            }

            @Override
            public void onFinish() {
                // Pairs with the showLoading call above.
                hideLoading();
            }
        });
    }

    private void initView() {
        rcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConfirmMyCarsAdapter();
        rcv.setAdapter(adapter);

        if (getIntent().getBooleanExtra("Boolean", false)) {
            // 从网络加载
            HttpUtils.dealMyCars(mActivity, 0, new ArrayList<>(), new HttpResultCallback<List<MyCar>>() {
                @Override
                public void onSuccess(List<MyCar> result) {
                    // Keeps only Status 0 entries; a null or empty result gives an empty list.
                    List<MyCar> list = new ArrayList<>();
                    if (!ObjectUtils.isEmpty(result)) {
                        for (int i = 0; i < result.size(); i++) {
                            if (result.get(i).Status == 0) {
                                list.add(result.get(i));
                            }
                        }
                    }
                    adapter.setList(list);
                    // The count comes from the adapter after setList and is shown in red through
                    // Html.fromHtml.
                    String content = "系统查询到您是以下车辆 共<font color='#FF0000'>" + adapter.getData().size() + "</font>辆车，您有权监控。请选择车辆。";
                    tv_info.setText(Html.fromHtml(content));
                }
            });
        } else {
            // 从参数加载
            List<MyCar> list = getIntent().getParcelableArrayListExtra("Object");
            // The list is read from the "Object" parcelable extra.
            adapter.setList(list);
            String content = "系统查询到您是以下车辆 共<font color='#FF0000'>" + adapter.getData().size() + "</font>辆车，您有权监控。请选择车辆。";
            tv_info.setText(Html.fromHtml(content));
        }
    }

    private void findView() {
        tv_info = findViewById(R.id.tv_info);
        rcv = findViewById(R.id.rcv);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 加载菜单
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        MenuItem item = menu.findItem(R.id.action_commit);
        item.setTitleCondensed("完成");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.action_commit) {
            // A refresh is posted only if at least one confirmation succeeded; the screen closes
            // either way.
            if (isCheck) {
                EventBus.getDefault().post(new RefreshCarsEvent(true));
            }
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getToolBarTitle() {
        return "确认我的车辆";
    }

    @Override
    protected boolean isShowBacking() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_my_cars;
    }
}
