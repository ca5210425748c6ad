/*
 * Searches for nearby Bluetooth LE locks and resolves a chosen one through the server before
 * opening its detail screen. Views, client and listeners are set up only inside the location and
 * Bluetooth permission callbacks, so every later step depends on that setup having run. A
 * BluetoothClient scans for six seconds and fills the list adapter with distinct results, while
 * the search button and the empty-view text follow the scan's start and stop. A Bluetooth state
 * listener restarts the scan when Bluetooth turns on. Tapping a row or returning from the QR scan
 * screen builds a lookup query for getBluetoothLock, which opens BLELockInfoActivity with the
 * returned device code and MAC.
 */
package com.alrivel.cyrotia.activity.bluetoothlock;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.BluetoothLock;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.exception.HttpResultNullException;
import com.alrivel.cyrotia.net.result.GetBluetoothResult;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.SystemPermissionManager;

/**
 *  搜索附近蓝牙锁
 */
public class BLELockSearchActivity extends CommonBarActivity {

    /**
     * Request code for the QR scan screen, checked in onActivityResult to pick out its result.
     */
    private static final int SCAN_CODE = 100;
    private BLELockAdapter mAdapter;
    private BluetoothClient mClient;
    private RecyclerView recyclerView;
    private Button btn_search;
    private Button btn_scan;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取必要的权限
        SystemPermissionManager.INSTANCE.checkLocationPermission(this, true, () -> {
            // The order matters: findViews must run before initViews uses recyclerView, and
            // initViews must create mAdapter before initData can start a search that fills it and
            // before bindListener attaches the click listeners to it.
            SystemPermissionManager.INSTANCE.checkBluetoothPermission(this, true, () -> {
                findViews();
                initViews();
                initData();
                bindListener();
                return null;
            });
            return null;
        });
    }

    private void bindListener() {
        //默认item点击事件
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchResult item = (SearchResult) adapter.getItem(position);
            if (item == null) {
                return;
            }
            // Both the advertised name, as DeviceID, and the MAC address of the tapped row go into
            // the lookup query.
            BluetoothLock query = new BluetoothLock(2);
            query.DeviceID = item.getName();
            query.MacAdress = item.getAddress();
            getBluetoothLock(query);
        });
        //蓝牙搜索按钮
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBluetooth();
            }
        });
        //扫码添加蓝牙锁
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanned device ID comes back through onActivityResult under SCAN_CODE.
                Intent intent = new Intent(mActivity, ScanCodeActivity.class);
                intent.putExtra("Boolean", true);
                startActivityForResult(intent, SCAN_CODE);
            }
        });
    }

    private void getBluetoothLock(BluetoothLock query) {
        // The loading indicator is shown here and hidden in onFinish. A result code of 1 with
        // missing info, device_code or mac shows a message and does not navigate. Any other code
        // shows the server's msg, or, when msg is empty, goes to onError with an
        // HttpResultNullException that carries the code.
        showLoading();
        HttpUtils.getBluetooth(this, query, new HttpResultCallback<GetBluetoothResult>() {
            @Override
            public void onSuccess(GetBluetoothResult t) {
                if (t.GetBluetoothResult == 1){
                    if (t.info == null || TextUtils.isEmpty(t.info.device_code) || TextUtils.isEmpty(t.info.mac)) {
                        DialogHelper.showMessageDialog("服务器返回的蓝牙锁信息为空");
                        return;
                    }
                    Intent intent = new Intent(mActivity, BLELockInfoActivity.class);
                    intent.putExtra("name", t.info.device_code);
                    intent.putExtra("Address", t.info.mac);
                    startActivity(intent);
                } else {
                    if (TextUtils.isEmpty(t.msg)){
                        onError(new HttpResultNullException(t.GetBluetoothResult));
                    } else {
                        DialogHelper.showMessageDialog(t.msg);
                    }

                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void initData() {
        // 实例化蓝牙客户端
        mClient = new BluetoothClient(mActivity);
        //搜索蓝牙
        if (mClient.isBluetoothOpened()) {
            searchBluetooth();
        } else {
            checkBluetoothOpen();
        }
        //监听蓝牙开关
        mClient.registerBluetoothStateListener(mBluetoothStateListener);
    }

    private void checkBluetoothOpen() {
        // 检测蓝牙是否可用
        if (!mClient.openBluetooth()) {
            DialogHelper.getConfirmDialog("检测到蓝牙关闭","去设置",
                    (dialog, options1) -> BluetoothAdapter
                            .getDefaultAdapter().enable())
                    .show();
        }
    }

    /**
     * Turning Bluetooth on starts a new scan, which clears the list. Turning it off shows the
     * prompt again.
     */
    private BluetoothStateListener mBluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            if (openOrClosed) {
                searchBluetooth();
            } else {
                checkBluetoothOpen();
            }
        }
    };

    /**
     * 搜索蓝牙
     *   1.搜索并添加设备到列表 2.UI更新
     */
    private void searchBluetooth() {
        // The open check runs first, so starting a scan while Bluetooth is off still prompts the
        // user. The request is a single 6000 ms BLE scan.
        checkBluetoothOpen();
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(6000)
                .build();
        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
                updateStartSearchUi();
            }

            @Override
            public void onDeviceFounded(SearchResult searchResult) {
                // Results whose name is the literal text "NULL" are not listed.
                if (searchResult.getName().equals("NULL")) return;
                //添加设备到列表
                if (!mAdapter.getData().contains(searchResult)) {
                    mAdapter.addData(searchResult);
                }
            }

            @Override
            public void onSearchStopped() {
                updateStopSearchUi();
            }

            @Override
            public void onSearchCanceled() {

            }
        });
    }

    private void updateStartSearchUi() {
        // Clearing the list makes each scan start empty, so the empty layout shows the scanning
        // text. The button stays disabled until onSearchStopped re-enables it, which blocks
        // overlapping scans.
        mAdapter.setList(null);
        View emptyView = mAdapter.getEmptyLayout();
        TextView textView = emptyView.findViewById(R.id.textView);
        textView.setVisibility(View.VISIBLE);
        textView.setText("正在扫描附近的蓝牙锁...");
        btn_search.setText("正在扫描");
        btn_search.setEnabled(false);
    }

    private void updateStopSearchUi() {
        View emptyView = mAdapter.getEmptyLayout();
        TextView textView = emptyView.findViewById(R.id.textView);
        // The "no locks" text is set only when the scan ended without any rows.
        if (mAdapter.getData().size() == 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("附近无可用蓝牙锁");
        }
        btn_search.setText("扫描蓝牙锁");
        btn_search.setEnabled(true);
    }

    private void initViews(){
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new BLELockAdapter();
        recyclerView.setAdapter(mAdapter);
        // The empty view must exist before updateStartSearchUi and updateStopSearchUi read
        // getEmptyLayout and look up R.id.textView in it.
        mAdapter.setEmptyView(R.layout.view_empty);
    }

    private void findViews(){
        recyclerView=findViewById(R.id.recyclerView);
        btn_search=findViewById(R.id.btn_search);
        btn_scan=findViewById(R.id.btn_scan);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ble_search;
    }

    @Override
    protected String getToolBarTitle() {
        return "蓝牙锁";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mClient stays null until the permission callbacks finish. Stopping the scan on pause and
        // resetting the UI re-enables the search button for when the user returns.
        if (mClient != null){
            mClient.stopSearch();
            updateStopSearchUi();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mClient != null){
            mClient.unregisterBluetoothStateListener(mBluetoothStateListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描设备二维码返回
        if (resultCode == Activity.RESULT_OK && requestCode == SCAN_CODE) {
            if (data == null) return;
            String DeviceID = data.getStringExtra("String");
            BluetoothLock query = new BluetoothLock(2);
            query.DeviceID = DeviceID;
            getBluetoothLock(query);
        }
    }

    /**
     * 蓝牙锁列表Adapter
     */
    class BLELockAdapter extends BaseQuickAdapter<SearchResult, BaseViewHolder> {

        private BLELockAdapter() {
            super(R.layout.item_ble_lock);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, SearchResult item) {
            // Signal is shown as rssi plus 100, followed by a literal percent sign from %%. For
            // example, an rssi of -65 displays "信号：35%".
            helper.setText(R.id.tv_device_name, item.getName())
                    .setText(R.id.tv_device_address, String.format("MAC地址：%s", item.getAddress()))
                    .setText(R.id.tv_rssi, String.format("信号：%s%%", item.rssi + 100));
        }
    }
}
