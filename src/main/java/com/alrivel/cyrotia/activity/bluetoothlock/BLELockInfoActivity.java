/*
 * Drives one Bluetooth lock from a screen that shows its name, address, battery and link state. On
 * creation it reads the lock's name and MAC address from the intent, connects, finds the write and
 * notify characteristics in a fixed GATT service, enables notifications and sends a pairing frame.
 * Open and close requests go to the server first through getBluetoothLock; a success reply carries
 * a hex key that is written to the lock, and other result codes lead into authorization-code
 * dialogs. The shared mQuery object carries device, location, time and form fields into every
 * server request.
 */
package com.alrivel.cyrotia.activity.bluetoothlock;

import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;
import static com.inuker.bluetooth.library.Constants.STATUS_CONNECTED;
import static com.inuker.bluetooth.library.Constants.STATUS_DISCONNECTED;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.BluetoothInfo;
import com.alrivel.cyrotia.entity.BluetoothLock;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.exception.HttpResultNullException;
import com.alrivel.cyrotia.net.result.GetBluetoothResult;
import com.alrivel.cyrotia.util.DataRegisterUtils;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.SystemPermissionManager;
import com.alrivel.cyrotia.view.ApplyBLELockCodeDialog;

import java.util.List;
import java.util.UUID;

/**
 * 蓝牙锁信息
 */
public class BLELockInfoActivity extends CommonBarActivity {

    /**
     * View fields are bound in findViews, which onCreate calls before anything else reads them.
     */
    private TextView tv_device_name;//设备名称
    private ImageView iv_battery;//电池
    private TextView tv_battery;//电池
    private TextView tv_device_address;//设备地址
    private ImageView iv_status;//状态
    private TextView tv_status;//状态
    private Button btn_open;//开启
    private Button btn_close;//关闭
    private Button btn_connection;//连接

    /**
     * Every write, notify and characteristic scan in this class uses this service UUID.
     */
    private UUID serviceUUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    /**
     * Both stay null until the connect response scans the service, so writes and notifications
     * only work after a successful connection.
     */
    private UUID writeUUID, notifyUUID;//操纵蓝牙的UUID

    /**
     * One request object is reused for every server call; each flow overwrites only the fields it
     * needs, so values from earlier calls stay in it.
     */
    private BluetoothLock mQuery = new BluetoothLock(2);

    /**
     * Sent as ASCII bytes in the pairing frame; its six characters match the MATCH_CONNECT length
     * of 6.
     */
    private static final String PASSWORD = "120320";
    private BluetoothClient mClient;


    /**
     * Created lazily in startLocation and released in stopLocation.
     */
    private AMapLocationClient mLocationClient;

    @Override
    protected String getToolBarTitle() {
        return "蓝牙锁信息";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before initViews sets them, and initViews sets
        // the MAC address that initData connects to.
        super.onCreate(savedInstanceState);
        findViews();
        initViews();
        initData();
        bindListener();

    }

