/*
 * Shows one car's electronic locks: a pull-to-refresh list of lock records, the live state of one
 * chosen lock ID, and buttons that send unlock or lock commands. The car comes from the "Object"
 * extra, read in getToolBarTitle, and preset lock IDs come from the "String_Array" extra. onCreate
 * finds the views, sets them up, loads the records and then binds the listeners. The lock ID text
 * view is the shared state: a typed ID, an ID picked from the popup, or the first preset ID is
 * written there and then queried, and setLock reads it back when sending a command.
 */
package com.alrivel.cyrotia.activity.bus;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.adapter.ELockRecordAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.ELock;
import com.alrivel.cyrotia.entity.ELockQuery;
import com.alrivel.cyrotia.entity.ELockRecord;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.ExistElockResult;
import com.alrivel.cyrotia.util.DataRegisterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子锁
 */

public class ElectronicLocksActivity extends CommonBarActivity {
    private SmartRefreshLayout mRefreshLayout;
    private ImageView iv_show_pop;
    private View llt_lock_info;
    private Button btn_unlock, btn_lock;
    private TextView tv_lock_id, tv_is_lock, tv_battery, tv_lock_status;
    private RecyclerView recyclerView;

    /**
     * Car from the "Object" extra; it is assigned only in getToolBarTitle, and its soid keys both
     * the record query and the lock commands, so those calls need that assignment to have run
     * first.
     */
    private NewCarInfo mCarInfo;

    private ELockRecordAdapter mAdapter;
    /**
     * Preset lock IDs from the "String_Array" extra; they back the popup list, and the first one
     * is queried at start-up.
     */
    private ArrayList<String> mElockIDs;

    @Override
    protected String getToolBarTitle() {
        // When no car is passed, the title falls back to the fixed text and mCarInfo stays null.
        mCarInfo = getIntent().getParcelableExtra("Object");

        return mCarInfo != null ? mCarInfo.getCarBrand() : "电子锁";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_electronic_locks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be found before initViews and bindListener use them, and initData needs the
        // adapter that initViews creates.
        findViews();

        initViews();

        initData();

        bindListener();
    }

