/*
 * Shows and submits a maintenance request form for one vehicle, either as a new request or as an
 * edit of an existing one. onCreate reads repairID from the Intent, and initData starts up to
 * three asynchronous loads that fill the views. When repairID is -1, the car info and the default
 * service address fill the form; any other value loads the saved form, which fills the car,
 * contact and fault fields. The date and time dialogs write the best service time, and the address
 * picker result replaces the contact fields. submit_click turns the fault checkboxes into a
 * comma-separated description, validates the form and saves it, closing the screen on success.
 */
package com.lanlevio.activity.myinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import apl.compact.app.CommonActivity;

import com.alrivel.xrcl.net.request.AddressUtil;
import com.alrivel.xrcl.net.request.RepairUtil;
import com.alrivel.cyrotia.activity.address.AddressListActivity;
import com.lanlevio.xrcl.entity.AddressInfo;
import com.lanlevio.xrcl.entity.QueryInfo;
import com.lanlevio.xrcl.entity.RepairCarInfo;
import com.lanlevio.xrcl.entity.RepairFormInfo;

import java.util.ArrayList;

/**
 * 维护申请页面
 */
public class MaintainActivity extends CommonActivity {
    private TextView tv_carnumber;// 车牌号
    private TextView tv_carnumber_state;// 车牌状态
    private TextView tv_offline_time;// 车牌离线时长
    private TextView tv_logo_num;// 车辆标识码
    private TextView tv_service_num;// 服务码

    private TextView tv_name;// 姓名
    private TextView tv_num;// 电话
    private TextView tv_address;// 地址

    private CheckBox cb_offline;// 离线
    private CheckBox cb_unlock;// 不锁定
    private CheckBox cb_locationisno;// 定位不稳定
    private CheckBox cb_accessories;// 配件问题
    private CheckBox cb_other;// 其他
    private EditText et_otherinfo;// 选择其他后可填写的其他信息

    private EditText et_bestServiceTime;// 最佳服务时间
    private EditText et_remark;// 备注信息

    private LinearLayout ll_offline;// 离线
    private LinearLayout ll_unlock;// 不锁定
    private LinearLayout ll_locationisno;// 定位不稳定
    private LinearLayout ll_accessories;// 配件问题
    private LinearLayout ll_otherinfo;// 其他

    private String carNumber;
    private String offline;
    private String unlock;
    private String locationisno;
    private String accessories;
    private String other;
    private String faultDesc;// 故障描述

    /**
     * -1 marks a new request; any other value is the id of an existing form that is loaded and
     * sent back on submit.
     */
    private int repairID; //维修id

