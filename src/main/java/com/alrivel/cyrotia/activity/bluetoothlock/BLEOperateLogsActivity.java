/*
 * Shows a paged list of Bluetooth lock operation records from the server, either for all locks or
 * for the one DeviceID passed in the "String" extra. A single QueryInfo is kept across requests.
 * initData resets its PageIndex to 1 for a refresh and increments it for a load-more, and the
 * refresh layout's isLoading state decides which, both before the request and in the callback.
 * Tapping a row in the all-locks view opens this same activity filtered by that row's DeviceID.
 * The adapter fills in missing addresses by looking up coordinates and maps each record Type to a
 * label and an icon.
 */
package com.alrivel.cyrotia.activity.bluetoothlock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.BluetoothRecord;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.GetBluetoothRecordsResult;

/**
 * 蓝牙锁操作记录
 */
public class BLEOperateLogsActivity extends CommonBarActivity {

    private MyAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Filter read from the intent in getToolBarTitle. It is empty or null for the all-locks view.
     */
    private String mDeviceID;
    /**
     * Created on the first request and then reused, so the page index carries over between loads.
     */
    private QueryInfo mQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mDeviceID is assigned only in getToolBarTitle, so that must have run before initData
        // copies it into mQuery.Key.
        findViews();
        initViews();
        initData();
        bindListener();
    }

    private void bindListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        //列表item点击事件
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            //如果当前为蓝牙锁操作记录界面则不允许切换界面
            if (!TextUtils.isEmpty(mDeviceID)) return;
            BluetoothRecord item = (BluetoothRecord) adapter.getItem(position);
            if (item == null) return;
            // Reopens this screen with the row's DeviceID in the "String" extra. getToolBarTitle
            // reads it, so the new screen shows only that lock and ignores row taps.
            Intent intent = new Intent(mActivity, BLEOperateLogsActivity.class);
            intent.putExtra("String", item.DeviceID);
            startActivity(intent);
        });

    }

    private void initData() {
        // Key is copied only here, so a later change to mDeviceID would not reach the query.
        if (mQuery == null) {
            mQuery = new QueryInfo();
            mQuery.PageIndex = 1;
            mQuery.PageSize = 15;
            mQuery.Key = mDeviceID;
        }
        // A load-more moves to the next page, and anything else restarts at page 1. For example,
        // after pages 1 and 2 are loaded, a pull refresh sets PageIndex back to 1 and the list is
        // replaced.
        if (mRefreshLayout.isLoading()) {
            mQuery.PageIndex++;
        } else {
            mQuery.PageIndex = 1;
        }
        HttpUtils.getBluetoothRecordes(this, mQuery, new HttpResultCallback<GetBluetoothRecordsResult>() {
            @Override
            public void onSuccess(GetBluetoothRecordsResult t) {
                if (mRefreshLayout.isLoading()){
                    mAdapter.addData(t.records);
                    mRefreshLayout.finishLoadMore(true);
                } else {
                    mAdapter.setNewData(t.records);
                    mRefreshLayout.finishRefresh(true);
                }
                // Paging stops once the loaded count reaches the total. For example, with PageSize
                // 15, PageIndex 2 and total 28, 30 >= 28 disables load-more.
                mRefreshLayout.setNoMoreData(mQuery.PageIndex * mQuery.PageSize >= t.total);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mRefreshLayout.isLoading()) {
                    // A failed load-more rolls the index back, so the next attempt asks for the
                    // same page again.
                    mQuery.PageIndex--;
                    mRefreshLayout.finishLoadMore(false);
                } else {
                    mRefreshLayout.finishRefresh(false);
                }
            }
        });
    }

    private void initViews() {
        // Only the refresh animation is shown here; the first fetch comes from initData in
        // onCreate, which requests page 1 because no load-more is running.
        mRefreshLayout.autoRefreshAnimationOnly();
        mAdapter = new MyAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_empty);
    }

    private void findViews() {
        mRefreshLayout=findViewById(R.id.refreshLayout);
        recyclerView=findViewById(R.id.recyclerView);
    }

    @Override
    protected String getToolBarTitle() {
        mDeviceID = getIntent().getStringExtra("String");
        return TextUtils.isEmpty(mDeviceID) ? "操作记录" : mDeviceID;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ble_operate_logs;
    }

    /**
     * 蓝牙锁操作记录列表Adapter
     */
    class MyAdapter extends BaseQuickAdapter<BluetoothRecord, BaseViewHolder> {

        MyAdapter() {
            super(R.layout.item_ble_lock_log);
        }

        @Override
        protected void convert(@NonNull final BaseViewHolder helper, final BluetoothRecord item) {
            // The view is tagged with its record so the asynchronous address callback writes text
            // only if the recycled view still shows that same record.
            helper.itemView.setTag(R.id.tv_address, item);
            // A lookup runs only when the address is empty and both coordinates are nonzero. The
            // result is cached in item.Address so later binds skip the lookup, and the field is
            // cleared first so a recycled view does not show an old address.
            if (TextUtils.isEmpty(item.Address) && item.Latitude != 0 && item.Longitude != 0) {
                helper.setText(R.id.tv_address, "");
                HttpUtils.getAddress(mActivity, item.Latitude, item.Longitude, new HttpResultCallback<String>() {
                    @Override
                    public void onSuccess(String t) {
                        item.Address = t;
                        if (helper.itemView.getTag(R.id.tv_address) == item) {
                            helper.setText(R.id.tv_address, t);
                        }
                    }
                });
            } else {
                helper.setText(R.id.tv_address, item.Address);
            }
            Toolbar toolbar = helper.getView(R.id.toolbar);
            toolbar.setNavigationIcon(getTypeImg(item.Type));
            // %1s and %2s are string formats with a minimum width of 1, so they print like %s. For
            // example, DeviceID "A1" with Type 3 gives "A1（开锁）".
            toolbar.setTitle(String.format("%1s（%2s）", item.DeviceID, getTypeStr(item.Type)));
            toolbar.setSubtitle(String.format("MAC：%s", item.MacAdress));
            helper.setText(R.id.tv_time, item.Time)
                    .setText(R.id.tv_battery, String.format("电量：%s%%", item.Battery))
                    .setText(R.id.tv_operation_person, String.format("操作人：%s", item.Operator))
                    .setText(R.id.tv_remark, String.format("备注：%s", item.Remark));
        }

        /**
         * Maps operation codes 0 to 8 to labels, and any other value to "未知操作类型".
         */
        private String getTypeStr(int i) {
            String typeStr;
            switch (i) {
                case 0:
                    typeStr = "获取关锁密码";
                    break;
                case 1:
                    typeStr = "获取开锁密码";
                    break;
                case 2:
                    typeStr = "获取蓝牙锁信息";
                    break;
                case 3:
                    typeStr = "开锁";
                    break;
                case 4:
                    typeStr = "关锁";
                    break;
                case 5:
                    typeStr = "操作设备";
                    break;
                case 6:
                    typeStr = "申请授权码";
                    break;
                case 7:
                    typeStr = "生成授权码";
                    break;
                case 8:
                    typeStr = "验证授权码";
                    break;
                default:
                    typeStr = "未知操作类型";
                    break;
            }
            return typeStr;
        }

        /**
         * Types 2 and 5, and any unknown value, fall through to the default lock icon.
         */
        private int getTypeImg(int i) {
            switch (i) {
                case 0://获取关锁密码
                case 7://生成授权码
                    return R.drawable.ic_key_green;
                case 1://获取开锁密码
                case 6://申请授权码
                    return R.drawable.ic_key_red;
                case 3://开锁
                case 8://验证授权码
                    return R.drawable.ic_lock_open;
                case 4://关锁
                    return R.drawable.ic_lock_close;
                default:
                    return R.drawable.icon_message_lock_bluetooth;
            }
        }
    }
}
