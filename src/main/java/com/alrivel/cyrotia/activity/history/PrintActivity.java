/*
 * Lets the user pick a Bluetooth printer and print a vehicle temperature report on it. Once the
 * Bluetooth permission callback runs, the activity scans for devices and lists them. Tapping an
 * unbonded device starts pairing, and the print button of a bonded device builds the receipt bytes
 * and hands them to PrintQueue. The report data arrives as a sticky PrintEvent over EventBus,
 * which isRegisterEventBus turns on. A broadcast receiver refreshes the list when a device
 * connects or disconnects and hides the pairing spinner. mSearchResult always holds the row last
 * clicked and is shared by the click handlers and connectDevice.
 */
package com.alrivel.cyrotia.activity.history;

import am.util.printer.PrintDataMaker;
import am.util.printer.PrinterWriter;
import am.util.printer.PrinterWriter58mm;
import am.util.printer.PrinterWriter80mm;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SnackbarUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.event.PrintEvent;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.PrintQueue;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.util.SystemPermissionManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("MissingPermission")
public class PrintActivity extends CommonBarActivity {
    public static final int PRINT_TYPE = 1664;
    private RecyclerView recyclerView;
    private BluetoothPrintAdapter mAdapter;
    private BluetoothClient mClient;
    private Button btn_search;
    // 需要打印的设备
    private SearchResult mSearchResult;
    private BluetoothMonitorReceiver bluetoothMonitorReceiver;
    private PrintEvent printEvent;

    /**
     * Keeps scanning tied to the adapter state: turning Bluetooth on starts a fresh scan, and
     * turning it off triggers an attempt to reopen it.
     */
    private BluetoothStateListener mBluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            //蓝牙状态
            if (openOrClosed) {
                //蓝牙开启，开始扫描
                searchBluetooth();
            } else {
                //蓝牙关闭，重新开启蓝牙
                if (!mClient.openBluetooth()) {
                    DialogHelper.showMessageDialog("检测到蓝牙关闭，请重新打开");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup runs only inside the permission callback. If it never runs, mClient and the
        // receiver stay null, which is why onPause and onDestroy null-check them.
        SystemPermissionManager.INSTANCE.checkBluetoothPermission(this, true, () -> {
            initView();
            initData();
            bindListener();
            return null;
        });
    }

    /**
     * Being sticky, this also receives an event posted before the activity started. printEvent
     * stays null until one arrives, and a null event makes getPrintData fail into an empty list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getEventData(PrintEvent event){
        printEvent = event;
    }

    private void bindListener() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mSearchResult = (SearchResult) adapter.getItem(position);
                if (mSearchResult == null) return;

                // Only unbonded devices are paired; a bonded one just gets a toast.
                if (mSearchResult.device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    connectDevice();
                } else {
                    ToastUtils.showShort("该设备已连接");
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mSearchResult = (SearchResult) adapter.getItem(position);
                if (mSearchResult == null) return;
                if (mSearchResult.device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    SnackbarUtils.with(getWindow().getDecorView())
                            .setMessage("正在打印，请稍后...")
                            .show();
                    // The target device is set on PrintQueue's static field before queueing, so
                    // the queue knows where to send these bytes.
                    PrintQueue.bluetoothDevice = mSearchResult.device;
                    MyPrintDataMaker dataMaker = new MyPrintDataMaker();
                    // Always asks for the 58 mm layout; an empty list means the report could not
                    // be built.
                    List<byte[]> datas = dataMaker.getPrintData(58);
                    if (datas.isEmpty()) {
                        SnackbarUtils.dismiss();
                        ToastUtils.showShort("打印失败");
                        return;
                    }
                    PrintQueue queue = PrintQueue.getQueue(mActivity);
                    queue.add(datas);
                } else {
                    ToastUtils.showShort("该设备未连接");
                }
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBluetooth();
            }
        });
    }

    /**
     * Halves each side using integer division, so a 401x300 bitmap becomes 200x150.
     */
    private Bitmap scaleMatrix(Bitmap bitmap){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        return ImageUtils.scale(bitmap,width / 2,height / 2);
    }

    /**
     * 将各路温度值拼接为逗号分隔的字符串
     */
    private String getGraphStr(PackInfo info){
        // Values are joined with commas and no trailing comma: readings [253, 1270] give "25.3,-",
        // and an empty list gives "".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < info.getTemperature1().size(); i++) {
            String s;
            if(i == info.getTemperature1().size() -1){
                s = getGraph(info.getTemperature1().get(i));
            }else {
                s = getGraph(info.getTemperature1().get(i))+ ",";
            }
            builder.append(s);
        }

        return builder.toString();
    }

