/*
 * Shows a paged, pull-to-refresh list of e-lock apply records, and lets the user request a
 * temporary unlock code for a typed Bluetooth lock ID. onCreate finds views, builds the adapter,
 * loads page one and then wires listeners. Refresh and load-more both re-enter initData, which
 * picks page 1 or the next page depending on whether the layout is loading more. A successful code
 * request triggers an auto refresh so the list picks up the new record. Tapping a row opens its
 * detail screen for a result, and the record that comes back replaces the row at the remembered
 * position.
 */
package com.alrivel.cyrotia.activity.bluetoothlock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.message.elock.ElockMessageDetailActivity;
import com.alrivel.cyrotia.activity.message.elock.ElockMessageListAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.BluetoothLock;
import com.alrivel.cyrotia.entity.ELockApplyRecord;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.exception.HttpResultNullException;
import com.alrivel.cyrotia.net.result.GetBluetoothResult;
import com.alrivel.cyrotia.net.result.GetELockApplyRecordsResult;
import com.alrivel.cyrotia.util.DialogHelper;

@SuppressWarnings("ConstantConditions")
public class BLETempAuthorizationActivity extends CommonBarActivity {

    /**
     * Request code for the detail screen; onActivityResult acts on it only when the result is
     * RESULT_OK.
     */
    private static final int UPDATE_OPERATION_TYPE = 100;
    private RecyclerView recyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private EditText et_lock_id;
    private Button btn_generate_code;

    private ElockMessageListAdapter mAdapter;
    /**
     * Created on the first initData call and kept afterwards, so PageIndex carries over between
     * refresh and load-more calls.
     */
    private QueryInfo mQuery;
    //记录打开详情的ELockApplyRecord是哪一个，返回后用于更新
    private int mUpdatePosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ble_temp_auth;
    }

    @Override
    protected String getToolBarTitle() {
        return "授权开锁";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must be found before initViews builds the adapter, and the adapter
        // must exist before bindListener attaches its item click listener.
        findViews();
        initViews();
        initData();
        bindListener();
    }

    private void initData() {
        // PageIndex 1, PageSize 15 and OperType 3 are set only on the first call; later calls only
        // adjust PageIndex.
        if (mQuery == null) {
            mQuery = new QueryInfo();
            mQuery.PageIndex = 1;
            mQuery.PageSize = 15;
            mQuery.OperType = 3;
        }
        // The layout reports loading only during load-more, so the first load and every
        // pull-to-refresh reset to page 1.
        if (mRefreshLayout.isLoading()) {
            mQuery.PageIndex++;
        } else {
            mQuery.PageIndex = 1;
        }

        HttpUtils.getELockApplyRecords(mActivity, mQuery, new HttpResultCallback<GetELockApplyRecordsResult>() {
            @Override
            public void onSuccess(GetELockApplyRecordsResult result) {
                // Load-more appends the page, while refresh replaces the whole list, and each
                // finishes its own animation.
                if (mRefreshLayout.isLoading()) {
                    mAdapter.addData(result.records);
                    mRefreshLayout.finishLoadMore(true);
                } else {
                    mAdapter.setNewData(result.records);
                    mRefreshLayout.finishRefresh(true);
                }
                // Example: page 2 with size 15 covers 30 records, and 30 >= a total of 28 disables
                // load-more; page 1 against a total of 40 covers only 15, so load-more stays
                // enabled.
                mRefreshLayout.setNoMoreData(mQuery.PageIndex * mQuery.PageSize >= result.total);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (mRefreshLayout.isLoading()) {
                    // Rolls back the increment so the next load-more asks for the same page again.
                    mQuery.PageIndex--;
                    mRefreshLayout.finishLoadMore(false);
                } else
                    mRefreshLayout.finishRefresh(false);
            }
        });
    }

    private void bindListener() {
        btn_generate_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lockID = et_lock_id.getText().toString();
                if (TextUtils.isEmpty(lockID)) {
                    et_lock_id.setError("请输入蓝牙锁ID");
                    et_lock_id.requestFocus();
                    return;
                }
                // The request is sent only after the user confirms this dialog.
                DialogHelper.showMessageDialog("是否为蓝牙锁【" + lockID + "】生成临时开锁授权码？", (dialogInterface, i) -> getBluetoothLock(lockID));
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ELockApplyRecord item = (ELockApplyRecord) adapter.getItem(position);
            if (item == null) return;
            // Saved so onActivityResult can replace exactly this row when the detail screen
            // returns.
            mUpdatePosition = position;
            Intent intent = new Intent(mActivity, ElockMessageDetailActivity.class);
            intent.putExtra("Object", item);
            startActivityForResult(intent, UPDATE_OPERATION_TYPE);
        });
    }

    /**
     * Sends the lock ID with a loading indicator that onFinish hides. A result code of 1 counts as
     * success: the server message is shown and the list auto-refreshes. Any other code shows the
     * server message, or, when that message is empty, passes the code wrapped in
     * HttpResultNullException to the callback's onError.
     */
    private void getBluetoothLock(String lockID) {
        BluetoothLock lock = new BluetoothLock(9);
        lock.DeviceID = lockID;
        lock.OperType = 1;
        showLoading();
        HttpUtils.getBluetooth(this, lock, new HttpResultCallback<GetBluetoothResult>() {
            @Override
            public void onSuccess(GetBluetoothResult result) {
                if (result.GetBluetoothResult == 1) {
                    DialogHelper.showMessageDialog(result.msg);
                    mRefreshLayout.autoRefresh();
                } else if (TextUtils.isEmpty(result.msg)) {
                    onError(new HttpResultNullException(result.GetBluetoothResult));
                } else {
                    DialogHelper.showMessageDialog(result.msg);
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void initViews() {


        // Plays only the refresh animation without firing onRefresh; the initData call in onCreate
        // loads page one and its finishRefresh ends the animation.
        mRefreshLayout.autoRefreshAnimationOnly();

        mAdapter = new ElockMessageListAdapter(mActivity);

        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_empty);
    }

    private void findViews() {
        et_lock_id = findViewById(R.id.et_lock_id);
        btn_generate_code = findViewById(R.id.btn_generate_code);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UPDATE_OPERATION_TYPE:
                    if (data == null) return;
                    try {
                        // The returned record overwrites the adapter row at mUpdatePosition; any
                        // exception while reading or setting it is printed and ignored.
                        ELockApplyRecord record = data.getParcelableExtra("Object");
                        mAdapter.setData(mUpdatePosition,record);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
