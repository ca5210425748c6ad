/*
 * Shows a paged list of repair applications filtered by the status passed as the TYPE argument,
 * which also sets the tab title and decides which CarServiceApproveEvent posts make it reload.
 * lazyLoad serves both pull-to-refresh and load-more, telling them apart by
 * refreshLayout.isLoading(). Row buttons delete, edit or approve an application; delete and
 * approve go through vehicleServiceDeal, and approval posts an event so the list for the new
 * status reloads as well.
 */
package com.alrivel.cyrotia.activity.carservice.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.carservice.CarServiceAddActivity;
import com.alrivel.cyrotia.adapter.CarServiceAdapter;
import com.alrivel.cyrotia.app.CommonFragment;
import com.alrivel.cyrotia.entity.VehicleQuery;
import com.alrivel.cyrotia.entity.VehicleServiceData;
import com.alrivel.cyrotia.event.CarServiceApproveEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.GetVehicleServiceInfoResult;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.view.CarServiceApproveDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarServiceManageFragment extends CommonFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CarServiceAdapter mAdapter;
    /**
     * Built once on the first load and reused, so its PageIndex carries the paging state between
     * calls.
     */
    private VehicleQuery mQuery;
    /**
     * Row index of the last delete tapped; vehicleServiceDeal removes this row on success.
     */
    private int mPosition;

    @Override
    protected int getMiddleLayout() {
        return R.layout.fragment_car_service_manage;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Creates a fragment for one status; TYPE is read back by setTitle, lazyLoad and the event
     * handler.
     */
    public static Fragment getInstance(int type) {
        Fragment fragment = new CarServiceManageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String setTitle() {
        Bundle bundle = getArguments();
        if (bundle == null) return super.setTitle();
        // Unknown TYPE values fall back to the base title.
        switch (bundle.getInt("TYPE")) {
            case 4:
                return "待终审";
            case 1:
                return "待审批";
            case 2:
                return "审批通过";
            case 3:
                return "被退回";
            default:
                return super.setTitle();
        }
    }

    @Override
    protected void lazyLoad() {
        if (mQuery == null) {
            mQuery = new VehicleQuery();
            mQuery.PageSize = 10;
            mQuery.PageIndex = 1;
            mQuery.OperType = 1;
            mQuery.Status = getArguments().getInt("TYPE");
        }
        // Load-more asks for the next page; anything else starts again at page 1.
        if (refreshLayout.isLoading()) mQuery.PageIndex++;
        else mQuery.PageIndex = 1;

        HttpUtils.getVehicleServiceInfo(this, mQuery, new HttpResultCallback<GetVehicleServiceInfoResult>() {
            @Override
            public void onSuccess(GetVehicleServiceInfoResult respData) {

                if (refreshLayout.isLoading()) {
                    mAdapter.addData(respData.list);
                    refreshLayout.finishLoadMore(true);
                } else {
                    mAdapter.setNewData(respData.list);
                    refreshLayout.finishRefresh(true);
                }
                // No more data once the pages fetched cover the total, e.g. PageSize 10 and total
                // 25: page 2 gives 20, so more remain; page 3 gives 30, so loading stops.
                refreshLayout.setNoMoreData(mQuery.PageIndex * mQuery.PageSize >= respData.total);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (refreshLayout.isLoading()) {
                    // Undoes the page increment so the next load-more retries the same page.
                    mQuery.PageIndex--;
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }

    @Override
    protected void bindListener() {
        // Both gestures call lazyLoad, which reads the layout's loading state to choose between
        // replacing and appending.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                lazyLoad();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                lazyLoad();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The row's own item is passed on; the detail screen fetches the full record
                // itself.
                VehicleServiceData data = (VehicleServiceData) adapter.getItem(position);
                if (data == null) return;
                Bundle bundle = new Bundle();
                bundle.putSerializable("Object", data);
                ActivityUtils.startActivity(bundle, CarServiceDetailActivity.class);
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            VehicleServiceData data = (VehicleServiceData) adapter.getItem(position);
            if (data == null) return;
            if (view.getId() == R.id.btn_delete) {
                // Remembered before the confirm dialog, because the success callback only has the
                // clone and needs the row index to remove.
                mPosition = position;
                DialogHelper.showMessageDialog("是否删除审批申请？", (dialog, which) -> {
                    VehicleServiceData service = CloneUtils.deepClone(data, VehicleServiceData.class);
                    service.OperType = 3;
                    vehicleServiceDeal(service);
                });
            } else if (view.getId() == R.id.btn_modify) {
                modifyApply(data);
            } else if (view.getId() == R.id.btn_approve) {
                new CarServiceApproveDialog(getContext()).setOnCommitListener((status, note) -> {
                    // Status 0 means no permission, so nothing is sent.
                    if (status == 0) {
                        ToastUtils.showShort("无操作权限");
                        return;
                    }
                    VehicleServiceData service = CloneUtils.deepClone(data, VehicleServiceData.class);
                    service.OperType = 4;
                    service.Status = status;
                    service.ApprovalNote = note;
                    vehicleServiceDeal(service);
                }).show();
            }
        });
    }

    /**
     * 修改维修申请
     */
    private void modifyApply(VehicleServiceData item) {
        // Edits use the full record fetched by Key with OperType 2, not the list row; an empty
        // response shows a message and opens nothing.
        showLoading();
        VehicleQuery query = new VehicleQuery();
        query.Key = item.Key;
        query.OperType = 2;
        HttpUtils.getVehicleServiceInfo(this, query, new HttpResultCallback<GetVehicleServiceInfoResult>() {
            @Override
            public void onSuccess(GetVehicleServiceInfoResult respData) {
                if (ObjectUtils.isEmpty(respData) || ObjectUtils.isEmpty(respData.list)) {
                    DialogHelper.showMessageDialog("服务器未返回审批详情数据！");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("Object", respData.list.get(0));
                ActivityUtils.startActivity(bundle, CarServiceAddActivity.class);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void vehicleServiceDeal(VehicleServiceData service) {
        showLoading();
        HttpUtils.vehicleServiceDeal(mFragment, service, new HttpResultCallback<String>() {
            @Override
            public void onSuccess(String respData) {
                // Delete removes the remembered row without a reload; approval reloads this list,
                // and the posted status reloads the list for that status too.
                if (service.OperType == 3) {
                    //删除申请
                    mAdapter.remove(mPosition);
                } else if (service.OperType == 4) {
                    //审批维修申请
                    refreshLayout.autoRefresh();
                    EventBus.getDefault().post(new CarServiceApproveEvent(service.Status));
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Plays the refresh header animation without firing onRefresh; the finishRefresh call in
        // lazyLoad stops it.
        refreshLayout.autoRefreshAnimationOnly();
        mAdapter = new CarServiceAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void findViews(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarServiceApproveEvent(CarServiceApproveEvent event) {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        int status = bundle.getInt("TYPE");
        // Only events whose status equals this tab's TYPE matter; a resumed tab reloads now, while
        // any other just calls setLoadedData(false) instead of refreshing.
        if (event.getStatus() == status) {
            if (isResumed()) {
                refreshLayout.autoRefresh();
            } else {
                setLoadedData(false);
            }
        }
    }
}