    private void bindListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });

        tv_lock_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Numeric, single-line input; pressing OK on an empty entry keeps the current ID
                // and status.
                final EditText editText = new EditText(mActivity);
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setSingleLine();
                editText.setHint("电子锁ID");

                new AlertDialog.Builder(mActivity)
                        .setTitle("请输入")
                        .setView(editText)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String s = editText.getText().toString();

                                if (TextUtils.isEmpty(s)) return;

                                tv_lock_id.setText(s);

                                queryLockStatus();
                            }
                        })
                        .show();
            }
        });

        iv_show_pop.setOnClickListener(new View.OnClickListener() {
            // Kept in a field so that the item listener can dismiss the popup it belongs to; a new
            // popup is built on each click from the current mElockIDs.
            ListPopupWindow popupWindow;

            @Override
            public void onClick(View v) {
                popupWindow = new ListPopupWindow(mActivity);
                // Anchored to the icon's parent, so the list is placed against the enclosing view
                // rather than the small icon.
                popupWindow.setAnchorView((View) v.getParent());
                popupWindow.setModal(false);
                popupWindow.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, mElockIDs));
                popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        popupWindow.dismiss();
                        String s = mElockIDs.get(position);

                        if (TextUtils.isEmpty(s)) return;

                        tv_lock_id.setText(s);

                        queryLockStatus();
                    }
                });
                popupWindow.show();
            }
        });

        btn_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 is sent as unlock and type 2 (below) as lock; both go through setLock,
                // which checks for an ID first.
                setLock(1);
            }
        });

        btn_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLock(2);
            }
        });
    }

    //获取电子锁状态
    private void queryLockStatus() {
        String s = tv_lock_id.getText().toString();

        if (TextUtils.isEmpty(s)) return;

        // Hides the previous lock's details while the query runs; only the success callback shows
        // them again.
        llt_lock_info.setVisibility(View.GONE);

        ELock eLock = new ELock(s);

        showLoading();
        HttpUtils.existELock(mActivity, eLock, new HttpResultCallback<ExistElockResult>() {
            @Override
            public void onSuccess(ExistElockResult result) {
                llt_lock_info.setVisibility(View.VISIBLE);

                // When no lock data comes back, the lock and battery texts are cleared; only the
                // status message below carries information.
                if (result.elock != null && result.elock.gpsLockInfo != null) {
                    // IsLock 1 reads as closed; any other value reads as open.
                    tv_is_lock.setText(result.elock.gpsLockInfo.IsLock == 1 ? "关锁" : "开锁");
                    // BatteryVol is divided by 10 with integer division before the percent sign,
                    // so 875 shows as "87%".
                    tv_battery.setText(result.elock.gpsLockInfo.BatteryVol / 10 + "%");
                } else {
                    tv_is_lock.setText("");
                    tv_battery.setText("");
                }

                // The server message is shown whether or not lock data came back.
                tv_lock_status.setText(result.errorMsg);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    //发送开关锁指令
    private void setLock(int type) {
        String lockID = tv_lock_id.getText().toString();

        // Commands need an ID in the text view; an empty one only shows a toast.
        if (TextUtils.isEmpty(lockID)) {
            ToastUtils.showShort("请输入电子锁ID");
            return;
        }

        commitLockStatus(lockID, type);
    }

    private void commitLockStatus(final String lockID, final int type) {
        // The command carries the car's soid, the lock ID and the type (1 unlock, 2 lock); on
        // success only a confirmation dialog appears, and the lock state shown is not queried
        // again.
        ELock eLock = new ELock(mCarInfo.getSoid(), lockID, type);

        showLoading();
        HttpUtils.setELock(mActivity, eLock, new HttpResultCallback<String>() {
            @Override
            public void onSuccess(String guid) {
                new AlertDialog.Builder(mActivity)
                        .setMessage("指令已成功发送")
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void initData() {
        // The records are fetched by the car's soid and replace the adapter's whole list; the
        // refresh header is the only progress shown, and it is closed in onFinish.
        ELockQuery eLockQuery = new ELockQuery(mCarInfo.getSoid());

        HttpUtils.getELockRecord(mActivity, eLockQuery, new HttpResultCallback<List<ELockRecord>>() {
            @Override
            public void onSuccess(List<ELockRecord> result) {
                mAdapter.setList(result);
            }

            @Override
            public void onFinish() {
                mRefreshLayout.finishRefresh();
            }
        });
    }

    private void initViews() {
        // Plays only the refresh header's animation; the refresh listener is not bound yet, and
        // onCreate calls initData directly.
        mRefreshLayout.autoRefreshAnimationOnly();

        // Each button is enabled only when the user's menu permissions contain its code.
        List<String> list = DataRegisterUtils.getMenuPermit();
        btn_unlock.setEnabled(list.contains("DKDZS"));
        btn_lock.setEnabled(list.contains("GBDZS"));

        // The extra must be present, because isEmpty is called on it directly below.
        mElockIDs = getIntent().getStringArrayListExtra("String_Array");

        // With no preset IDs the popup icon is hidden and the ID must be typed in.
        iv_show_pop.setVisibility(mElockIDs.isEmpty() ? View.GONE : View.VISIBLE);

        if (!mElockIDs.isEmpty()) {
            tv_lock_id.setText(mElockIDs.get(0));
            // The first preset ID is queried at once, so its status shows without any user input.
            queryLockStatus();
        }


        // The adapter starts empty; initData fills it after onCreate.
        mAdapter = new ELockRecordAdapter(mActivity);

        recyclerView.setAdapter(mAdapter);
    }

    private void findViews() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        iv_show_pop = findViewById(R.id.iv_show_pop);
        tv_lock_id = findViewById(R.id.tv_lock_id);
        btn_unlock = findViewById(R.id.btn_unlock);
        btn_lock = findViewById(R.id.btn_lock);
        llt_lock_info = findViewById(R.id.llt_lock_info);
        tv_is_lock = findViewById(R.id.tv_is_lock);
        tv_battery = findViewById(R.id.tv_battery);
        tv_lock_status = findViewById(R.id.tv_lock_status);
        recyclerView = findViewById(R.id.recyclerView);
    }
}
