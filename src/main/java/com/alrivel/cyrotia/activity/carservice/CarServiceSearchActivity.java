/*
 * Shows a paged list of vehicle service records filtered by the text in a search field, and lets
 * the user open, delete, modify or approve each record. Pull-to-refresh and load-more both call
 * query(), which reuses one VehicleQuery and tells the two apart by whether the refresh layout is
 * loading more. Delete and approve send a deep-cloned copy of the row, with OperType 3 or 4, to
 * vehicleServiceDeal; on success it refreshes the list and posts a CarServiceApproveEvent. Modify
 * first fetches the full record by Key with OperType 2 and then opens the add screen with it.
 */
package com.alrivel.cyrotia.activity.carservice;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.carservice.fragment.CarServiceDetailActivity;
import com.alrivel.cyrotia.adapter.CarServiceAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.VehicleQuery;
import com.alrivel.cyrotia.entity.VehicleServiceData;
import com.alrivel.cyrotia.event.CarServiceApproveEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.GetVehicleServiceInfoResult;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.view.CarServiceApproveDialog;

import org.greenrobot.eventbus.EventBus;

public class CarServiceSearchActivity extends CommonBarActivity {

    private EditText et_search;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private CarServiceAdapter mAdapter;
    /**
     * Created on the first query() and kept afterwards, so PageIndex carries over from one
     * load-more to the next.
     */
    private VehicleQuery mQuery;

    @Override
    protected int getLayoutId() {
        return R.layout.car_service_search;
    }

    @Override
    protected String getToolBarTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: initView needs the views found here, and bindListener attaches
        // listeners to the adapter that initView creates.
        findView();
        initView();
        bindListener();
    }

    private void bindListener() {
        // Both callbacks run the same query(), which resets to page 1 or advances a page depending
        // on refreshLayout.isLoading().
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                query();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                query();
            }
        });

        findViewById(R.id.view_cancel).setOnClickListener(view -> finish());
        // The search key starts a refresh, so the request goes through onRefresh with page 1;
        // returning false leaves the editor's own handling of the key in place.
        et_search.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
                refreshLayout.autoRefresh();
            return false;
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                VehicleServiceData item = (VehicleServiceData) adapter.getItem(position);
                if (item == null) return;

                Bundle bundle = new Bundle();
                bundle.putSerializable("Object", item);
                ActivityUtils.startActivity(bundle, CarServiceDetailActivity.class);
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                VehicleServiceData item = (VehicleServiceData) adapter.getItem(position);
                if (item == null) return;

                if (view.getId() == R.id.btn_delete) {
                    DialogHelper.showMessageDialog("是否删除审批申请？", (dialog, which) -> {
                        // The copy gets OperType set instead of the list's own item, so the
                        // displayed row is not changed if the request fails.
                        VehicleServiceData data = CloneUtils.deepClone(item, VehicleServiceData.class);
                        data.OperType = 3;
                        vehicleServiceDeal(data);
                    });
                } else if (view.getId() == R.id.btn_modify) {
                    modifyApply(item);
                } else if (view.getId() == R.id.btn_approve) {
                    new CarServiceApproveDialog(mActivity).setOnCommitListener((status, note) -> {
                        // A status of 0 from the dialog is reported as lacking permission, and no
                        // request is sent.
                        if (status == 0) {
                            ToastUtils.showShort("无操作权限");
                            return;
                        }
                        VehicleServiceData data = CloneUtils.deepClone(item, VehicleServiceData.class);
                        data.OperType = 4;
                        data.Status = status;
                        data.ApprovalNote = note;
                        vehicleServiceDeal(data);
                    }).show();
                }
            }
        });
    }

    private void query() {
        if (mQuery == null) {
            mQuery = new VehicleQuery();
            // List queries start at page 1 with 10 rows per page and use OperType 1; modifyApply
            // uses OperType 2 to fetch a single record.
            mQuery.PageSize = 10;
            mQuery.PageIndex = 1;

            mQuery.OperType = 1;
        }
        // The filter text is read on every call, so a load-more uses whatever is in the field now,
        // even if it changed since the last refresh.
        mQuery.CarBrand = et_search.getText().toString();
        // For example, a refresh sets page 1, the first load-more sets page 2 and the next sets
        // page 3; any refresh goes back to 1.
        if (refreshLayout.isLoading())
            mQuery.PageIndex = mQuery.PageIndex + 1;
        else
            mQuery.PageIndex = 1;


        HttpUtils.getVehicleServiceInfo(mActivity, mQuery, new HttpResultCallback<GetVehicleServiceInfoResult>() {
            @Override
            public void onSuccess(GetVehicleServiceInfoResult result) {
                // isLoading() is still true here because finishLoadMore has not been called yet,
                // so it picks between appending and replacing the data.
                if (refreshLayout.isLoading()) {
                    mAdapter.addData(result.list);
                    refreshLayout.finishLoadMore(true);
                } else {
                    mAdapter.setNewData(result.list);
                    refreshLayout.finishRefresh(true);
                }

                // With PageSize 10 and a total of 25, page 2 gives 20 < 25 and more can load; page
                // 3 gives 30 >= 25 and load-more stops.
                refreshLayout.setNoMoreData(mQuery.PageIndex * mQuery.PageSize >= result.total);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (refreshLayout.isLoading()) {
                    // Undoes the page increment made in query(), so the next load-more asks for
                    // the same page again.
                    --mQuery.PageIndex;
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }


    /**
     * 修改申请
     */
    private void modifyApply(final VehicleServiceData item) {
        showLoading();

        VehicleQuery query = new VehicleQuery();
        query.Key = item.Key;
        query.OperType = 2;
        HttpUtils.getVehicleServiceInfo(this, query, new HttpResultCallback<GetVehicleServiceInfoResult>() {
            @Override
            public void onSuccess(GetVehicleServiceInfoResult result) {
                // A missing result or an empty list shows a message and opens nothing; otherwise
                // the first record is passed on.
                if (ObjectUtils.isEmpty(result) || ObjectUtils.isEmpty(result.list)) {
                    DialogHelper.showMessageDialog("服务器未返回审批详情数据！");
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("Object", result.list.get(0));
                ActivityUtils.startActivity(bundle, CarServiceAddActivity.class);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 审批/删除
     */
    private void vehicleServiceDeal(final VehicleServiceData service) {
        // Shared by delete and approve; hideLoading in onFinish pairs with this showLoading.
        showLoading();
        HttpUtils.vehicleServiceDeal(this, service, new HttpResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // On success the list reloads from page 1, and the event tells any EventBus
                // subscribers that a record changed.
                refreshLayout.autoRefresh();
                EventBus.getDefault().post(new CarServiceApproveEvent(1));
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void initView() {
        mAdapter = new CarServiceAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    private void findView() {
        et_search = findViewById(R.id.et_search);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
    }
}
