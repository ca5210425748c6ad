/*
 * Lets the user pick one reason for cancelling a repair service order and sends it to the server.
 * Four check boxes act as a single-choice group: checking one unchecks the other three, and only
 * the "other" box enables the free-text field. On submit, the chosen reason, or the typed text,
 * goes to cancelRepair with the order id from the Intent. A refresh event is then posted for
 * listening screens, and the detail screen can optionally be closed as well.
 */
package com.alrivel.cyrotia.activity.myinfo.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.event.MyServiceRefreshEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.CancelRepairResult;

import org.greenrobot.eventbus.EventBus;

public class CancelOrderActivity extends CommonBarActivity {
    private CheckBox cb_equipment_restore, cb_info_error, cb_car_notin, cb_other;
    private EditText et_otherinfo;
    /**
     * Reason text sent to the server. It is reassigned on every submit, so a value left over from
     * an earlier click is never used.
     */
    private String info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findView();
        bindListener();
    }

    @Override
    protected String getToolBarTitle() {
        return "取消原因";
    }

    private void bindListener() {
        // Unchecking another box from here fires that box's own listener with b false. Only
        // cb_other reacts to that, and it just disables the text field again.
        cb_equipment_restore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_info_error.setChecked(false);
                    cb_car_notin.setChecked(false);
                    cb_other.setChecked(false);
                    et_otherinfo.setEnabled(false);
                }
            }
        });
        cb_info_error.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_equipment_restore.setChecked(false);
                    cb_car_notin.setChecked(false);
                    cb_other.setChecked(false);
                    et_otherinfo.setEnabled(false);
                }
            }
        });
        cb_car_notin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_equipment_restore.setChecked(false);
                    cb_info_error.setChecked(false);
                    cb_other.setChecked(false);
                    et_otherinfo.setEnabled(false);
                }
            }
        });
        cb_other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_equipment_restore.setChecked(false);
                    cb_car_notin.setChecked(false);
                    cb_info_error.setChecked(false);
                    // The field is enabled only while "other" is checked, and unchecking it
                    // disables the field again.
                    et_otherinfo.setEnabled(true);
                } else {
                    et_otherinfo.setEnabled(false);
                }
            }
        });
    }

    private void findView() {
        cb_equipment_restore = findViewById(R.id.cb_equipment_restore);
        cb_info_error = findViewById(R.id.cb_info_error);
        cb_car_notin = findViewById(R.id.cb_car_notin);
        cb_other = findViewById(R.id.cb_other);
        et_otherinfo = findViewById(R.id.et_otherinfo);
    }

    public void submit_click(View view) { //提交
        // Because the boxes exclude each other, at most one branch matches. The order of the
        // checks only matters if more than one box were somehow checked.
        if (cb_equipment_restore.isChecked() == true) {
            info = "设备已恢复";
        } else if (cb_info_error.isChecked() == true) {
            info = "信息填写错误";
        } else if (cb_car_notin.isChecked() == true) {
            info = "车辆不在";
        } else if (cb_other.isChecked() == true) {
            // With "other" checked and nothing typed, info becomes "" rather than null, so it
            // passes the first check below and is caught by the empty-text check instead.
            info = et_otherinfo.getText().toString();
        } else if (cb_equipment_restore.isChecked() == false && cb_info_error.isChecked() == false &&
                cb_car_notin.isChecked() == false && cb_other.isChecked() == false) {
            info = null;
        }
        if (info == null) {
            ToastUtils.showShort("请选择或输入撤销原因");
        } else if (cb_other.isChecked() == true && TextUtils.isEmpty(et_otherinfo.getText().toString())){
            ToastUtils.showShort("请填写其他信息");
        }else {
            // The repair order id arrives as an int extra and is sent as a string; if the extra is
            // missing, getInt gives 0.
            int repairServerID = getIntent().getExtras().getInt("Int");
            showLoading();
            HttpUtils.cancelRepair(this, repairServerID + "", info, new HttpResultCallback<CancelRepairResult>() {
                @Override
                public void onSuccess(CancelRepairResult result) {
                    ToastUtils.showShort("撤销成功");
                    // Only when the caller passed "close" is the still-open service detail screen
                    // finished too. The null check covers the case where that screen is already
                    // gone.
                    if ("close".equals(getIntent().getStringExtra("String")) && MyServiceDetailsActivity.instance != null) {
                        MyServiceDetailsActivity.instance.finish();
                    }
                    // Tells other screens showing service lists to reload, since the cancelled
                    // order's status has changed.
                    EventBus.getDefault().post(new MyServiceRefreshEvent());
                    finish();
                }

                @Override
                public void onFinish() {
                    CancelOrderActivity.this.hideLoading();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_order;
    }
}
