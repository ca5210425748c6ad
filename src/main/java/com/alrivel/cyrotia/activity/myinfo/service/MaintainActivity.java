/*
 * Shows a vehicle maintenance request form and submits it through HttpUtils.saveRepair; a positive
 * int extra loads a saved form for editing, otherwise car details are fetched for the plate passed
 * as a string extra. onCreate must call findView, initView, bindListener and initData in that
 * order, because each step uses the views or adapters set up by the step before it. Fault choices
 * build up in the shared faultInfos list, which the checkbox listeners, both fault dialogs, their
 * adapter, setUpFormInfo and submit_click all read or change. submit_click joins that list into
 * one comma-separated description. Contact and address screens return their picks through
 * onActivityResult, keyed by request code.
 */
package com.alrivel.cyrotia.activity.myinfo.service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.address.AddressListActivity;
import com.alrivel.cyrotia.adapter.MaintainPhotoAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.AddressInfo;
import com.alrivel.cyrotia.entity.LinkInfo;
import com.alrivel.cyrotia.entity.MaintainCarPhoto;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.entity.RepairCarInfo;
import com.alrivel.cyrotia.entity.RepairFormInfo;
import com.alrivel.cyrotia.entity.newbean.CarDriverInfo;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.event.MyServiceRefreshEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.GetAddressListResult;
import com.alrivel.cyrotia.net.result.SaveRepairResult;
import com.alrivel.cyrotia.util.BitmapUtil;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.PictureSelectorUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MaintainActivity extends CommonBarActivity {

    /**
     * Car whose drivers fill the backup contact picker; it is set while the driver lookup chain
     * runs and again when that chain delivers its result.
     */
    private NewCarInfo mCarInfo;

    private TextView tv_carnumber;//车牌号
    private TextView tv_carnumber_state;//车牌状态
    private TextView tv_offline_time;//状态变化时间
    private TextView tv_logo_num;//车辆识别号
    private TextView tv_service_num;//终端序列号
    private TextView tv_name;//服务地点 联系人
    private TextView tv_num;//联系电话
    private TextView tv_address;//详细地址
    private CheckBox cb_offline;//离线
    private CheckBox cb_unlock;//不锁定
    private CheckBox cb_locationisno;//定位不稳
    private CheckBox cb_accessories;//配件问题
    private CheckBox cb_video;//视频问题
    private CheckBox cb_other;//其他故障
    private EditText et_otherinfo;//其他故障描述
    private EditText et_remark;//备注
    private TextView tv_start_time;//开始时间
    private TextView tv_end_time;//结束时间
    private TextView tv_fault_time;//故障发生时间
    private RecyclerView recyclerView_photo;//拍照
    private RecyclerView recyclerView_more;//更多地址信息
    private TextView tv_video_message;//视频信息
    private TextView tv_accessories_message;//配件信息
    private NestedScrollView scrollView;
    private EditText et_backup_contact;//备用联系人
    private EditText et_backup_phone;//备用手机号

    /**
     * Every time string written to or read from mRepairFormInfo uses this pattern. For yyyy-MM-dd
     * HH:mm:ss, characters 5 to 16 are MM-dd HH:mm, so the substring(5, 16) calls elsewhere drop
     * the year and the seconds.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * Form that submit_click fills and sends. initData replaces it with the server copy when
     * editing, so fields this screen never sets go back unchanged.
     */
    private RepairFormInfo mRepairFormInfo = new RepairFormInfo();
    /**
     * Plate copied into the form on submit; set only from a car-info or saved-form response, never
     * from the intent directly.
     */
    private String carNumber;//车牌号
    private MaintainPhotoAdapter photoAdapter;
    private AlertDialog videoDialog;
    private AlertDialog accessoriesDialog;
    private MaintainDialogAdapter videoAdapter;
    private MaintainDialogAdapter accessoriesAdapter;
    private MoreLinkInfoAdapter linkInfoAdapter;
    /**
     * Zero or below means a new request; above zero means the id of a saved form to load and
     * resubmit.
     */
    private int repairID;//维保ID
    /**
     * Full fault keys with their category prefix, such as an accessory item or a video item with a
     * sub-issue suffix appended. The adapters read this list to restore checkbox and chip state.
     */
    private ArrayList<String> faultInfos = new ArrayList<>();
    private final static int MORE_ADDRESS = 2111;//添加更多服务地址
    private final static int MORE_ADDRESS_MODIFY = 2112;//修改更多服务地址
    /**
     * Row of the extra-contact list being edited, so the MORE_ADDRESS_MODIFY result can replace
     * that row.
     */
    private int linkPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when the key is absent, which selects the new-request path in initData.
        repairID = getIntent().getExtras().getInt("Int");
        findView();
        initView();
        bindListener();
        initData();

    }

    private void initView() {

        // Photos show in a five-column grid.
        recyclerView_photo.setLayoutManager(new GridLayoutManager(this, 5));
        photoAdapter = new MaintainPhotoAdapter(this, 5);
        recyclerView_photo.setAdapter(photoAdapter);
        // Both lists have nested scrolling off so they scroll together with the surrounding
        // NestedScrollView.
        recyclerView_photo.setNestedScrollingEnabled(false);

        recyclerView_more.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_more.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        linkInfoAdapter = new MoreLinkInfoAdapter();
        recyclerView_more.setAdapter(linkInfoAdapter);
        recyclerView_more.setNestedScrollingEnabled(false);

        // A reason passed by the caller pre-ticks the other-fault box and fills its text. This
        // runs before bindListener, so the box's change listener is not attached yet and cannot
        // interfere.
        String abnormal_reason = getIntent().getStringExtra("abnormal_reason");
        if (!TextUtils.isEmpty(abnormal_reason)) {
            cb_other.setChecked(true);
            et_otherinfo.setVisibility(View.VISIBLE);
            et_otherinfo.setEnabled(true);
            et_otherinfo.setText(abnormal_reason);
        }
    }

    @Override
    protected String getToolBarTitle() {
        return "维护申请";
    }

    @SuppressLint("CheckResult")
    private void bindListener() {
        // Unticking clears the text, so submit_click will not include text the user has hidden.
        cb_other.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                et_otherinfo.setEnabled(true);
                et_otherinfo.setVisibility(View.VISIBLE);
            } else {
                et_otherinfo.setEnabled(false);
                et_otherinfo.setVisibility(View.GONE);
                et_otherinfo.setText("");
            }
        });

        // A click listener is used instead of a checked-change listener, so the setChecked calls
        // made by the dialog's confirm button and by setUpFormInfo do not reopen the dialog.
        // Unticking drops every video entry from faultInfos and clears the summary label.
        cb_video.setOnClickListener(v -> {
            if (cb_video.isChecked()) {
                showVedioDialog();
            } else {
                tv_video_message.setText("");
                ArrayList<String> temp = new ArrayList<>();
                for (String str : faultInfos) {
                    if (!str.contains("视频问题")) {
                        temp.add(str);
                    }
                }
                faultInfos = temp;
            }
        });
        // Tapping the summary reopens the dialog with the current choices restored.
        tv_video_message.setOnClickListener(v -> {
            showVedioDialog();
        });

        // Same pattern as the video box: ticking opens the dialog, and unticking removes every
        // accessory entry and clears the summary.
        cb_accessories.setOnClickListener(v -> {
            if (cb_accessories.isChecked()) {
                showAccessoriesDialog();
            } else {
                tv_accessories_message.setText("");
                ArrayList<String> temp = new ArrayList<>();
                for (String str : faultInfos) {
                    if (!str.contains("配件问题")) {
                        temp.add(str);
                    }
                }
                faultInfos = temp;
            }
        });
        tv_accessories_message.setOnClickListener(v -> {
            showAccessoriesDialog();
        });

        // The second argument tells getTime which form field to write: 0 for fault start, 1 for
        // best service start, 2 for best service end.
        tv_fault_time.setOnClickListener(v -> getTime(tv_fault_time, 0));
        tv_start_time.setOnClickListener(v -> getTime(tv_start_time, 1));
        tv_end_time.setOnClickListener(v -> getTime(tv_end_time, 2));

        findViewById(R.id.tv_select_contacts).setOnClickListener(v -> {
            // Looks up the car by the plate currently shown. A null car throws, which ends the
            // chain in the error handler.
            CarRepository.getInstance().getCarByCarBrand_Single(tv_carnumber.getText().toString())
                    .flatMapObservable(carInfo -> {
                        mCarInfo = carInfo;
                        return Observable.<NewCarInfo>create(emitter -> {
                            if (mCarInfo == null)
                                throw new Exception("未获取到驾驶员信息！");
                            emitter.onNext(mCarInfo);
                            emitter.onComplete();
                        });
                    })
                    .flatMap(info -> {
                        // Drivers are fetched from the server only when the cached car has none;
                        // otherwise the car passes through unchanged.
                        if (ObjectUtils.isEmpty(mCarInfo.getDrivers()))
                            return NewHttpUtils.INSTANCE.getDriverInfoCar(mCarInfo);
                        else return Observable.<NewCarInfo>create(emitter -> {
                                emitter.onNext(info);
                                emitter.onComplete();
                            });
                    })
                    .map(info -> {
                        // Checks mCarInfo again after the possible fetch, so a car that still has
                        // no drivers fails into the error toast rather than opening an empty
                        // dialog.
                        if (ObjectUtils.isEmpty(mCarInfo.getDrivers())) throw new Exception("未获取到驾驶员信息！");
                        return info;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> showLoading())
                    .doFinally(this::hideLoading)
                    .to(RxLife.toMain(mActivity))
                    .subscribe(carInfo -> {
                        mCarInfo = carInfo;
                        // Each option reads "name phone". The chosen index picks the same driver,
                        // and its name and phone fill the backup contact fields.
                        String[] nameList = new String[mCarInfo.getDrivers().size()];
                        for (int i = 0; i < mCarInfo.getDrivers().size(); i++) {
                            CarDriverInfo driver = mCarInfo.getDrivers().get(i);
                            nameList[i] = driver.getPersonName() + " " + driver.getPersonPhone();
                        }
                        new androidx.appcompat.app.AlertDialog.Builder(mActivity)
                                .setItems(nameList, (dialog, which) -> {
                                    et_backup_contact.setText(mCarInfo.getDrivers().get(which).getPersonName());
                                    et_backup_phone.setText(mCarInfo.getDrivers().get(which).getPersonPhone());
                                })
                                .setNegativeButton(android.R.string.cancel, null)
                                .show();
                    }, error -> ToastUtils.showShort("该车辆暂无驾驶员"));
        });

        findViewById(R.id.tr_address).setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, AddressListActivity.class);
            // The flag tells AddressListActivity to return a chosen address; the result arrives in
            // onActivityResult under request code 2333.
            intent.putExtra("Boolean", true);
            startActivityForResult(intent, 2333);
        });

        findViewById(R.id.tv_add_more).setOnClickListener(v ->
                startActivityForResult(new Intent(mActivity, MaintaionAddressActivity.class), MORE_ADDRESS));

        linkInfoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LinkInfo info = (LinkInfo) adapter.getItem(position);
                if (info == null) {
                    ToastUtils.showShort("未获取到数据");
                    return;
                }
                // Remembered here because onActivityResult receives only the edited LinkInfo, not
                // its position.
                linkPosition = position;
                startActivityForResult(new Intent(mActivity, MaintaionAddressActivity.class).putExtra("Object", info), MORE_ADDRESS_MODIFY);
            }
        });
        linkInfoAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Removes the row only after the user confirms, then hides the extra-contact
                // section once the list is empty.
                DialogHelper.showMessageDialog("是否删除此条联系方式", (dialog1, which1) -> {
                    adapter.remove(position);
                    findViewById(R.id.tr_more).setVisibility(linkInfoAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
                });
                // Returning true consumes the long press.
                return true;
            }
        });

    }

    /**
     * 选择配件问题弹窗
     */
    private void showAccessoriesDialog() {
        // Built once and reused. Later calls only rebind the rows, so convert re-syncs each
        // checkbox from faultInfos and a cancelled dialog shows the last confirmed state.
        if (accessoriesDialog == null) {
            View view = View.inflate(mActivity, R.layout.dialog_maintain_error, null);
            RecyclerView recyclerView_dialog = view.findViewById(R.id.recyclerView_dialog);
            recyclerView_dialog.setLayoutManager(new GridLayoutManager(mActivity, 2));
            recyclerView_dialog.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
            // Each entry carries a five-character category prefix (four characters plus the
            // hyphen) that substring(5) strips for display. For example, the driver-card item
            // shows only its last three characters.
            String[] strings = new String[]{"配件问题-司机卡", "配件问题-打印机", "配件问题-正反转", "配件问题-语音对讲", "配件问题-门磁",
                    "配件问题-载重", "配件问题-定位天线", "配件问题-油杆", "配件问题-温杆", "配件问题-其他"};
            accessoriesAdapter = new MaintainDialogAdapter(Arrays.asList(strings));
            recyclerView_dialog.setAdapter(accessoriesAdapter);
            accessoriesDialog = new AlertDialog.Builder(mActivity)
                    .setView(view)
                    .setTitle("配件问题")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> {
                        // Reads the ticked state from the bound row views. getViewByPosition
                        // returns null for rows not currently bound, and those rows are skipped,
                        // leaving their entries in faultInfos as they were.
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < accessoriesAdapter.getData().size(); i++) {
                            CheckBox cb = (CheckBox) accessoriesAdapter.getViewByPosition(i, R.id.cb);
                            String item = accessoriesAdapter.getItem(i);
                            if (cb == null || item == null) continue;
                            if (cb.isChecked()) {
                                // The summary gets the short name, while faultInfos keeps the full
                                // prefixed key used to tick the box again later.
                                list.add(item.substring(5));
                                //点确定之后往list里添加数据
                                if (!faultInfos.contains(item))
                                    faultInfos.add(item);
                            } else {
                                faultInfos.remove(item);
                            }
                        }
                        // The main box follows whether anything is chosen. setChecked does not
                        // fire its click listener, so the dialog does not reopen.
                        cb_accessories.setChecked(!list.isEmpty());
                        // Joins the short names as list.toString() does, separated by a comma and
                        // a space, with the brackets removed.
                        tv_accessories_message.setText(list.toString().replace("[", "").replace("]", ""));
                    })
                    .create();
        }
        accessoriesAdapter.notifyDataSetChanged();
        accessoriesDialog.show();
    }

    /**
     * 选择视频问题弹窗
     */
    private void showVedioDialog() {
        if (videoDialog == null) {
            View view = View.inflate(mActivity, R.layout.dialog_maintain_error, null);
            RecyclerView recyclerView_dialog = view.findViewById(R.id.recyclerView_dialog);
            // Video rows stack in one column, because every row except the last can show a chip
            // group of sub-issues.
            recyclerView_dialog.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView_dialog.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
            String[] strings = new String[]{"视频问题-ADAS视频", "视频问题-驾驶室视频", "视频问题-DSM人脸视频",
                    "视频问题-其他视频问题"};
            videoAdapter = new MaintainDialogAdapter(Arrays.asList(strings));
            recyclerView_dialog.setAdapter(videoAdapter);
            // Ticking a row's checkbox shows or hides its chip group right away; the other-video
            // row has no sub-issues, so it returns early. The check compares the displayed text,
            // which convert sets to the name without its prefix.
            videoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    CheckBox cb = view.findViewById(R.id.cb);
                    ChipGroup cg = (ChipGroup) adapter.getViewByPosition(position, R.id.cg);
                    if (cb == null || cg == null) return;
                    if (cb.getText().equals("其他视频问题"))
                        return;
                    cg.setVisibility(cb.isChecked() ? View.VISIBLE : View.GONE);
                }
            });
            videoDialog = new AlertDialog.Builder(mActivity)
                    .setView(view)
                    .setTitle("视频问题")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> {
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < videoAdapter.getData().size(); i++) {
                            CheckBox cb = (CheckBox) videoAdapter.getViewByPosition(i, R.id.cb);
                            String item = videoAdapter.getItem(i);
                            if (cb == null || item == null) continue;
                            // Each bound row's old sub-issue entries, plus the other-video entry,
                            // are cleared first, so the loop rebuilds the video part of faultInfos
                            // from the dialog's current state without creating duplicates.
                            faultInfos.remove(item + "-无视频");
                            faultInfos.remove(item + "-无回放");
                            faultInfos.remove(item + "-视频模糊");
                            faultInfos.remove(item + "-视频角度偏移");
                            if (item.equals("视频问题-其他视频问题")) {
                                faultInfos.remove(item);
                            }
                            if (cb.isChecked()) {
                                // The other-video row is stored as the bare item, since it has no
                                // chips.
                                if (item.equals("视频问题-其他视频问题")) {
                                    list.add(item.substring(5));
                                    //点确定之后往list里添加数据
                                    faultInfos.add(item);
                                    continue;
                                }
                                // A ticked row adds one entry per ticked chip. For example, ADAS
                                // with the no-video chip stores the item plus "-无视频" in faultInfos
                                // and shows "ADAS视频-无视频" in the summary. A ticked row with no chip
                                // ticked adds nothing.
                                Chip mChip1 = (Chip) videoAdapter.getViewByPosition(i, R.id.chip_no_vedio);
                                Chip mChip2 = (Chip) videoAdapter.getViewByPosition(i, R.id.chip_no_back);
                                Chip mChip3 = (Chip) videoAdapter.getViewByPosition(i, R.id.chip_vedio_blurry);
                                Chip mChip4 = (Chip) videoAdapter.getViewByPosition(i, R.id.chip_vedio_Offset);
                                if (mChip1 != null && mChip1.isChecked()) {
                                    list.add(item.substring(5) + "-无视频");
                                    //点确定之后往list里添加数据
                                    faultInfos.add(item + "-无视频");
                                }
                                if (mChip2 != null && mChip2.isChecked()) {
                                    list.add(item.substring(5) + "-无回放");
                                    //点确定之后往list里添加数据
                                    faultInfos.add(item + "-无回放");
                                }
                                if (mChip3 != null && mChip3.isChecked()) {
                                    list.add(item.substring(5) + "-视频模糊");
                                    //点确定之后往list里添加数据
                                    faultInfos.add(item + "-视频模糊");
                                }
                                if (mChip4 != null && mChip4.isChecked()) {
                                    list.add(item.substring(5) + "-视频角度偏移");
                                    //点确定之后往list里添加数据
                                    faultInfos.add(item + "-视频角度偏移");
                                }
                            }
                        }
                        // The main video box stays ticked only if at least one entry was
                        // collected.
                        cb_video.setChecked(!list.isEmpty());
                        tv_video_message.setText(list.toString().replace("[", "").replace("]", ""));
                    }).create();
        }
        videoAdapter.notifyDataSetChanged();
        videoDialog.show();
    }

    private void getTime(TextView tv, int type) {
        // Builds a fresh picker on every tap. The result is written to the form field selected by
        // type, and the label shows either the full time or only month to minute.
        @SuppressLint("SimpleDateFormat") TimePickerView pickView = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                switch (type) {
                    case 0://故障发生日期
                        mRepairFormInfo.setFaultBeginTime(sdf.format(date));
                        tv.setText(sdf.format(date));
                        break;
                    case 1://最佳服务开始时间
                        mRepairFormInfo.setBestServiceTime(sdf.format(date));
                        tv.setText(sdf.format(date).substring(5, 16));
                        break;
                    case 2://最佳服务结束时间
                        mRepairFormInfo.setBestServiceEndTime(sdf.format(date));
                        tv.setText(sdf.format(date).substring(5, 16));
                        break;
                }
            }
        }).setDecorView(getWindow().getDecorView().findViewById(android.R.id.content))
                .setType(new boolean[]{true, true, true, true, true, false}).isDialog(true).build();
        try {
            // The fault time label holds the full pattern; the start and end times are read from
            // the form, which keeps them in full. An empty value throws ParseException here, and
            // the picker then opens without a preset date.
            String full = type == 1 ? mRepairFormInfo.getBestServiceTime()
                    : type == 2 ? mRepairFormInfo.getBestServiceEndTime() : tv.getText().toString();
            Date date = sdf.parse(full == null ? "" : full);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            pickView.setDate(calendar);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The picker opens even when no preset date could be parsed.
        pickView.show();
    }

    /**
     * Starts the service-address request and then, depending on repairID, either the saved-form
     * request or the car-info request. Each request shows the loading view and hides it in its own
     * onFinish.
     */
    private void initData() {
        showLoading();
        QueryInfo info = new QueryInfo();
        // Asks the server only for addresses flagged as service addresses.
        info.Filter = "{\"IsService\":1}";
        HttpUtils.getAddressList(this, info, new HttpResultCallback<GetAddressListResult>() {
            @Override
            public void onSuccess(GetAddressListResult result) {
                // When editing, the saved form's name, phone and address are kept.
                if (repairID <= 0 && !ObjectUtils.isEmpty(result.addressInfos)) {
                    for (int i = 0; i < result.addressInfos.size(); i++) {
                        // Every matching entry is applied in turn, so the last entry with
                        // IsService 1 is the one left on screen.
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

        if (repairID > 0) {
            showLoading();
            HttpUtils.getRepairFormInfo(this, String.valueOf(repairID), new HttpResultCallback<RepairFormInfo>() {
                @Override
                public void onSuccess(RepairFormInfo result) {
                    if (result != null) {
                        // Storing the server copy means getTime, submit_click and the photo
                        // matching all work on the saved values.
                        mRepairFormInfo = result;
                        setUpFormInfo(result);
                    }
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }
            });
        } else {
            // This local variable is separate from the carNumber field, which setUpData fills from
            // the response instead.
            String carNumber = getIntent().getStringExtra("String");
            showLoading();
            HttpUtils.getRepairCarInfo(this, carNumber, new HttpResultCallback<RepairCarInfo>() {
                @Override
                public void onSuccess(RepairCarInfo result) {
                    setUpData(result);
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }
            });
        }

    }

    /**
     * Fills every section of the form from a saved request and rebuilds faultInfos, so reopening
     * the dialogs shows the saved choices.
     */
    private void setUpFormInfo(RepairFormInfo info) {

        if (info.getRepairCarInfo() != null) {
            carNumber = info.getRepairCarInfo().getCarNumber();
            tv_carnumber.setText(info.getRepairCarInfo().getCarNumber());//车牌号
            // Only status strings "0" and "1" change the label; any other value leaves it as the
            // layout set it.
            if ("0".equals(info.getRepairCarInfo().getServiceStatus())) {
                tv_carnumber_state.setText("过保");
            } else if ("1".equals(info.getRepairCarInfo().getServiceStatus())) {
                tv_carnumber_state.setText("正常");
            }
            tv_offline_time.setText(info.getRepairCarInfo().getServiceTime());//保养状态时间
            tv_logo_num.setText(info.getRepairCarInfo().getIdentification());//车辆识别号
            tv_service_num.setText(info.getRepairCarInfo().getServiceNum());//服务序列号
        }

        //故障信息
        tv_fault_time.setText(info.getFaultBeginTime());
        // Stored times are in the full pattern, so the labels show characters 5 to 16, month to
        // minute. Strings shorter than 16 characters are shown as they are.
        tv_start_time.setText(info.getBestServiceTime().length() >= 16 ? info.getBestServiceTime().substring(5, 16) : info.getBestServiceTime());
        tv_end_time.setText(TextUtils.isEmpty(info.getBestServiceEndTime()) ? ""
                : info.getBestServiceEndTime().length() >= 16 ? info.getBestServiceEndTime().substring(5, 16) : info.getBestServiceEndTime());

        //服务地址
        tv_name.setText(info.getLinkName());
        tv_num.setText(info.getTelephone());
        tv_address.setText(info.getAddress());
        et_remark.setText(info.getRemark());
        et_backup_contact.setText(info.getLinkName1());
        et_backup_phone.setText(info.getTelephone1());

        //故障类型
        if (info.getFaultDesc() != null && !TextUtils.isEmpty(info.getFaultDesc())) {
            StringBuilder video = new StringBuilder();
            StringBuilder accessories = new StringBuilder();
            // The description is the comma-joined string built by submit_click. Known tokens tick
            // their boxes and go back into faultInfos; any other token becomes the other-fault
            // text, so with several such tokens the last one wins. For example, the offline token,
            // then an accessory door-sensor token, then "xyz" ticks offline, shows the door-sensor
            // name in the accessory summary and sets "xyz" as the other text.
            for (String str : info.getFaultDesc().split(",")) {
                if (!TextUtils.isEmpty(str)) {
                    if (str.equals("离线") || str.equals("不锁定") || str.equals("定位不稳定") || str.contains("配件问题-") || str.contains("视频问题-")) {
                        faultInfos.add(str);
                        if (str.equals("离线")) {
                            cb_offline.setChecked(true);
                        }
                        if (str.equals("不锁定")) {
                            cb_unlock.setChecked(true);
                        }
                        if (str.equals("定位不稳定")) {
                            cb_locationisno.setChecked(true);
                        }
                        if (str.contains("配件问题-")) {
                            cb_accessories.setChecked(true);
                            // Prefix removed for display; faultInfos keeps the full key.
                            accessories.append(str.replace("配件问题-", ""));
                            accessories.append(",");
                        }
                        if (str.contains("视频问题-")) {
                            cb_video.setChecked(true);
                            video.append(str.replace("视频问题-", ""));
                            video.append(",");
                        }
                    } else {
                        cb_other.setChecked(true);
                        et_otherinfo.setText(str);
                    }
                }
            }
            // Drops the trailing comma left by the append loop.
            if (!TextUtils.isEmpty(accessories.toString()) && ",".equals("" + accessories.charAt(accessories.length() - 1))) {
                tv_accessories_message.setText(accessories.substring(0, accessories.length() - 1));
            }
            if (!TextUtils.isEmpty(video.toString()) && ",".equals("" + video.charAt(video.length() - 1))) {
                tv_video_message.setText(video.substring(0, video.length() - 1));
            }
        }

        if (!ObjectUtils.isEmpty(info.getPhotoList())) {
            ArrayList<LocalMedia> photoList = new ArrayList<>();
            for (MaintainCarPhoto photo : info.getPhotoList()) {
                LocalMedia localMedia = new LocalMedia();
                // Server photos become LocalMedia entries whose path is the URL. submit_click
                // recognises these by the http prefix and sends the stored photo back instead of
                // re-encoding it.
                localMedia.setPath(photo.PicUrl);
                photoList.add(localMedia);
            }
            photoAdapter.setNewData(photoList);
        }

        if (!info.getLinkInfo().isEmpty()) {
            // Saved extra contacts are shown, and their section is made visible only when there is
            // at least one.
            linkInfoAdapter.setNewData(info.getLinkInfo());
            findViewById(R.id.tr_more).setVisibility(View.VISIBLE);
        }
    }

    //设置服务地址信息
    private void setUpAddress(AddressInfo info) {
        tv_name.setText(info.Name);
        tv_num.setText(info.Mobile);
        // Area and street address are joined with no separator; the same join is used for results
        // from AddressListActivity.
        tv_address.setText(info.Area + info.Address);
    }

    //设置车辆信息
    private void setUpData(RepairCarInfo info) {
        // A missing response leaves the car section empty.
        if (info == null) {
            return;
        }
        carNumber = info.getCarNumber();
        tv_carnumber.setText(info.getCarNumber());//车牌号
        if ("0".equals(info.getServiceStatus())) {
            tv_carnumber_state.setText("过保");
        } else if ("1".equals(info.getServiceStatus())) {
            tv_carnumber_state.setText("正常");
        }
        tv_offline_time.setText(info.getServiceTime());//保养状态时间
        tv_logo_num.setText(info.getIdentification());//车辆识别号
        tv_service_num.setText(info.getServiceNum());//服务序列号
    }

    /**
     * Must run before initView and bindListener, because both use these fields.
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
        et_remark = (EditText) findViewById(R.id.et_remark);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        recyclerView_photo = (RecyclerView) findViewById(R.id.recyclerView_photo);
        tv_fault_time = (TextView) findViewById(R.id.tv_fault_time);
        recyclerView_more = (RecyclerView) findViewById(R.id.recyclerView_more);
        tv_video_message = (TextView) findViewById(R.id.tv_video_message);
        tv_accessories_message = (TextView) findViewById(R.id.tv_accessories_message);
        cb_video = (CheckBox) findViewById(R.id.cb_video);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        et_backup_contact = (EditText) findViewById(R.id.et_backup_contact);
        et_backup_phone = (EditText) findViewById(R.id.et_backup_phone);
    }

    @SuppressLint("CheckResult")
    public void submit_click(View view) {

        // A ticked other-fault box needs text; otherwise nothing is saved.
        if (cb_other.isChecked() && TextUtils.isEmpty(et_otherinfo.getText().toString())) {
            ToastUtils.showShort("请输入其他故障");
            return;
        }
        //离线
        if (cb_offline.isChecked()) {
            if (!faultInfos.contains("离线")) {
                faultInfos.add("离线");
            }
        } else {
            faultInfos.remove("离线");
        }

        //不锁定
        if (cb_unlock.isChecked()) {
            if (!faultInfos.contains("不锁定")) {
                faultInfos.add("不锁定");
            }
        } else {
            faultInfos.remove("不锁定");
        }

        //定位不稳定
        if (cb_locationisno.isChecked()) {
            if (!faultInfos.contains("定位不稳定")) {
                faultInfos.add("定位不稳定");
            }
        } else {
            faultInfos.remove("定位不稳定");
        }

        // The list's own text form is turned into a bare comma list, for example bracketed "a, b"
        // becomes "a,b". Removing spaces also strips any spaces inside the entries.
        String faultType = faultInfos.toString().replace("[", "").replace("]", "").replace(" ", "");//故障类型

        //其他故障类型
        if (cb_other.isChecked() && !TextUtils.isEmpty(et_otherinfo.getText().toString())) {
            String otherFaultType = et_otherinfo.getText().toString().trim();
            // Commas in the user's text become full-width commas, so setUpFormInfo's split on ","
            // keeps the text as a single token.
            otherFaultType = otherFaultType.replace(",", "，");
            boolean isLite = TextUtils.isEmpty(faultType);
            faultType = isLite ? faultType + otherFaultType : faultType + "," + otherFaultType;
        }

        if (TextUtils.isEmpty(faultType)) {
            ToastUtils.showShort("请选择故障描述");
            return;
        }
        // Only the best service start time is required; the end time may stay empty.
        if (TextUtils.isEmpty(mRepairFormInfo.getBestServiceTime())) {
            ToastUtils.showShort("请选择最佳服务时间");
            return;
        }

        mRepairFormInfo.setRepairType(2);
        mRepairFormInfo.setCarNumber(carNumber);
        mRepairFormInfo.setRepairID(repairID);//维保ID
        mRepairFormInfo.setFaultDesc(faultType);//故障描述
        mRepairFormInfo.setRemark(et_remark.getText().toString());
        mRepairFormInfo.setLinkName(tv_name.getText().toString());
        mRepairFormInfo.setTelephone(tv_num.getText().toString());
        mRepairFormInfo.setAddress(tv_address.getText().toString());
        mRepairFormInfo.setLinkName1(et_backup_contact.getText().toString());
        mRepairFormInfo.setTelephone1(et_backup_phone.getText().toString());
        mRepairFormInfo.setLinkInfo(linkInfoAdapter.getData());
        // Builds the upload list on an IO thread. URL paths reuse the matching stored photo (the
        // last match in the loop wins), and local files are read and sent as Base64 text.
        Observable.<ArrayList<MaintainCarPhoto>>create(emitter -> {
            ArrayList<MaintainCarPhoto> list = new ArrayList<>();
            for (LocalMedia data : photoAdapter.getData()) {
                String path = PictureSelectorUtils.getPath(data);
                MaintainCarPhoto photo = new MaintainCarPhoto();
                if (path.startsWith("http")) {
                    for (MaintainCarPhoto item : mRepairFormInfo.getPhotoList()) {
                        if (path.equals(item.PicUrl))
                            photo = item;
                    }
                } else {
                    photo.Photostr = BitmapUtil.bitmapToBase64(path);
                }

                list.add(photo);
            }
            emitter.onNext(list);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TestObserver<ArrayList<MaintainCarPhoto>>() {
                    // Loading shows on subscription. Once the list is emitted, onNext sends the
                    // form; on a successful save the screen closes and posts
                    // MyServiceRefreshEvent, and hideLoading runs in the request's onFinish.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull ArrayList<MaintainCarPhoto> photos) {
                        super.onNext(photos);
                        mRepairFormInfo.setPhotoList(photos);
                        HttpUtils.saveRepair(mActivity, mRepairFormInfo, new HttpResultCallback<SaveRepairResult>() {
                            @Override
                            public void onSuccess(SaveRepairResult result) {
                                ToastUtils.showShort("提交成功");
                                finish();
                                EventBus.getDefault().post(new MyServiceRefreshEvent());//刷新我的服务列表
                            }

                            @Override
                            public void onFinish() {
                                hideLoading();
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failure while encoding photos only hides the loading view; nothing is
                        // sent.
                        super.onError(e);
                        hideLoading();
                    }
                });
    }

    public void remind_click(View view) {
        // Opens RemindActivity without expecting a result.
        startActivity(new Intent(mActivity, RemindActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            // The address result replaces the main contact name, phone and address in the same way
            // setUpAddress does.
            if (requestCode == 2333) {//选择联系人
                AddressInfo info = (AddressInfo) data.getSerializableExtra("Object");
                if (info == null) {
                    ToastUtils.showShort("联系人获取失败");
                    return;
                }
                tv_name.setText(info.Name);
                tv_num.setText(info.Mobile);
                tv_address.setText(info.Area + info.Address);
            } else if (requestCode == MORE_ADDRESS) {//添加联系方式
                LinkInfo linkInfo = (LinkInfo) data.getSerializableExtra("Object");
                if (linkInfo == null) return;
                // A new extra contact is appended, the section is made visible, and the page
                // scrolls to the bottom so the new row can be seen.
                linkInfoAdapter.addData(linkInfo);
                findViewById(R.id.tr_more).setVisibility(linkInfoAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
                scrollView.fullScroll(View.FOCUS_DOWN);//滑动到底
            } else if (requestCode == MORE_ADDRESS_MODIFY) {//修改联系方式
                LinkInfo linkInfo = (LinkInfo) data.getSerializableExtra("Object");
                if (linkInfo == null) return;
                // Replaces the row saved in linkPosition by the item click handler.
                linkInfoAdapter.setData(linkPosition, linkInfo);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintain;
    }

    /**
     * 此类是 “选择配件问题”与“选择视频问题” 这两个弹窗的adapter
     */
    @SuppressWarnings("ConstantConditions")
    private class MaintainDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MaintainDialogAdapter(List<String> data) {
            super(R.layout.item_maintain_dialog, data);
            // Registers the checkbox as a child click view, which lets the video dialog's child
            // listener react to ticks.
            addChildClickViewIds(R.id.cb);
        }

        /**
         * State is read from the activity's faultInfos each time a row binds. For video rows
         * (other than the other-video row), the checkbox is ticked and the chip group shown only
         * when at least one sub-issue is recorded. Other rows are ticked when their full key is in
         * the list.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            helper.setText(R.id.cb, item.substring(5));//去掉前五个字符的分类前缀
            //视频问题是“视频问题-其他视频问题”的时候不做渲染
            helper.getView(R.id.cg).setVisibility(
                    item.contains("视频问题-") && !item.equals("视频问题-其他视频问题") && isChecked(item)
                            ? View.VISIBLE : View.GONE);
            ((Chip) helper.getView(R.id.chip_no_vedio)).setChecked(faultInfos.contains(item + "-无视频"));
            ((Chip) helper.getView(R.id.chip_no_back)).setChecked(faultInfos.contains(item + "-无回放"));
            ((Chip) helper.getView(R.id.chip_vedio_blurry)).setChecked(faultInfos.contains(item + "-视频模糊"));
            ((Chip) helper.getView(R.id.chip_vedio_Offset)).setChecked(faultInfos.contains(item + "-视频角度偏移"));
            ((CheckBox) helper.getView(R.id.cb)).setChecked(
                    item.contains("视频问题-") && !item.equals("视频问题-其他视频问题")
                            ? isChecked(item)
                            : faultInfos.contains(item));
        }

        /**
         * True when any of the four sub-issue keys for this video item is in faultInfos.
         */
        private boolean isChecked(String item) {
            return faultInfos.contains(item + "-无视频")
                    || faultInfos.contains(item + "-无回放")
                    || faultInfos.contains(item + "-视频模糊")
                    || faultInfos.contains(item + "-视频角度偏移");
        }
    }

    /**
     * Lists the extra contacts added or loaded for the form; items come from setUpFormInfo and
     * onActivityResult.
     */
    private class MoreLinkInfoAdapter extends BaseQuickAdapter<LinkInfo, BaseViewHolder> {

        public MoreLinkInfoAdapter() {
            super(R.layout.item_link_info);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, LinkInfo item) {
            // Times are cut to month to minute, as in setUpFormInfo. Each section is hidden when
            // all of its fields are empty, so a contact with no times shows no time row.
            helper.setText(R.id.tv_start_time, TextUtils.isEmpty(item.ServiceTime) ? ""
                            : item.ServiceTime.length() >= 16 ? item.ServiceTime.substring(5, 16) : item.ServiceTime)
                    .setText(R.id.tv_end_time, !TextUtils.isEmpty(item.ServiceEndTime)
                            ? item.ServiceEndTime.length() >= 16 ? item.ServiceEndTime.substring(5, 16) : item.ServiceEndTime
                            : "")
                    .setText(R.id.tv_name, item.LinkMan)
                    .setText(R.id.tv_num, item.LinkManTel)
                    .setText(R.id.tv_address, item.LinkArea + item.LinkAddress)
                    .setVisible(R.id.tr_time, !TextUtils.isEmpty(item.ServiceTime) || !TextUtils.isEmpty(item.ServiceEndTime))
                    .setVisible(R.id.tr_link, !TextUtils.isEmpty(item.LinkMan) || !TextUtils.isEmpty(item.LinkManTel) ||
                            !TextUtils.isEmpty(item.LinkArea) || !TextUtils.isEmpty(item.LinkAddress))
                    .setVisible(R.id.ll_person, !TextUtils.isEmpty(item.LinkMan) || !TextUtils.isEmpty(item.LinkManTel))
                    .setVisible(R.id.tv_address, !TextUtils.isEmpty(item.LinkAddress) || !TextUtils.isEmpty(item.LinkArea));
        }
    }

}
