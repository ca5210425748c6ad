/*
 * The detail screen for one electronic-lock open or close request, letting a user with the right
 * menu permission act on it. initData loads the record through getELockApplyRecordDetail, using an
 * id from the intent or the GUID of a parcelled record. initViews stores the record in mRecord,
 * fills the fields and sets up the commit button. The button either requests a Bluetooth
 * authorisation code (LockType 3) or confirms the lock operation on the server. On success,
 * updateUI marks the record handled and sets it as the activity result, and the opening list uses
 * that to update its row.
 */
package com.alrivel.cyrotia.activity.message.elock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.BluetoothLock;
import com.alrivel.cyrotia.entity.ELock;
import com.alrivel.cyrotia.entity.ELockApplyRecord;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.entity.ReportRecord;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.exception.HttpResultNullException;
import com.alrivel.cyrotia.net.result.GetBluetoothResult;
import com.alrivel.cyrotia.util.DataRegisterUtils;
import com.alrivel.cyrotia.util.DialogHelper;

import java.util.List;

/**
 * @Description 电子锁申请详情
 */
public class ElockMessageDetailActivity extends CommonBarActivity {

    private ImageView iv_icon;
    private TextView tv_operation_type, tv_address, tv_lock_id, tv_lock_name, tv_person, tv_mobile, tv_car_number, tv_time, tv_remark;
    private View tr_car_number, tr_person, tr_mobile, tr_remark;
    private RecyclerView recyclerView;
    private Button btn_commit;
    /**
     * Holds the record currently shown. It is set only in initViews and stays null until the first
     * load, which is why the click handler checks it.
     */
    private ELockApplyRecord mRecord;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new id is used directly. The fallback branch in initData still reads getIntent(),
        // which keeps returning the starting intent because setIntent is not called here.
        initData(intent.getStringExtra("String"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_elock_message_detail;
    }

    @Override
    protected String getToolBarTitle() {
        return "电子锁开关申请";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        // A push passes the id under "String"; without it initData falls back to the record
        // parcelled under "Object".
        initData(getIntent().getStringExtra("String"));
        bindListener();
    }

    private void bindListener() {
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before any record has loaded are ignored.
                if (null == mRecord) return;
                // LockType 3 is the Bluetooth lock. It takes the authorisation-code path, and
                // every other type confirms directly on the server.
                if (mRecord.LockType == 3) {
                    getBluetoothLock();
                } else {
                    confirmUnlock();
                }
            }
        });
    }


    private void getBluetoothLock() {
        BluetoothLock bluetoothLock = new BluetoothLock(7);
        bluetoothLock.DeviceID = mRecord.LockID;//终端id
        bluetoothLock.OperType = mRecord.iOperType;//操作类型 1开锁 2关锁
        bluetoothLock.GUID = mRecord.GUID;//记录id

        showLoading();
        // A GetBluetoothResult of 1 shows the server message and marks the record handled. Any
        // other code shows the message if there is one; if not, it is routed to onError with a
        // HttpResultNullException carrying the code, and the record stays pending.
        HttpUtils.getBluetooth(this, bluetoothLock, new HttpResultCallback<GetBluetoothResult>() {
            @Override
            public void onSuccess(GetBluetoothResult getBluetoothResult) {
                if (getBluetoothResult.GetBluetoothResult == 1) {
                    DialogHelper.showMessageDialog(getBluetoothResult.msg);
                    updateUI();
                } else {
                    if (TextUtils.isEmpty(getBluetoothResult.msg)) {
                        onError(new HttpResultNullException(getBluetoothResult.GetBluetoothResult));
                    } else {
                        DialogHelper.showMessageDialog(getBluetoothResult.msg);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Hides the loading indicator that was shown just before the request.
                hideLoading();
            }
        });
    }

    private void confirmUnlock() {
        // The request carries the record GUID and operation type, plus the lock id and SOID copied
        // from the record.
        final ELock eLock = new ELock(mRecord.GUID, mRecord.iOperType);
        eLock.LockID = mRecord.LockID;
        eLock.SOID = mRecord.SOID;

        showLoading();

        HttpUtils.setELock(mActivity, eLock, new HttpResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                updateUI();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * Disables the button, sets iStatus to 1 on the in-memory record, and puts the record under
     * "Object" in the result. ElockMessageListActivity reads that key to replace the row it
     * opened. The activity does not finish here; the result is delivered when the user leaves the
     * screen.
     */
    private void updateUI() {
        btn_commit.setEnabled(false);
        btn_commit.setText("已处理");
        mRecord.iStatus = 1;
        setResult(RESULT_OK, new Intent().putExtra("Object", mRecord));
    }

    /**
     * An explicit id takes priority. Without one, the parcelled record supplies the key and is
     * drawn at once, so the screen is filled while the request runs. With neither, the query goes
     * out with Key left unset.
     */
    private void initData(final String _ID) {
        QueryInfo queryInfo = new QueryInfo();
        if (!TextUtils.isEmpty(_ID)) {
            queryInfo.Key = _ID;
        } else {
            ELockApplyRecord record = getIntent().getParcelableExtra("Object");
            if (record != null) {
                queryInfo.Key = record.GUID;
                initViews(record);
            }
        }

        showLoading();
        HttpUtils.getELockApplyRecordDetail(mActivity, queryInfo, new HttpResultCallback<ELockApplyRecord>() {
            @Override
            public void onSuccess(ELockApplyRecord record) {
                // A null response becomes an empty record, so initViews always gets an object to
                // read.
                if (record == null) record = new ELockApplyRecord();
                initViews(record);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * The button is enabled only when the user's menu permissions contain the code for that
     * action. For Bluetooth locks, iOperType 1 gives the unlock-code caption and any other value
     * gives the lock-code caption. For other locks, only iOperType 1 and 2 are handled; any other
     * value leaves the button's text and state as they were.
     */
    private void initPermission() {

        List<String> menuPermit = DataRegisterUtils.getMenuPermit();
        if (mRecord.LockType == 3) {//蓝牙锁
            btn_commit.setEnabled(menuPermit.contains("LYSCSQM"));
            btn_commit.setText(mRecord.iOperType == 1 ? "生成开锁授权码" : "生成关锁授权码");
        } else {

            if (mRecord.iOperType == 1) {
                btn_commit.setEnabled(menuPermit.contains("DKDZS"));
                btn_commit.setText("确认开锁");
            }
            if (mRecord.iOperType == 2) {
                btn_commit.setEnabled(menuPermit.contains("GBDZS"));
                btn_commit.setText("确认关锁");
            }
        }
    }

    /**
     * Each call replaces mRecord, so later clicks act on the most recently loaded record. It can
     * run twice per load: once for the parcelled record and once for the server reply.
     */
    private void initViews(final ELockApplyRecord record) {
        mRecord = record;
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(new MyAdapter(mRecord.Records));
        // iStatus 0 means pending and applies the permission rules. Any other status only changes
        // the caption; the button's enabled state is not touched here.
        if (record.iStatus == 0) {
            initPermission();
        } else {
            btn_commit.setText("已处理");
        }

        // The address is looked up from coordinates only when it is empty and both latitude and
        // longitude are non-zero. The text is filled in later, when the reply arrives. Otherwise
        // Address is shown as it is, even if empty.
        if (TextUtils.isEmpty(record.Address) && record.Longitude != 0 && record.Latitude != 0) {
            HttpUtils.getAddress(mActivity, record.Latitude, record.Longitude, new HttpResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    tv_address.setText(s);
                }
            });
        } else {
            tv_address.setText(record.Address);
        }

        iv_icon.setImageResource(record.LockType == 3 ? R.drawable.icon_message_lock_bluetooth : R.drawable.icon_message_lock);
        tv_operation_type.setText(record.OperType);
        tv_lock_id.setText(record.LockID);
        tv_lock_name.setText(record.ELockName);

        // Optional rows are hidden when their value is empty, so no bare labels appear. The next
        // three blocks follow the same rule.
        if (TextUtils.isEmpty(record.AddUser)) {
            tr_person.setVisibility(View.GONE);
        } else {
            tr_person.setVisibility(View.VISIBLE);
            tv_person.setText(record.AddUser);
        }

        if (TextUtils.isEmpty(record.Mobile)) {
            tr_mobile.setVisibility(View.GONE);
        } else {
            tr_mobile.setVisibility(View.VISIBLE);
            tv_mobile.setText(record.Mobile);
        }

        if (TextUtils.isEmpty(record.CarBrand)) {
            tr_car_number.setVisibility(View.GONE);
        } else {
            tr_car_number.setVisibility(View.VISIBLE);
            tv_car_number.setText(record.CarBrand);
        }

        if (TextUtils.isEmpty(record.Remark)) {
            tr_remark.setVisibility(View.GONE);
        } else {
            tr_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(record.Remark);
        }

        tv_time.setText(record.AddTime);
    }

    private void findViews() {
        iv_icon = findViewById(R.id.iv_icon);
        tv_operation_type = findViewById(R.id.tv_operation_type);
        tv_address = findViewById(R.id.tv_address);
        tv_lock_id = findViewById(R.id.tv_lock_id);
        tv_lock_name = findViewById(R.id.tv_lock_name);
        tr_person = findViewById(R.id.tr_person);
        tv_person = findViewById(R.id.tv_person);
        tr_mobile = findViewById(R.id.tr_mobile);
        tv_mobile = findViewById(R.id.tv_mobile);
        tr_car_number = findViewById(R.id.tr_car_number);
        tv_car_number = findViewById(R.id.tv_car_number);
        tv_time = findViewById(R.id.tv_time);
        tr_remark = findViewById(R.id.tr_remark);
        tv_remark = findViewById(R.id.tv_remark);
        recyclerView = findViewById(R.id.recyclerView);
        btn_commit = findViewById(R.id.btn_commit);
    }

    /**
     * Binds one row per ReportRecord from the record's Records list, showing the operation item,
     * status and time.
     */
    class MyAdapter extends BaseQuickAdapter<ReportRecord, BaseViewHolder> {
        MyAdapter(List<ReportRecord> data) {
            super(R.layout.item_report_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReportRecord item) {
            helper.setText(R.id.tv_lock_name, item.OperateItem)
                    .setText(R.id.tv_status, item.Status)
                    .setText(R.id.tv_time, item.OperateTime);
        }
    }
}