    private void bindListener() {
        // Both buttons stamp OperType on the shared query and then ask the server; the lock is
        // only written if the server answers with a key.
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQuery.OperType = 1;
                getBluetoothLock(1);
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQuery.OperType = 2;
                // Close sends request type 0 while open sends 1; the lock command itself is chosen
                // later from the reply's OpType.
                getBluetoothLock(0);
            }
        });
        btn_connection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual reconnect: this first connect uses default options, and on success
                // connect() is called, which connects again with timeouts and retries whose
                // response discovers the characteristics.
                showLoading();
                if (mClient == null) {
                    mClient = new BluetoothClient(mActivity);
                }
                mClient.connect(mQuery.MacAdress, new BleConnectResponse() {
                    @Override
                    public void onResponse(int code, BleGattProfile data) {
                        hideLoading();
                        if (code == REQUEST_SUCCESS) {  // 连接成功
                            connect();
                            LogUtils.d("连接成功");
                        } else {  // 连接失败
                            DialogHelper.showMessageDialog("连接失败");
                        }
                    }
                });
            }
        });
    }


    private void initData() {
        // Listeners are keyed by the MAC address, so initViews must have run first; they are
        // unregistered in onDestroy.
        mClient = new BluetoothClient(mActivity);
        mClient.registerConnectStatusListener(mQuery.MacAdress, mBleConnectStatusListener);
        mClient.registerBluetoothStateListener(mBluetoothStateListener);
        connect();
        getMyLocation();
    }

    private void getMyLocation() {
        // Location starts only from the permission callback, so without the permission mQuery
        // keeps no coordinates.
        SystemPermissionManager.INSTANCE.checkLocationPermission(this, false, () -> {
            startLocation();
            return null;
        });
    }

    private void startLocation() {
        //初始化client
        if (mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
                DialogHelper.getMessageDialog("定位初始化失败！").show();
                return;
            }
            //设置定位回调监听
            mLocationClient.setLocationListener(location -> {
                if (location != null) {
                    // Error code 0 is the library's success code; other codes are only logged and
                    // the previous coordinates stay in mQuery.
                    if (location.getErrorCode() == 0) {
                        int locationType = location.getLocationType();
                        // Degrees are stored as whole thousandths of an arcsecond (degrees × 3600
                        // × 1000); for example 30.5° becomes 109800000, and the fraction below
                        // that is truncated by the cast.
                        mQuery.Latitude = (long) (location.getLatitude() * 3600000);
                        mQuery.Longitude = (long) (location.getLongitude() * 3600000);
                        mQuery.Address = location.getAddress();
                        float accuracy = location.getAccuracy();
                        LogUtils.d(location);
                    } else {
                        LogUtils.e("AmapError", "location Error, ErrCode:"
                                + location.getErrorCode() + ", errInfo:"
                                + location.getErrorInfo());
                    }
                }
            });
            AMapLocationClientOption option = new AMapLocationClientOption();
            // Fix is repeated every 60 seconds in battery-saving mode until stopLocation.
            option.setInterval(60000L);
            //设置定位模式
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            mLocationClient.setLocationOption(option);
        }
        mLocationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            // onDestroy on the client releases it after stopping updates.
            mLocationClient.onDestroy();
        }
    }

    private void connect() {
        showLoading();
        // Connect waits up to 8000 ms for the link and for service discovery, retrying each up to
        // 3 times, before mBleConnectResponse reports the outcome.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectTimeout(8000)
                .setServiceDiscoverTimeout(8000)
                .setConnectRetry(3)
                .setServiceDiscoverRetry(3)
                .build();
        mClient.connect(mQuery.MacAdress, options, mBleConnectResponse);
    }

    // 写入匹配配对连接指令
    private void writeConnection() {

        // Every frame is 20 bytes: byte 0 head, byte 1 command, byte 2 payload length, payload
        // from byte 3, and byte 19 set to 0 in the CRC slot.
        byte[] msg = new byte[20];
        msg[0] = BLEConstance.Head.DATA_HEAD_MATCH_CONNECT;// Head
        msg[1] = BLEConstance.CMD.BLE_CMD_MATCH_CONNECT;// CMD
        msg[2] = BLEConstance.DataLength.MATCH_CONNECT;// length
        // The password's characters fill bytes 3 to 8 as ASCII codes.
        for (int i = 0; i < PASSWORD.length(); i++) {
            msg[3 + i] = (byte) PASSWORD.charAt(i);// data
        }
        msg[19] = 0;// CRC

        mClient.write(mQuery.MacAdress, serviceUUID, writeUUID, msg, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                LogUtils.d("建立连接：" + code);
            }
        });
    }

    /**
     * Sends the phone's current time to the lock and returns the same string, so the server
     * request and the lock get one timestamp.
     */
    private String writeBluetoothTime() {
        byte[] msg = new byte[20];
        msg[0] = BLEConstance.Head.DATA_HEAD_UPDATE_TIME;// Head
        msg[1] = BLEConstance.CMD.BLE_CMD_UPDATE_TIME;// CMD
        msg[2] = BLEConstance.DataLength.UPDATE_TIME;// length
        // The pattern gives 14 digits, matching UPDATE_TIME (0x0E), so the payload fills bytes 3
        // to 16.
        CharSequence sequence = DateFormat.format("yyyyMMddHHmmss", System.currentTimeMillis());
        for (int i = 0; i < sequence.length(); i++) {
            msg[3 + i] = (byte) sequence.charAt(i);// data
        }
        msg[19] = 0;// CRC
        mClient.write(mQuery.MacAdress, serviceUUID, writeUUID, msg, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                LogUtils.d("更新时间：" + code);
            }
        });
        return sequence.toString();
    }

    // 写蓝牙锁开锁信息
    private void writeUnlockKey(String key) {


        byte[] msg = new byte[20];
        msg[0] = BLEConstance.Head.DATA_HEAD_OPEN_LOCK;// Head
        msg[1] = BLEConstance.CMD.BLE_CMD_OPEN_LOCK;// CMD
        msg[2] = BLEConstance.DataLength.OPEN_LOCK;// length
        for (int i = 0; i < key.length(); i += 2) {
            msg[3 + i / 2] = (byte) Integer.parseInt(key.substring(i, i + 2), 16);// data
        }
        msg[19] = 0;// CRC

        mClient.write(mQuery.MacAdress, serviceUUID, writeUUID, msg, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                // After the write, the result is reported back to the server as request type 3,
                // whether or not the write succeeded.
                DialogHelper.showMessageDialog(code == 0 ? "开锁成功，请拉开锁粱" : "开锁失败，请检查锁状态");
                getBluetoothLock(3);
            }
        });
    }

    // 写蓝牙锁关锁信息
    private void writelockKey(String key) {

        final byte[] msg = new byte[20];
        msg[0] = BLEConstance.Head.DATA_HEAD_CLOSE_LOCK;// Head
        msg[1] = BLEConstance.CMD.BLE_CMD_CLOSE_LOCK;// CMD
        msg[2] = BLEConstance.DataLength.CLOSE_LOCK;// length
        for (int i = 0; i < key.length(); i += 2) {
            msg[3 + i / 2] = (byte) Integer.parseInt(key.substring(i, i + 2), 16);// data
        }
        msg[19] = 0;// CRC

        mClient.write(mQuery.MacAdress, serviceUUID, writeUUID, msg, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                DialogHelper.showMessageDialog(code == 0 ? "关锁成功，请拉锁粱检查是否上锁" : "关锁失败，请检查锁状态");
                getBluetoothLock(4);
            }
        });
    }

    private void read() {
        // Notifications are dispatched by the command byte at index 1; only the battery reply is
        // handled and other commands are only logged.
        mClient.notify(mQuery.MacAdress, serviceUUID, notifyUUID, new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                LogUtils.d(ConvertUtils.bytes2HexString(value));
                switch (value[1]) {
                    case BLEConstance.CMD.BLE_CMD_GET_BATTERY:
                        // The battery reply must carry a two-byte payload; the reading is built as
                        // value[3] × 100 + value[4], so 28 and 50 give 2850.
                        if (value[2] == 2) {
                            mQuery.Battery = getBattery(value[3] * 100 + value[4]);
                            tv_battery.setText(String.format("电量：%s%%", mQuery.Battery));
                            // Level is the percentage times 100, so 70% sets level 7000 on the
                            // drawable's 0–10000 scale.
                            iv_battery.getDrawable().setLevel(mQuery.Battery * 100);
                        }
                        break;
                }
            }

            @Override
            public void onResponse(int code) {
                LogUtils.d("打开通知" + code);
            }
        });
    }

    /**
     * Maps a reading to a percentage with 2500 as empty and 3000 as full: above 3000 gives 100,
     * below 2500 gives 1, otherwise (reading − 2500) / 5, so 2850 gives 70. The division is on
     * ints, so 2854 also gives 70.
     */
    private int getBattery(int electricity) {
        if (electricity > 3000) {
            return 100;
        } else if (electricity < 2500) {
            return 1;
        }
        float percent = (electricity - 2500) / 5;
        if (Math.round(percent) < 0) {
            return 1;
        }
        return Math.round(percent);
    }

    /**
     * Set from a −3 reply and sent only with request type 8, which submits the authorization code.
     */
    private String mGUID;

    /**
     * 获取蓝牙锁的信息
     *
     * @param getType 获取类型
     */
    private void getBluetoothLock(final int getType) {
        // Every request also writes the current time to the lock first, so the lock must already
        // be connected with writeUUID found.
        mQuery.Type = getType;
        mQuery.Time = writeBluetoothTime();
        mQuery.GUID = getType == 8 ? mGUID : null;
        showLoading();
        HttpUtils.getBluetooth(this, mQuery, new HttpResultCallback<GetBluetoothResult>() {
            @Override
            public void onSuccess(GetBluetoothResult getBluetoothResult) {
                // 1 means the server granted the operation; info.OpType picks unlock (1) or lock
                // (2), and msg holds the hex key written to the lock.
                switch (getBluetoothResult.GetBluetoothResult) {
                    case 1:
                        BluetoothInfo info = getBluetoothResult.info;

                        // A success reply without info ends here with no message; the loading view
                        // is still hidden in onFinish.
                        if (info == null) {
                            return;
                        }
                        if (info.OpType == 1 || info.OpType == 2) {
                            if (TextUtils.isEmpty(getBluetoothResult.msg)) {
                                DialogHelper.showMessageDialog("服务器返回的锁密码为空");
                            } else {
                                if (info.OpType == 1) {
                                    writeUnlockKey(getBluetoothResult.msg);
                                } else {
                                    writelockKey(getBluetoothResult.msg);
                                }
                            }
                        }
                        break;
                    case -2://申请授权码
                        showApplyCodeDialog();
                        break;
                    case -3://输入授权码
                        if (getBluetoothResult.info != null) mGUID = getBluetoothResult.info.GUID;
                        showInputCodeDialog();
                        break;
                    default:
                        // Any other code shows the server's message, or, if it has none, is passed
                        // to onError wrapped with the result code.
                        if (TextUtils.isEmpty(getBluetoothResult.msg)) {
                            onError(new HttpResultNullException(getBluetoothResult.GetBluetoothResult));
                        } else {
                            DialogHelper.showMessageDialog(getBluetoothResult.msg);
                        }
                        break;
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void showApplyCodeDialog() {
        // The dialog starts from the telephone, brand and remark kept on mQuery, so a second
        // application is prefilled with the last entries.
        new ApplyBLELockCodeDialog(mActivity, mQuery.Telephone, mQuery.CarBrand, mQuery.Remark, new ApplyBLELockCodeDialog.OnCommitListener() {
            @Override
            public void onCommitListener(String telephone, String carBrand, String remark) {
                mQuery.Telephone = telephone;
                mQuery.CarBrand = carBrand;
                mQuery.Remark = remark;
                // Type 6 sends the application form to the server.
                getBluetoothLock(6);
            }
        }).show();
    }

    // 显示输入授权码界面
    private void showInputCodeDialog() {
        // The dialog layout is built in code: a centred numeric field inside padded linear layout.
        LinearLayout ll = new LinearLayout(mActivity);
        ll.setPadding(50, 50, 50, 50);
        ll.setGravity(Gravity.CENTER);

        final EditText etCode = new EditText(mActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(50, 50, 50, 50);
        etCode.setLayoutParams(params);
        etCode.setBackgroundResource(android.R.drawable.editbox_background_normal);
        etCode.setHint("请输入授权码");
        etCode.setGravity(Gravity.CENTER);
        etCode.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        etCode.setTextSize(20);
        etCode.setPadding(100, 100, 100, 100);
        ll.addView(etCode);

        new AlertDialog.Builder(mActivity)
                .setTitle("授权码")
                .setView(ll)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mQuery.AuthorizationCode = etCode.getText().toString();
                        // An empty code shows a message whose button reopens this dialog, so the
                        // user loops until a code is entered or cancel is pressed.
                        if (TextUtils.isEmpty(mQuery.AuthorizationCode)) {
                            DialogHelper.showMessageDialog("未输入授权码", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showInputCodeDialog();
                                }
                            });
                        } else {
                            // Type 8 sends the code together with the GUID saved from the −3
                            // reply.
                            getBluetoothLock(8);
                        }
                    }
                })
                .setNeutralButton("重新申请", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        showApplyCodeDialog();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(false)
                .show();
    }


    private void initViews() {
        // The intent extras "name" and "Address" supply the device ID and the MAC address used by
        // every Bluetooth call and request.
        mQuery.DeviceID = getIntent().getStringExtra("name");
        mQuery.MacAdress = getIntent().getStringExtra("Address");
        tv_device_name.setText(mQuery.DeviceID);
        tv_device_address.setText(mQuery.MacAdress);

        // Each button is shown only when its permission code is in the user's menu permissions;
        // hidden buttons stay hidden even when the lock connects.
        List<String> menuPermit = DataRegisterUtils.getMenuPermit();
        if (menuPermit.contains("LYDKDZS")) btn_open.setVisibility(View.VISIBLE);
        else btn_open.setVisibility(View.GONE);
        if (menuPermit.contains("LYGBDZS")) btn_close.setVisibility(View.VISIBLE);
        else btn_close.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ble_lock_info;
    }

    private void findViews() {
        tv_device_name = findViewById(R.id.tv_device_name);
        iv_battery = findViewById(R.id.iv_battery);
        tv_battery = findViewById(R.id.tv_battery);
        tv_device_address = findViewById(R.id.tv_device_address);
        iv_status = findViewById(R.id.iv_status);
        tv_status = findViewById(R.id.tv_status);
        btn_open = findViewById(R.id.btn_open);
        btn_close = findViewById(R.id.btn_close);
        btn_connection = findViewById(R.id.btn_connection);
    }

    private BluetoothStateListener mBluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            // false means the adapter was turned off; the client is asked to turn it back on and
            // the user is told.
            if (!openOrClosed) {
                // 蓝牙关闭, 需要重新打开蓝牙
                mClient.openBluetooth();
                DialogHelper.showMessageDialog("检测到蓝牙关闭，请重新打开");
            }
        }
    };
    private BleConnectStatusListener mBleConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // Open and close are enabled only while the link is up, which keeps writes from being
            // attempted while disconnected.
            if (status == STATUS_CONNECTED && tv_status != null) {
                iv_status.setImageResource(R.drawable.ic_connected);
                tv_status.setText("状态：连接");
                btn_open.setEnabled(true);
                btn_close.setEnabled(true);
            } else if (status == STATUS_DISCONNECTED && tv_status != null) {
                iv_status.setImageResource(R.drawable.ic_disconnected);
                tv_status.setText("状态：断开");
                btn_open.setEnabled(false);
                btn_close.setEnabled(false);
            }
        }
    };

    private BleConnectResponse mBleConnectResponse = new BleConnectResponse() {
        @Override
        public void onResponse(int code, BleGattProfile data) {
            hideLoading();
            if (code == REQUEST_SUCCESS) {  // 连接成功
                // Scans the service's characteristics; if several can be written or notify, the
                // last one in the list wins.
                List<BleGattCharacter> gattCharacters = data.getService(serviceUUID).getCharacters();
                for (BleGattCharacter bleGattCharacter : gattCharacters) {
                    int property = bleGattCharacter.getProperty();
                    if ((property & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0 || (property & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                        LogUtils.d(" 可写", bleGattCharacter.getUuid());
                        writeUUID = bleGattCharacter.getUuid();
                    }
                    if ((property & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0 || (property & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
                        LogUtils.d(" 可通知", bleGattCharacter.getUuid());
                        notifyUUID = bleGattCharacter.getUuid();
                    }
                }

                // Notifications are enabled before pairing, and both rely on the UUIDs found just
                // above.
                read();
                writeConnection();

            } else {  // 连接失败
                DialogHelper.showMessageDialog("连接失败,请检查蓝牙锁是否开启");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is stopped and the link dropped before the listeners registered in initData are
        // removed.
        stopLocation();
        mClient.disconnect(mQuery.MacAdress);
        mClient.unregisterConnectStatusListener(mQuery.MacAdress, mBleConnectStatusListener);
        mClient.unregisterBluetoothStateListener(mBluetoothStateListener);
    }

    /**
     * Frame constants: a head byte and a command byte per operation, and the payload length that
     * goes in byte 2.
     */
    static class BLEConstance {
        static class Head {
            static final byte DATA_HEAD_MATCH_CONNECT = (byte) 0xB2;//匹配配对连接头 标志位
            static final byte DATA_HEAD_OPEN_LOCK = 0x12;// 开锁头 标志位
            static final byte DATA_HEAD_CLOSE_LOCK = 0x22;// 关锁头 标志位
            static final byte DATA_HEAD_UPDATE_TIME = (byte) 0xA2;// 更新时间头 标志位
            static final byte BLE_HEAD_GET_BATTERY = (byte) 0xA6;// 获取蓝牙电池电量 标志位
        }

        static class CMD {
            static final byte BLE_CMD_MATCH_CONNECT = 0x1F;// 匹配配对连接 指令
            static final byte BLE_CMD_OPEN_LOCK = 0x08;// 开锁 指令
            static final byte BLE_CMD_CLOSE_LOCK = 0x18;// 关锁 指令
            static final byte BLE_CMD_UPDATE_TIME = 0x6F;// 更新时间 指令
            static final byte BLE_CMD_GET_BATTERY = 0x38;// 获取蓝牙电池电量 指令
        }

        /**
         * Open and close keys are 16 bytes, which fill bytes 3 to 18 of the 20-byte frame.
         */
        static class DataLength {
            static final byte MATCH_CONNECT = 0x06;// 匹配配对连接 信息长度
            static final byte OPEN_LOCK = 0x10;// 开锁 信息长度
            static final byte CLOSE_LOCK = 0x10;// 关锁 信息长度
            static final byte UPDATE_TIME = 0x0E;// 更新时间 信息长度
            static final byte GET_BATTERY = 0x02;// 获取蓝牙电池电量 信息长度
        }
    }

}