    private String getGraph(float val) {
        float v = 625350f;//数据无效
        float f = 1270; //数据故障

        // The two sentinels and anything below -3000 or above 20000 print as "-". Everything else
        // is in tenths of a degree.
        if (val == v || val == f || val < -3000 || val > 20000) {
            return "-";
        } else {
            float r = val / 10.0f;

            // Tiny results are forced to 0 so they print as "0.0": -0.05 becomes -0.005 and then
            // 0.
            if (Math.abs(r) < 0.01) {
                r = 0;
            }
            String strRe = r + "";

            return strRe;
        }
    }

    /**
     * Builds the whole receipt as a list of byte chunks in print order. Text is flushed with
     * getDataAndReset before each image, so text and image bytes keep their order. The last chunk
     * is taken with getDataAndClose after the paper cut.
     */
    class MyPrintDataMaker implements PrintDataMaker {
        @Override
        public List<byte[]> getPrintData(int type) {
            List<byte[]> list = new ArrayList<>();

            try {
                PrinterWriter printer = null;
                // 58 selects the 58 mm writer; any other value falls back to the 80 mm writer.
                if (type == 58) {
                    printer = new PrinterWriter58mm(255);
                } else {
                    printer = new PrinterWriter80mm(255);
                }

                //开始打印内容
                printer.setAlignLeft();
                // Flushes the left-align command on its own so it comes before the logo image
                // bytes.
                list.add(printer.getDataAndReset());
                list.addAll(printer.getImageByte(getResources(), R.drawable.alrivel_logo));

                //恢复换行
                printer.printLineFeed();
                //居中对齐
                printer.setAlignCenter();
                printer.print("示例车联温度数据报表");
                printer.printLineFeed();
                printer.printLineFeed();
                printer.setAlignLeft();
                printer.print("车    牌："+printEvent.carNum);
                printer.printLineFeed();
                printer.print("开始时间："+printEvent.start_end[0]);
                printer.printLineFeed();
                printer.print("结束时间："+printEvent.start_end[1]);
                printer.printLineFeed();
                printer.printLine();
                printer.printLineFeed();
                printer.print("最高温度："+printEvent.max);
                printer.printLineFeed();
                printer.print("最低温度："+printEvent.min);
                printer.printLineFeed();
                printer.print("平均温度："+printEvent.average);
                printer.printLineFeed();
                printer.printLine();
                printer.printLineFeed();
                //加粗字体
                printer.setEmphasizedOn();
                printer.printInOneLine("时间","温度",0);
                printer.printLineFeed();
                printer.setEmphasizedOff();
                // Prints one row per PackInfo: its GPS time as a date beside all its temperature
                // channels.
                for (PackInfo info : printEvent.lastGP) {
                    printer.printInOneLine(CyroTiaUtils.intTimeToString("yyyy-MM-dd",info.getGpstime()),getGraphStr(info),0);
                    printer.printLineFeed();
                }
                printer.printLineFeed();
                printer.setAlignCenter();
                printer.printLineFeed();
                printer.print("欢迎使用示例车联");

                list.add(printer.getDataAndReset());
                // The QR code is printed at half size with scaleMatrix, after the text gathered so
                // far.
                list.addAll(printer.getImageByte(scaleMatrix(BitmapFactory.decodeResource(getResources(),R.drawable.qrcode))));
                printer.printLineFeed();
                //居左
                printer.setAlignLeft();
                printer.print("示例集团有限公司");
                printer.printLineFeed();
                printer.print("示例省示例市示例区示例路1号示例大厦1楼");
                printer.printLineFeed();
                printer.print("服务电话：00000000");
                printer.printLineFeed();
                printer.print("打印时间" + TimeUtils.getNowString());
                printer.printLineFeed();
                printer.printLineFeed();
                printer.printLineFeed();
                printer.printLineFeed();

                // 走纸并切纸
                printer.feedPaperCutPartial();
                list.add(printer.getDataAndClose());
            } catch (Exception e) {
                LogUtils.e(e);
                // Any failure, such as a missing PrintEvent, discards all partial chunks. The
                // caller then sees an empty list and reports "打印失败".
                list = new ArrayList<>();
            }

            return list;
        }
    }

    private void initData() {
        mClient = new BluetoothClient(mActivity);
        // If Bluetooth is off, the scan instead starts from the state listener once the adapter is
        // switched on.
        if (mClient.isBluetoothOpened()) {
            searchBluetooth();
        } else {
            if (!mClient.openBluetooth()) {
                DialogHelper.showMessageDialog("检测到蓝牙关闭，请重新打开");
            }
        }
        // Registered after the first open attempt, so a later on/off change also rescans or
        // retries.
        mClient.registerBluetoothStateListener(mBluetoothStateListener);
    }