    //选择时间控制
    private int year, month, day, hour, minute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_lanlevio);
        // Read before initData runs, because initData and both load callbacks use repairID to
        // choose between the new-form and edit paths.
        repairID = getIntent().getExtras().getInt("Int");
        // findView must run first, because initTitle, bindListener and initData all use the view
        // fields it assigns.
        findView();
        initTitle();
        bindListener();
        initData();
    }

    private void bindListener() {

        // Keeps the free-text field enabled only while "other" is checked. Unchecking it clears
        // the text, so a stale entry is not shown again if the box is re-checked.
        cb_other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_otherinfo.setEnabled(true);
                } else {
                    et_otherinfo.setEnabled(false);
                    et_otherinfo.setText("");
                }
            }
        });

        // Makes the whole row a tap target that flips its checkbox; the same pattern repeats for
        // the next three rows.
        ll_offline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cb_offline.isChecked()) {
                    cb_offline.setChecked(false);
                } else {
                    cb_offline.setChecked(true);
                }
            }
        });

        ll_unlock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cb_unlock.isChecked()) {
                    cb_unlock.setChecked(false);
                } else {
                    cb_unlock.setChecked(true);
                }
            }
        });

        ll_locationisno.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cb_locationisno.isChecked()) {
                    cb_locationisno.setChecked(false);
                } else {
                    cb_locationisno.setChecked(true);
                }
            }
        });

        ll_accessories.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cb_accessories.isChecked()) {
                    cb_accessories.setChecked(false);
                } else {
                    cb_accessories.setChecked(true);
                }
            }
        });

        // Flips "other" and sets the text field's state directly. setChecked also fires the
        // cb_other listener, which applies the same enabled state and text clearing.
        ll_otherinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cb_other.isChecked()) {
                    cb_other.setChecked(false);
                    et_otherinfo.setEnabled(false);
                    et_otherinfo.setText("");
                } else {
                    cb_other.setChecked(true);
                    et_otherinfo.setEnabled(true);
                }
            }
        });

    }

    /**
     * 初始化数据
     *
     */
    private void initData() {
        // The spinner is hidden by whichever of the car-info success or the address onAfter
        // callback runs first.
        showLoading();
        carNumber = getIntent().getStringExtra("String");
        RepairUtil.GetRepairCarInfo(this, carNumber, new RepairUtil.GetRepairCarInfoCallBack() {
            @Override
            public void onSuccess(RepairCarInfo repairCarInfo) {
                hideLoading();
                // Car info is applied only for a new request; in edit mode the car fields come
                // from the form's own nested car info in setUpFormInfo.
                if (repairCarInfo != null && (repairID == -1)) {
                    setUpData(repairCarInfo);
                }
            }
        });

        QueryInfo query = new QueryInfo();
        // Asks the address service only for entries flagged IsService = 1.
        query.Filter = "{\"IsService\":1}";
        AddressUtil.GetAddressList(this, query, new AddressUtil.GetAddressListCallBack() {
            @Override
            public void onSuccess(ArrayList<AddressInfo> infos, int total) {
                for (int i = 0; i < infos.size(); i++) {
                    // Each matching entry overwrites the contact fields, so if several are
                    // flagged, the last one in the list is the one shown.
                    if (infos.get(i).IsService == 1 && repairID == -1) { //1为默认
                        setUpAddress(infos.get(i));
                    }
                }
            }

            @Override
            public void onAfter() {
                hideLoading();
            }
        });

        if (repairID != -1) {
            // The form id is passed as a string, e.g. 42 becomes "42".
            RepairUtil.GetRepairFormInfo(this, repairID + "", new RepairUtil.GetRepairFormInfoCallBack() {
                @Override
                public void onSuccess(RepairFormInfo repairFormInfo) {
                    if (repairFormInfo != null) {
                        setUpFormInfo(repairFormInfo);
                    }
                }
            });
        }

    }

    /**
     * 保存列表列表数据到UI
     *
     */
    private void setUpFormInfo(RepairFormInfo repairFormInfo) {
        // Replaces the Intent's car number so that a later submit uses the car number stored on
        // the form.
        carNumber = repairFormInfo.getCarNumber();
        if (repairFormInfo.getRepairCarInfo() != null) {
            tv_carnumber.setText(repairFormInfo.getRepairCarInfo().getCarNumber());
            // Only "0" and "1" map to a label; any other status leaves the view's existing text
            // unchanged.
            if ("0".equals(repairFormInfo.getRepairCarInfo().getServiceStatus())) {
                tv_carnumber_state.setText("过保");
            } else if ("1".equals(repairFormInfo.getRepairCarInfo().getServiceStatus())) {
                tv_carnumber_state.setText("正常");
            }
            tv_offline_time.setText(repairFormInfo.getRepairCarInfo().getServiceTime());
            tv_logo_num.setText(repairFormInfo.getRepairCarInfo().getIdentification());
            tv_service_num.setText(repairFormInfo.getRepairCarInfo().getServiceNum());
        }

        et_bestServiceTime.setText(repairFormInfo.getBestServiceTime());
        tv_name.setText(repairFormInfo.getLinkName());
        tv_num.setText(repairFormInfo.getTelephone());
        tv_address.setText(repairFormInfo.getAddress());
        et_remark.setText(repairFormInfo.getRemark());
        if (repairFormInfo.getFaultDesc() != null) {
            // A description with no comma is one item. Each of the four keywords is matched with
            // contains, and text that matches none of them is treated as free "other" text.
            if (!repairFormInfo.getFaultDesc().contains(",")) {
                if (repairFormInfo.getFaultDesc().contains("离线")) {
                    cb_offline.setChecked(true);
                }
                if (repairFormInfo.getFaultDesc().contains("不锁定")) {
                    cb_unlock.setChecked(true);
                }
                if (repairFormInfo.getFaultDesc().contains("定位不稳定")) {
                    cb_locationisno.setChecked(true);
                }
                if (repairFormInfo.getFaultDesc().contains("配件问题")) {
                    cb_accessories.setChecked(true);
                }
                if (!repairFormInfo.getFaultDesc().contains("离线") &&
                        !repairFormInfo.getFaultDesc().contains("不锁定") &&
                        !repairFormInfo.getFaultDesc().contains("定位不稳定") &&
                        !repairFormInfo.getFaultDesc().contains("配件问题")) {
                    cb_other.setChecked(true);
                    et_otherinfo.setText(repairFormInfo.getFaultDesc());
                }
            } else {
                // Comma-separated items are matched one by one. For example, "离线,配件问题,abc" checks
                // offline and accessories, checks other and puts "abc" in the text field. If
                // several items are unmatched, the last one wins. The round trip works because
                // submit turns commas in the other text into full-width commas.
                String[] strarray = repairFormInfo.getFaultDesc().split(",");
                for (String string : strarray) {
                    if (string.contains("离线")) {
                        cb_offline.setChecked(true);
                    }
                    if (string.contains("不锁定")) {
                        cb_unlock.setChecked(true);
                    }
                    if (string.contains("定位不稳定")) {
                        cb_locationisno.setChecked(true);
                    }
                    if (string.contains("配件问题")) {
                        cb_accessories.setChecked(true);
                    }
                    if (!string.contains("离线") &&
                            !string.contains("不锁定") &&
                            !string.contains("定位不稳定") &&
                            !string.contains("配件问题") && string != null) {
                        cb_other.setChecked(true);
                        et_otherinfo.setText(string);
                    }
                }

            }
        }
    }

    /**
     * 保存地址转载数据到UI
     *
     */
    private void setUpAddress(AddressInfo addressInfo) {
        tv_name.setText(addressInfo.Name);
        tv_num.setText(addressInfo.Mobile);
        // Area and Address are joined with no separator.
        tv_address.setText(addressInfo.Area + addressInfo.Address);
    }

    /**
     * 保存列表列表数据到UI
     *
     */
    private void setUpData(RepairCarInfo repairCarInfo) {

        // The car number shown comes from the response rather than from the Intent value that was
        // requested.
        carNumber = repairCarInfo.getCarNumber();
        tv_carnumber.setText(carNumber);
        if ("0".equals(repairCarInfo.getServiceStatus())) {
            tv_carnumber_state.setText("过保");
        } else if ("1".equals(repairCarInfo.getServiceStatus())) {
            tv_carnumber_state.setText("正常");
        }
        tv_offline_time.setText(repairCarInfo.getServiceTime());
        tv_logo_num.setText(repairCarInfo.getIdentification());
        tv_service_num.setText(repairCarInfo.getServiceNum());

    }

    /**
     * Binds every view field used in this class. It must run before any method that touches those
     * fields.
     */
    private void findView() {
        tv_carnumber = (TextView) findViewById(R.id.tv_carnumber);
        tv_carnumber_state = (TextView) findViewById(R.id.tv_carnumber_state);
        tv_offline_time = (TextView) findViewById(R.id.tv_offline_time);
        tv_logo_num = (TextView) findViewById(R.id.tv_logo_num);
        tv_service_num = (TextView) findViewById(R.id.tv_service_num);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_address = (TextView) findViewById(R.id.tv_address);
        cb_offline = (CheckBox) findViewById(R.id.cb_offline);
        cb_unlock = (CheckBox) findViewById(R.id.cb_unlock);
        cb_locationisno = (CheckBox) findViewById(R.id.cb_locationisno);
        cb_accessories = (CheckBox) findViewById(R.id.cb_accessories);
        cb_other = (CheckBox) findViewById(R.id.cb_other);
        et_otherinfo = (EditText) findViewById(R.id.et_otherinfo);
        et_bestServiceTime = (EditText) findViewById(R.id.et_bestServiceTime);
        et_remark = (EditText) findViewById(R.id.et_remark);
        ll_offline = (LinearLayout) findViewById(R.id.ll_offline);
        ll_unlock = (LinearLayout) findViewById(R.id.ll_unlock);
        ll_locationisno = (LinearLayout) findViewById(R.id.ll_locationisno);
        ll_accessories = (LinearLayout) findViewById(R.id.ll_accessories);
        ll_otherinfo = (LinearLayout) findViewById(R.id.ll_otherinfo);
    }

    /**
     * 提交维护申请
     *
     */
    public void submit_click(View view) {

        // Each checked item adds its label plus a trailing comma. The labels are the same keywords
        // that setUpFormInfo matches when it reads a saved description.
        if (cb_offline.isChecked()) {
            offline = "离线,";
        } else {
            offline = "";
        }

        if (cb_unlock.isChecked()) {
            unlock = "不锁定,";
        } else {
            unlock = "";
        }

        if (cb_locationisno.isChecked()) {
            locationisno = "定位不稳定,";
        } else {
            locationisno = "";
        }

        if (cb_accessories.isChecked()) {
            accessories = "配件问题,";
        } else {
            accessories = "";
        }

        if (cb_other.isChecked()) {
            String trim = et_otherinfo.getText().toString().trim();
            // 半角逗号是故障项的分隔符，替换为全角逗号
            trim = trim.replace(",", "，");
            other = trim + ",";
        } else {
            other = "";
        }
        // For example, offline checked plus other text "abc" gives "离线,abc,", and the final comma
        // is stripped before sending.
        faultDesc = offline + unlock + locationisno + accessories + other;

        // The empty branch means "at least one box is checked"; with none checked, the method
        // stops here before any request is made.
        if (cb_offline.isChecked() || cb_unlock.isChecked() || cb_locationisno.isChecked()
                || cb_accessories.isChecked() || cb_other.isChecked()) {

        } else {
            showMessage("请选择故障描述");
            return;
        }

        // The time is only ever filled by the date and time dialogs, so an empty field means no
        // time was picked.
        if (TextUtils.isEmpty(et_bestServiceTime.getText().toString())) {
            showMessage("请选择最佳服务时间");
            return;
        }

        showLoading();
        RepairFormInfo car = new RepairFormInfo();
        car.setRepairType(2);
        car.setCarNumber(carNumber);
        // The id is set only when editing; a new request leaves the entity's own default.
        if (repairID != -1) {
            car.setRepairID(repairID);
        }
        // Drops the trailing comma. The check above ensures at least one box is checked, so
        // faultDesc is never empty at this point. For example, "离线,不锁定," becomes "离线,不锁定".
        car.setFaultDesc(faultDesc.substring(0, faultDesc.length() - 1));
        car.setBestServiceTime(et_bestServiceTime.getText().toString());
        car.setRemark(et_remark.getText().toString());
        // Contact fields are read from the views, so whichever source last wrote them is
        // submitted: the default address, the saved form or the picker.
        car.setLinkName(tv_name.getText().toString());
        car.setTelephone(tv_num.getText().toString());
        car.setAddress(tv_address.getText().toString());

        //提交维修申请
        RepairUtil.SaveRepair(this, car, new RepairUtil.SaveRepairCallBack() {
            @Override
            public void onSuccess() {
                // The loading spinner is hidden only here, on success.
                hideLoading();
                showMessage("提交成功");
                finish();
            }
        });
    }

    /**
     * 开启提醒页面
     *
     */
    public void remind_click(View view) {
        Intent intent = new Intent(aty, RemindActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转服务地址
     *
     */
    public void service_address_click(View view) {
        Intent intent = new Intent(aty, AddressListActivity.class);
        // Passes the boolean true under "Object" to the address list. The chosen address comes
        // back under the same key in onActivityResult.
        intent.putExtra("Object", true);
        startActivityForResult(intent, 2333);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. The only activity started for a result here is the
        // address list, so any OK result is read as an AddressInfo.
        if (resultCode == RESULT_OK) {
            AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("Object");
            tv_name.setText(addressInfo.Name);
            tv_num.setText(addressInfo.Mobile);
            tv_address.setText(addressInfo.Area + addressInfo.Address);
        }
    }

    /**
     * 联系时间选择
     *
     */
    public void bestServiceTime_click(View view) {
        // Picking a time takes two steps: confirming the date dialog stores year, month and day,
        // then opens a time dialog whose confirm builds the final text.
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dateView = inflater.inflate(R.layout.date_dialog, null);
        final AlertDialog dateDialog = new AlertDialog.Builder(aty).create();

        final DatePicker dp_date = (DatePicker) dateView.findViewById(R.id.dp_date);

        // Hides the calendar view so only the date fields are shown.
        dp_date.setCalendarViewShown(false);

        Button bt_confirm = (Button) dateView.findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                year = dp_date.getYear();
                // DatePicker months count from 0, so March (2) is stored as 3.
                month = dp_date.getMonth() + 1;
                day = dp_date.getDayOfMonth();

                dateDialog.dismiss();

                //选择完日期再选择时间
                LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View timeView = inflater.inflate(R.layout.time_dialog, null);
                // The year, month and day fields keep the date chosen in the first dialog until
                // this second confirm combines them with the time.
                final AlertDialog timeDialog = new AlertDialog.Builder(MaintainActivity.this).create();

                final TimePicker tp_time = (TimePicker) timeView.findViewById(R.id.tp_time);
                tp_time.setIs24HourView(true);

                Button bt_confirms = (Button) timeView.findViewById(R.id.bt_confirm);
                bt_confirms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hour = tp_time.getCurrentHour();
                        minute = tp_time.getCurrentMinute();
                        timeDialog.dismiss();

                        //获取时间控制中的结果显示到UI上
                        et_bestServiceTime.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);

                    }
                });
                timeDialog.setView(timeView, 0, 0, 0, 0);
                timeDialog.show();
            }
        });

        // The view is set with zero spacing on all sides, and the same is done for the time
        // dialog.
        dateDialog.setView(dateView, 0, 0, 0, 0);
        dateDialog.show();

    }

    /**
     * 初始化标题栏
     *
     */
    private void initTitle() {
        // The right title button is hidden and the left one closes the screen.
        Button btn_left = (Button) findViewById(R.id.btn_left);
        TextView bar_name = (TextView) findViewById(R.id.bar_name);
        Button btn_right = (Button) findViewById(R.id.btn_right);
        btn_right.setVisibility(View.GONE);
        bar_name.setText("维护申请");
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
