/*
 * Runs the install-request form, used both to create a new request and to edit a saved one,
 * depending on the repair ID passed in the launching Intent. On start it loads the car-type enum
 * and the service addresses in parallel; in edit mode the saved form is fetched only after the car
 * types arrive, because filling the form looks up the car-type label. User input is kept partly in
 * widgets and partly in fields (device and SIM source codes, car-type key, chosen times inside
 * mRepairFormInfo). Extra contacts are added, edited and removed through MaintaionAddressActivity
 * and a list adapter. submit_click validates, copies everything into mRepairFormInfo, saves it and
 * posts a refresh event.
 */
package com.alrivel.cyrotia.activity.myinfo.service;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.address.AddressListActivity;
import com.alrivel.cyrotia.adapter.MoreLinkInfoAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.AddressInfo;
import com.alrivel.cyrotia.entity.BaseData;
import com.alrivel.cyrotia.entity.Data;
import com.alrivel.cyrotia.entity.LinkInfo;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.entity.RepairFormInfo;
import com.alrivel.cyrotia.event.MyServiceRefreshEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.GetAddressListResult;
import com.alrivel.cyrotia.net.result.SaveRepairResult;
import com.alrivel.cyrotia.util.DataRegisterUtils;
import com.alrivel.cyrotia.util.DialogHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class InstallActivity extends CommonBarActivity {

    private TextView te_companyName;
    private TextView tv_name;
    private TextView tv_num;
    private TextView tv_address;
    private EditText et_installCount;
    private TextView sp_carTypes;
    private EditText et_terminalType;
    private EditText et_platform;
    private TextView tv_start_time;
    private TextView tv_end_time;

    private EditText et_backup_contact;
    private EditText et_backup_phone;
    private EditText et_remark;
    private MaterialButtonToggleGroup tg_device;
    private MaterialButtonToggleGroup tg_sim;
    private TextView anzhuan;

    /**
     * Enum groups returned for the car-type request; only the first group's entries are read, both
     * for the picker and for matching a loaded form's car type. It stays null until the request
     * succeeds.
     */
    private List<BaseData> carInfo;
    /**
     * Key string of the chosen car type, parsed to an int on submit; it is set only by the picker
     * dialog or by setUpFormInfo.
     */
    private String carTypeKey;
    /**
     * Device and SIM source codes (1, 2 or 3) sent on submit. Both start at 1 and are changed by
     * the toggle-group listeners or by a loaded form.
     */
    private int equipmentSource = 1;
    private int SIMSource = 1;

    /**
     * Shared by the time picker and its preset parsing, so stored times and parsed times use the
     * same pattern.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Form sent on submit. In edit mode it is replaced by the loaded form, so fields this screen
     * never touches keep their saved values. getTime writes the two service times into it
     * directly.
     */
    private RepairFormInfo mRepairFormInfo = new RepairFormInfo();
    private RecyclerView recyclerView_more;
    private MoreLinkInfoAdapter linkInfoAdapter;
    /**
     * Adapter position of the extra contact being edited, recorded on item click and used when
     * MORE_ADDRESS_MODIFY returns.
     */
    private int linkPosition = -1;
    private ScrollView scrollView;
    private int repairID;//-1 为安装申请，否则为要修改的安装单 ID
    private static final int MORE_ADDRESS = 2111;
    private static final int MORE_ADDRESS_MODIFY = 2112;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView must run before initView, which fills views, and initView must run before
        // bindListener, because the listeners are attached to linkInfoAdapter, which initView
        // creates.
        super.onCreate(savedInstanceState);
        findView();
        initView();
        bindListener();
        initData();
    }

    /**
     * 当前Activity的标题
     */
    @Override
    protected String getToolBarTitle() {
        // repairID is assigned only here. initData, initID and submit_click all rely on it to tell
        // a new request (-1) from an edit.
        repairID = getIntent().getExtras().getInt("Int");
        if (repairID == -1) {
            return "安装申请";
        } else {
            return "修改安装";
        }
    }

    private void initData() {
        showLoading();
        // initID is called from inside this success callback, so the saved form is loaded only
        // once carInfo is set; setUpFormInfo reads carInfo.get(0). If the response is null, initID
        // never runs.
        HttpUtils.getEnums(this, new int[]{2}, new HttpResultCallback<List<BaseData>>() {
            @Override
            public void onSuccess(List<BaseData> data) {
                hideLoading();
                if (data != null) {
                    carInfo = data;
                    initID();
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
        QueryInfo queryInfo = new QueryInfo();
        // The server is asked for service addresses only, and the loop still checks IsService ==
        // 1. Each match overwrites the previous one, so the last match fills the contact fields.
        // This request runs alongside the form request; when editing, the saved form's name,
        // phone and address are kept.
        queryInfo.Filter = "{\"IsService\":1}";
        showLoading();
        HttpUtils.getAddressList(InstallActivity.this, queryInfo, new HttpResultCallback<GetAddressListResult>() {
            @Override
            public void onSuccess(GetAddressListResult result) {
                // In edit mode this result is ignored, so the contact loaded from the saved form
                // is not overwritten.
                if (repairID == -1 && !ObjectUtils.isEmpty(result.addressInfos)) {
                    for (int i = 0; i < result.addressInfos.size(); i++) {
                        if (result.addressInfos.get(i).IsService == 1) {
                            setUpAddress(result.addressInfos.get(i));
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * Does nothing for a new request. Otherwise it fetches the form by its ID, sent as a string,
     * and keeps the returned object as mRepairFormInfo before filling the views.
     */
    protected void initID() {
        if (repairID != -1) {
            showLoading();
            HttpUtils.getRepairFormInfo(this, repairID + "", new HttpResultCallback<RepairFormInfo>() {
                @Override
                public void onSuccess(RepairFormInfo repairFormInfo) {
                    if (repairFormInfo != null) {
                        mRepairFormInfo = repairFormInfo;
                        setUpFormInfo(repairFormInfo);
                    }
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }
            });
        }
    }

    private void setUpFormInfo(RepairFormInfo repairFormInfo) {
        // The same EditText serves two meanings. For repair type 0 it holds an install count and
        // accepts digits only; for any other type it holds a plate number as free text. The label,
        // hint and input type are switched to match.
        if (repairFormInfo.getRepairType() == 0) {
            anzhuan.setText("安装台数:  ");
            //0 安装台数
            et_installCount.setText(repairFormInfo.getInstallCount() + "");
            et_installCount.setHint("请输入需要安装的设备台数  ");
            et_installCount.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            anzhuan.setText("车牌号:  ");
            //1 车牌
            et_installCount.setText(repairFormInfo.getCarNumber());
            et_installCount.setHint("请输入车牌号  ");
            et_installCount.setInputType(InputType.TYPE_CLASS_TEXT);

        }
        // Finds the car-type entry whose key, parsed as an int, equals the form's car type. For
        // example, a saved type 3 matches key "3", which sets the label to that entry's value and
        // carTypeKey to "3". If no key matches, both keep their earlier values.
        for (int i = 0; i < carInfo.get(0).getData().size(); i++) {
            if (Integer.parseInt(carInfo.get(0).getData().get(i).getKey()) == repairFormInfo.getCarType()) {
                sp_carTypes.setText(carInfo.get(0).getData().get(i).getValue());
                carTypeKey = repairFormInfo.getCarType() + "";
            }
        }
        et_terminalType.setText(repairFormInfo.getTerminalType());
        // Equipment source codes are 1 rb_new, 2 rb_before and 3 rb_oneself. SIM codes are 1
        // rb_lanlevio, 2 rb_consumer and 3 rb_befores. These must stay the same as the mappings in
        // bindListener. An unknown code leaves the current selection and value in place.
        if (repairFormInfo.getEquipmentSource() == 1) {
            tg_device.check(R.id.rb_new);
            equipmentSource = 1;
        } else if (repairFormInfo.getEquipmentSource() == 2) {
            tg_device.check(R.id.rb_before);
            equipmentSource = 2;
        } else if (repairFormInfo.getEquipmentSource() == 3) {
            tg_device.check(R.id.rb_oneself);
            equipmentSource = 3;
        }
        if (repairFormInfo.getSIMSource() == 1) {
            tg_sim.check(R.id.rb_lanlevio);
            SIMSource = 1;
        } else if (repairFormInfo.getSIMSource() == 3) {
            tg_sim.check(R.id.rb_befores);
            SIMSource = 3;
        } else if (repairFormInfo.getSIMSource() == 2) {
            tg_sim.check(R.id.rb_consumer);
            SIMSource = 2;
        }
        et_platform.setText(repairFormInfo.getPlatform());
        // Stored times use sdf's "yyyy-MM-dd HH:mm:ss" layout. substring(5, 16) drops the year,
        // its dash and the seconds, leaving the 11 characters "MM-dd HH:mm", which is the same
        // form getTime displays. Shorter strings are shown as they are.
        tv_start_time.setText(repairFormInfo.getBestServiceTime().length() >= 16 ? repairFormInfo.getBestServiceTime().substring(5, 16) : repairFormInfo.getBestServiceTime());
        // Unlike the start time, an empty end time is shown as blank before any length check.
        tv_end_time.setText(TextUtils.isEmpty(repairFormInfo.getBestServiceEndTime()) ? ""
                : repairFormInfo.getBestServiceEndTime().length() >= 16 ? repairFormInfo.getBestServiceEndTime().substring(5, 16) : repairFormInfo.getBestServiceEndTime());
        tv_name.setText(repairFormInfo.getLinkName());
        tv_num.setText(repairFormInfo.getTelephone());
        tv_address.setText(repairFormInfo.getAddress());
        et_remark.setText(repairFormInfo.getRemark());
        et_backup_contact.setText(repairFormInfo.getLinkName1());
        et_backup_phone.setText(repairFormInfo.getTelephone1());

        // The extra-contacts row is made visible only when the saved form has entries. Otherwise
        // it keeps whatever visibility the layout gives it.
        if (!repairFormInfo.getLinkInfo().isEmpty()) {
            linkInfoAdapter.setNewInstance(repairFormInfo.getLinkInfo());
            findViewById(R.id.tr_more).setVisibility(View.VISIBLE);
        }
    }

    private void setUpAddress(AddressInfo addressInfo) {
        tv_name.setText(addressInfo.Name);
        tv_num.setText(addressInfo.Mobile);
        // The area and the street address are joined with no separator. onActivityResult builds
        // the address text the same way.
        tv_address.setText(addressInfo.Area + addressInfo.Address);
    }

    private void bindListener() {
        // The toggle group reports both the button losing its check and the one gaining it, so
        // only the checked event updates the code. The id-to-code mapping must agree with
        // setUpFormInfo.
        tg_device.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (!isChecked) {
                return;
            }
            switch (checkedId) {
                case R.id.rb_oneself:
                    equipmentSource = 3;
                    break;
                case R.id.rb_before:
                    equipmentSource = 2;
                    break;
                case R.id.rb_new:
                    equipmentSource = 1;
                    break;
            }
        });
        tg_sim.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (!isChecked) {
                return;
            }
            switch (checkedId) {
                case R.id.rb_befores:
                    SIMSource = 3;
                    break;
                case R.id.rb_consumer:
                    SIMSource = 2;
                    break;
                case R.id.rb_lanlevio:
                    SIMSource = 1;
                    break;
            }
        });
        // The second argument tells getTime which stored time to read and write: 1 for the start
        // time, 2 for the end time.
        tv_start_time.setOnClickListener(view -> getTime(tv_start_time, 1));
        tv_end_time.setOnClickListener(view -> getTime(tv_end_time, 2));
        findViewById(R.id.tv_add_more).setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, MaintaionAddressActivity.class);
            startActivityForResult(intent, MORE_ADDRESS);
        });
        // A tap opens the contact editor with the tapped LinkInfo passed as the "Object" extra.
        // Its position is remembered so the edited result can replace the same row.
        linkInfoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LinkInfo info = (LinkInfo) adapter.getItem(position);
                if (info == null) {
                    ToastUtils.showShort("未获取到数据");
                    return;
                }
                linkPosition = position;
                startActivityForResult(new Intent(mActivity, MaintaionAddressActivity.class).putExtra("Object", info), MORE_ADDRESS_MODIFY);
            }
        });
        // Removal happens only after the dialog is confirmed, and the row is hidden once the list
        // is empty. Returning true consumes the long press, so the item's tap handler does not
        // also run.
        linkInfoAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                DialogHelper.showMessageDialog("是否删除此条联系方式", (dialog, which) -> {
                    adapter.remove(position);
                    findViewById(R.id.tr_more).setVisibility(linkInfoAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
                });
                return true;
            }
        });
    }

    /**
     * The picker shows year, month, day, hour and minute but no seconds. The chosen date is stored
     * in full in mRepairFormInfo, which is what submit sends, while the TextView shows only the
     * "MM-dd HH:mm" slice. The text is used on submit only to check that a start time was picked.
     */
    private void getTime(TextView tv, int i) {
        TimePickerView tpv = new TimePickerBuilder(mActivity, (date, v) -> {
            switch (i) {
                case 1:
                    mRepairFormInfo.setBestServiceTime(sdf.format(date));
                    tv.setText(sdf.format(date).substring(5, 16));
                    break;
                case 2:
                    mRepairFormInfo.setBestServiceEndTime(sdf.format(date));
                    tv.setText(sdf.format(date).substring(5, 16));
                    break;
            }
        })
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .build();
        // The picker is preset from the stored full time of the matching field. If that value does
        // not parse with sdf (for example, when it is empty), the exception is only logged and the
        // picker opens at its own default date.
        try {
            String full = i == 1 ? mRepairFormInfo.getBestServiceTime() : mRepairFormInfo.getBestServiceEndTime();
            Date date = sdf.parse(full == null ? "" : full);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            tpv.setDate(calendar);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        tpv.show();
    }

    /**
     * Nested scrolling is turned off so the extra-contacts list scrolls together with the outer
     * ScrollView instead of on its own.
     */
    private void initView() {
        // The company name comes from DataRegisterUtils rather than from either network request.
        te_companyName.setText(DataRegisterUtils.getCompany().CompanyName);
        recyclerView_more.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_more.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        linkInfoAdapter = new MoreLinkInfoAdapter();
        recyclerView_more.setAdapter(linkInfoAdapter);
        recyclerView_more.setNestedScrollingEnabled(false);
    }

    private void findView() {
        te_companyName = findViewById(R.id.te_companyName);

        tv_name = findViewById(R.id.tv_name);

        tv_num = findViewById(R.id.tv_num);

        tv_address = findViewById(R.id.tv_address);

        et_installCount = findViewById(R.id.et_installCount);

        sp_carTypes = findViewById(R.id.sp_carTypes);

        et_terminalType = findViewById(R.id.et_terminalType);

        et_platform = findViewById(R.id.et_platform);

        tv_start_time = findViewById(R.id.tv_start_time);

        tv_end_time = findViewById(R.id.tv_end_time);

        et_backup_contact = findViewById(R.id.et_backup_contact);

        et_backup_phone = findViewById(R.id.et_backup_phone);

        et_remark = findViewById(R.id.et_remark);
        tg_device = findViewById(R.id.tg_device);
        tg_sim = findViewById(R.id.tg_sim);

        anzhuan = findViewById(R.id.anzhuan);
        recyclerView_more = findViewById(R.id.recyclerView_more);
        scrollView = findViewById(R.id.scrollView);
    }

    /**
     * Lists the value labels of the first car-type group. The dialog always opens with index 1,
     * the second entry, preselected, whatever is currently chosen. Tapping an entry closes the
     * dialog and stores both its label and its key.
     */
    public void select_cartype_click(View view) {
        if (carInfo == null) {
            ToastUtils.showShort("未获取到车辆类型");
            return;
        }
        List<Data> datas = carInfo.get(0).getData();
        List<String> strings = new ArrayList<>();
        for (Data data : datas) {
            strings.add(data.getValue());
        }
        new AlertDialog.Builder(mActivity).setSingleChoiceItems(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, strings.toArray(new String[strings.size()])), 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                sp_carTypes.setText(datas.get(which).getValue());
                carTypeKey = datas.get(which).getKey();
            }
        }).setCancelable(true).create().show();
    }

    public void service_address_click(View view) {
        // The "Boolean" extra set to true opens the address list for picking one entry. The picked
        // address returns under request code 2333 and is handled in onActivityResult.
        Intent intent = new Intent(mActivity, AddressListActivity.class);
        intent.putExtra("Boolean", true);
        startActivityForResult(intent, 2333);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, leave the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Code 2333 replaces the main contact. MORE_ADDRESS appends a new extra contact.
            // MORE_ADDRESS_MODIFY replaces the row at linkPosition.
            if (requestCode == 2333) {
                AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("Object");
                if (addressInfo == null) {
                    ToastUtils.showShort("联系人获取失败");
                    return;
                }
                tv_name.setText(addressInfo.Name);
                tv_num.setText(addressInfo.Mobile);
                tv_address.setText(addressInfo.Area + addressInfo.Address);
            } else if (requestCode == MORE_ADDRESS) {
                LinkInfo addressInfo = (LinkInfo) data.getSerializableExtra("Object");
                if (addressInfo == null) {
                    return;
                }
                linkInfoAdapter.addData(addressInfo);
                findViewById(R.id.tr_more).setVisibility(linkInfoAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
                // Scrolls to the bottom so the newly appended contact is visible.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            } else if (requestCode == MORE_ADDRESS_MODIFY) {
                LinkInfo addressInfo = (LinkInfo) data.getSerializableExtra("Object");
                if (addressInfo == null) {
                    return;
                }
                linkInfoAdapter.setData(linkPosition, addressInfo);
            }
        }
    }

    /**
     * An install count is required only for a new request. In every mode a car type and a start
     * time must be chosen; the end time is optional.
     */
    public void submit_click(View view) {
        if (TextUtils.isEmpty(et_installCount.getText().toString()) && repairID == -1) {
            ToastUtils.showShort("请输入安装台数");
            return;
        }
        if (TextUtils.isEmpty(sp_carTypes.getText().toString())) {
            ToastUtils.showShort("请输入车辆类型");
            return;
        }
        if (TextUtils.isEmpty(tv_start_time.getText().toString())) {
            ToastUtils.showShort("请选择最佳服务时间");
            return;
        }
        // A new request is saved with repair type 1 and the field is parsed as a count. An edit
        // keeps the loaded repair type and writes the field back as a count or a plate number to
        // match it.
        if (repairID == -1) {
            mRepairFormInfo.setRepairType(1);
            mRepairFormInfo.setInstallCount(Integer.parseInt(et_installCount.getText().toString()));
        } else {
            mRepairFormInfo.setRepairID(repairID);
            if (mRepairFormInfo.getRepairType() == 0) {
                //0 安装台数
                mRepairFormInfo.setInstallCount(Integer.parseInt(et_installCount.getText().toString()));
            } else {
                //1 车牌
                mRepairFormInfo.setCarNumber(et_installCount.getText().toString());
            }
        }
        // The service times are not read from the views here. They are already in mRepairFormInfo,
        // either from getTime or from the loaded form.
        mRepairFormInfo.setCarType(Integer.parseInt(carTypeKey));
        mRepairFormInfo.setTerminalType(et_terminalType.getText().toString());
        mRepairFormInfo.setEquipmentSource(equipmentSource);
        mRepairFormInfo.setSIMSource(SIMSource);
        mRepairFormInfo.setPlatform(et_platform.getText().toString());
        mRepairFormInfo.setRemark(et_remark.getText().toString());
        mRepairFormInfo.setLinkName(tv_name.getText().toString());
        mRepairFormInfo.setTelephone(tv_num.getText().toString());
        mRepairFormInfo.setAddress(tv_address.getText().toString());
        mRepairFormInfo.setLinkName1(et_backup_contact.getText().toString());
        mRepairFormInfo.setTelephone1(et_backup_phone.getText().toString());
        // The adapter's current list is sent as it stands, so added, edited and removed extra
        // contacts are all reflected.
        mRepairFormInfo.setLinkInfo(linkInfoAdapter.getData());
        showLoading();
        HttpUtils.saveRepair(mActivity, mRepairFormInfo, new HttpResultCallback<SaveRepairResult>() {
            @Override
            public void onSuccess(SaveRepairResult data) {
                ToastUtils.showShort("提交成功");
                // After a successful save the screen closes, and MyServiceRefreshEvent is posted
                // so that EventBus subscribers can reload their lists.
                finish();
                EventBus.getDefault().post(new MyServiceRefreshEvent());
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_install;
    }
}