    private void searchBluetooth() {
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(3000, 3) // 先扫BLE设备3次，每次3s
                .searchBluetoothClassicDevice(5000) // 再扫经典蓝牙5s
                .searchBluetoothLeDevice(2000) // 再扫BLE设备2s
                .build();

        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
                updateStartSearchUi();
            }

            @Override
            public void onDeviceFounded(SearchResult result) {
                LogUtils.e(result);
                // Results whose name is the literal "NULL" are skipped, and a result already in
                // the list is not added again.
                if (result.getName().equals("NULL")) {
                    return;
                }
                if (!mAdapter.getData().contains(result)) {
                    mAdapter.addData(result);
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

    private void initView() {
        btn_search = findViewById(R.id.btn_search);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new BluetoothPrintAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_empty);
        bluetoothMonitorReceiver = new BluetoothMonitorReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(bluetoothMonitorReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        }else
            registerReceiver(bluetoothMonitorReceiver, intentFilter);
    }

    private void connectDevice() {
        showLoading();
        try {
            // Pairing starts through reflection on createBond. The loading indicator is normally
            // hidden by the ACL_CONNECTED broadcast, and only hidden here when the call throws or
            // reports that pairing could not start.
            Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
            Object started = createBondMethod.invoke(mSearchResult.device);
            if (Boolean.FALSE.equals(started)) {
                ToastUtils.showShort("配对失败");
                hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("配对失败");
            hideLoading();
        }
    }

    private void updateStartSearchUi() {
        // Clearing the list makes the empty view appear, and it then shows the scanning message.
        mAdapter.setList(null);
        TextView textView = mAdapter.getEmptyLayout().findViewById(R.id.textView);
        textView.setVisibility(View.VISIBLE);
        textView.setText("正在扫描附近的打印设备...");

        btn_search.setText("正在扫描");
        btn_search.setEnabled(false);
    }

    private void updateStopSearchUi() {
        TextView textView = mAdapter.getEmptyLayout().findViewById(R.id.textView);
        // The "no devices" text is set only when the scan found nothing; otherwise the list hides
        // the empty view.
        if (mAdapter.getData().size() == 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("附近无可用打印设备");
        }

        btn_search.setText("扫描设备");
        btn_search.setEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any running scan when the activity leaves the foreground and re-enables the scan
        // button.
        if (mClient != null) {
            mClient.stopSearch();
            updateStopSearchUi();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mClient != null) {
            mClient.unregisterBluetoothStateListener(mBluetoothStateListener);
        }

        if (bluetoothMonitorReceiver != null) {
            // Unregistered only if initView registered it, which needs the permission callback to
            // have run.
            unregisterReceiver(bluetoothMonitorReceiver);
        }
    }

    @Override
    protected String getToolBarTitle() {
        return "选择打印设备";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_print;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    class BluetoothPrintAdapter extends BaseQuickAdapter<SearchResult, BaseViewHolder> {

        public BluetoothPrintAdapter() {
            super(R.layout.item_print);
            addChildClickViewIds(R.id.bt_print);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchResult item) {
            // The icon is a printer when the name contains "Printer"; status and the print button
            // both follow the bond state, so only bonded devices can print.
            helper.setText(R.id.tv_device_name, item.getName())
                    .setImageResource(R.id.iv_icon,
                            item.getName().contains("Printer") ? R.drawable.vector_print : R.drawable.vector_bluetooth)
                    .setText(R.id.tv_status, item.device.getBondState() == BluetoothDevice.BOND_BONDED ? "已连接" : "未连接")
                    .setEnabled(R.id.bt_print, item.device.getBondState() == BluetoothDevice.BOND_BONDED)
                    .setText(R.id.tv_device_address, String.format("MAC地址：%s", item.getAddress()));
        }
    }

    class BluetoothMonitorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            switch (action) {
                case BluetoothDevice.ACTION_ACL_CONNECTED: //蓝牙设备连接成功
                    // Redraws rows so status and print-button state pick up the new bond state,
                    // and hides the spinner that connectDevice left showing.
                    mAdapter.notifyDataSetChanged();
                    hideLoading();
                    LogUtils.d("蓝牙设备已连接");
                    break;

                case BluetoothDevice.ACTION_ACL_DISCONNECTED: //蓝牙设备断开
                    // Only refreshes the rows; the loading state is not touched on disconnect.
                    mAdapter.notifyDataSetChanged();
                    LogUtils.e("蓝牙设备已断开");
                    break;
            }
        }
    }
}
