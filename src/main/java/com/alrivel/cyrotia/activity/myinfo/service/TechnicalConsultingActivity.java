/*
 * Screen for filing or editing a technical support request: the user picks one of five request
 * types from a chip group, fills in the fields for that type and submits. onCreate binds the
 * views, sets up the photo grid and starts loading the software and hardware option lists (enum
 * groups 9 and 10), plus the saved request when an id is passed in, and only then wires the
 * listeners. The checked chip decides which rows are visible, which checks run on submit and which
 * repair type code, 7 to 11, is sent. On submit, photos become upload entries on an IO thread,
 * then the form held in mRepairFormInfo is posted and a refresh event is broadcast on success.
 */
package com.alrivel.cyrotia.activity.myinfo.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.chip.ChipGroup;
import com.luck.picture.lib.entity.LocalMedia;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.carservice.CarServiceSelectActivity;
import com.alrivel.cyrotia.adapter.MaintainPhotoAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.BaseData;
import com.alrivel.cyrotia.entity.Data;
import com.alrivel.cyrotia.entity.DataRegister;
import com.alrivel.cyrotia.entity.MaintainCarPhoto;
import com.alrivel.cyrotia.entity.RepairFormInfo;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.event.MyServiceRefreshEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.SaveRepairResult;
import com.alrivel.cyrotia.util.BitmapUtil;
import com.alrivel.cyrotia.util.DataRegisterUtils;
import com.alrivel.cyrotia.util.PictureSelectorUtils;
import com.alrivel.cyrotia.view.SelectAddressDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class TechnicalConsultingActivity extends CommonBarActivity {

    /**
     * Request code for the car picker started from the car number row; onActivityResult only acts
     * on results carrying this code.
     */
    private static final int REQUEST_SEARCH_CAR = 100;

    /**
     * Starts empty for a new request and is replaced by the fetched form when editing; the submit
     * handler writes every input into it before posting, so it also carries the server photo
     * entries reused on resubmit.
     */
    private RepairFormInfo mRepairFormInfo = new RepairFormInfo();
    private ChipGroup cg;
    private EditText et_model;
    private TextView tv_car_number;
    private EditText et_content;
    private EditText et_train_address;
    private EditText et_person;
    private EditText et_phone;
    private EditText et_remark;
    private SelectAddressDialog.Builder selectAddressDialog;
    private TextView tv_train_area;
    private TextView tv_train_time;
    private RecyclerView recyclerView_photo;
    private MaintainPhotoAdapter photoAdapter;
    private TextView tv_hardware_type;
    private TextView tv_type_info;
    private TextView tv_type_title;
    private TextView tv_model_title;
    private TextView tv_content_title;

    /**
     * Id of the request being edited, read from the "Int" extra; 0 means a new request and decides
     * which branch initData takes after the enums load.
     */
    private int repairID;


    /**
     * Stays null until getEnums succeeds; showSelectDialog refuses to open while it is null.
     */
    private List<BaseData> enumInfo;
    /**
     * Shared by the time picker output and by the parse that preselects the picker, so both sides
     * use the same pattern.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findView();
        initView();

        initData();
        bindListener();
    }

    private void bindListener() {
        tv_car_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the car number text is non-empty.
                findViewById(R.id.iv_clear_car).setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        findViewById(R.id.iv_clear_car).setOnClickListener(v -> tv_car_number.setText(""));

        // Any chip change blanks the type and model fields, so a value picked under one type is
        // not carried into another. Resulting layout: soft shows the type and car rows, with the
        // model row added later only when "其他" is picked; hardware adds the model row; business
        // shows only the car row; visit shows time and address; net shows only time. Photos are
        // hidden for visit and net.
        cg.setOnCheckedChangeListener((group, checkedId) -> {
            //清空一下选中
            tv_hardware_type.setText("");
            et_model.setText("");

            findViewById(R.id.tr_hardware_type).setVisibility(checkedId == R.id.chip_soft || checkedId == R.id.chip_hardware ? View.VISIBLE : View.GONE);
            findViewById(R.id.tr_model).setVisibility(checkedId == R.id.chip_hardware ? View.VISIBLE : View.GONE);
            findViewById(R.id.tr_car_number).setVisibility(checkedId == R.id.chip_soft || checkedId == R.id.chip_hardware || checkedId == R.id.chip_business ? View.VISIBLE : View.GONE);

            findViewById(R.id.tr_train_time).setVisibility(checkedId == R.id.chip_visit || checkedId == R.id.chip_net ? View.VISIBLE : View.GONE);
            findViewById(R.id.tr_train_address).setVisibility(checkedId == R.id.chip_visit ? View.VISIBLE : View.GONE);

            recyclerView_photo.setVisibility(checkedId == R.id.chip_visit || checkedId == R.id.chip_net ? View.GONE : View.VISIBLE);

            tv_model_title.setText(checkedId == R.id.chip_soft ? "版本" : "型号");

            tv_type_info.setText(checkedId == R.id.chip_soft || checkedId == R.id.chip_hardware || checkedId == R.id.chip_business ? "咨询内容" : "培训内容");

            tv_type_title.setText(checkedId == R.id.chip_soft ? "软件版本" : "硬件类型");
            tv_hardware_type.setHint(checkedId == R.id.chip_soft ? "请选择软件版本" : "请选择硬件类型");

            et_model.setHint(checkedId == R.id.chip_soft ? "请输入软件名称" : "请输入硬件型号");

            tv_content_title.setText(checkedId == R.id.chip_soft || checkedId == R.id.chip_hardware || checkedId == R.id.chip_business ? "详细内容" : "培训内容");

        });

        // Opens the car picker; the chosen car is written back in onActivityResult.
        findViewById(R.id.tr_car_number).setOnClickListener(v -> ActivityUtils.startActivityForResult(mActivity, CarServiceSelectActivity.class, REQUEST_SEARCH_CAR));

        //是硬件类型还是软件版本
        findViewById(R.id.tr_hardware_type).setOnClickListener(v -> {
            int checkedChipId = cg.getCheckedChipId();
            // Software maps to 0, which selects enum group 9; every other chip maps to 1, group
            // 10.
            showSelectDialog(checkedChipId == R.id.chip_soft ? 0 : 1);
        });

        tv_train_area.setOnClickListener(view -> {
            // The address dialog is built once and reused, and only the province is written to the
            // area field; the city is ignored.
            if (selectAddressDialog == null) {
                selectAddressDialog = new SelectAddressDialog.Builder(mActivity).setSelectListener((province, city) -> tv_train_area.setText(province));
            }
            selectAddressDialog.show();
        });

        findViewById(R.id.tr_train_time).setOnClickListener(v -> {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // The selectable range runs from now to 15 days ahead.
            endDate.add(Calendar.DATE, 15);

            TimePickerView     mPvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    tv_train_time.setText(sdf.format(date));
                }
            }).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setRangDate(startDate, endDate)
                    .isDialog(true).build();
            // Preselects the picker with the time already shown; an empty or unparsable field
            // throws, is caught, and the picker opens at its own default.
            try {
                Date date = sdf.parse(tv_train_time.getText().toString());
                Calendar object = Calendar.getInstance();
                object.setTime(date);
                mPvTime.setDate(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPvTime.show();
        });

        findViewById(R.id.bt_commit).setOnClickListener(v -> {
            // Each branch sets the repair type code, copies that type's fields into
            // mRepairFormInfo and validates them; returning early leaves the form partly updated
            // but sends nothing.
            int checkedChipId = cg.getCheckedChipId();
            if (checkedChipId == R.id.chip_soft) {
                mRepairFormInfo.setRepairType(7);
                mRepairFormInfo.setEdition(tv_hardware_type.getText().toString());
                // The free-text explanation is only stored for software when the "其他" version was
                // picked.
                if (tv_hardware_type.getText().toString().equals("其他")) {
                    mRepairFormInfo.setEditionExplain(et_model.getText().toString());
                }
                mRepairFormInfo.setCarNumber(tv_car_number.getText().toString());

                if (TextUtils.isEmpty(mRepairFormInfo.getEdition())) {
                    ToastUtils.showShort("请选择软件版本");
                    return;
                }

                if (mRepairFormInfo.getEdition().equals("其他") && TextUtils.isEmpty(mRepairFormInfo.getEditionExplain())) {
                    ToastUtils.showShort("请输入软件版本");
                    return;
                }
            } else if (checkedChipId == R.id.chip_hardware) {
                mRepairFormInfo.setRepairType(8);
                mRepairFormInfo.setEdition(tv_hardware_type.getText().toString());
                mRepairFormInfo.setEditionExplain(et_model.getText().toString());
                mRepairFormInfo.setCarNumber(tv_car_number.getText().toString());

                if (TextUtils.isEmpty(mRepairFormInfo.getEdition()) || TextUtils.isEmpty(mRepairFormInfo.getEditionExplain())) {
                    ToastUtils.showShort("请输入硬件类型");
                    return;
                }
            } else if (checkedChipId == R.id.chip_business) {
                mRepairFormInfo.setRepairType(9);
                mRepairFormInfo.setCarNumber(tv_car_number.getText().toString());
            } else if (checkedChipId == R.id.chip_visit) {
                mRepairFormInfo.setRepairType(10);
                mRepairFormInfo.setTrainingTime(tv_train_time.getText().toString());
                // The address is the area text joined directly to the detail text, so an area
                // alone is enough to pass the empty check; for example area "A" with empty detail
                // gives "A".
                mRepairFormInfo.setAddress(tv_train_area.getText().toString() + et_train_address.getText().toString());

                if (TextUtils.isEmpty(mRepairFormInfo.getTrainingTime())) {
                    ToastUtils.showShort("请选择培训时间");
                    return;
                }
                if (TextUtils.isEmpty(mRepairFormInfo.getAddress())) {
                    ToastUtils.showShort("请输入培训地址");
                    return;
                }
            } else if (checkedChipId == R.id.chip_net) {
                mRepairFormInfo.setRepairType(11);
                mRepairFormInfo.setTrainingTime(tv_train_time.getText().toString());

                if (TextUtils.isEmpty(mRepairFormInfo.getTrainingTime())) {
                    ToastUtils.showShort("请选择培训时间");
                    return;
                }
            } else {
                ToastUtils.showShort("请选择申请类型");
                return;
            }

            mRepairFormInfo.setDescribeContent(et_content.getText().toString());
            mRepairFormInfo.setLinkName(et_person.getText().toString());
            mRepairFormInfo.setTelephone(et_phone.getText().toString());
            mRepairFormInfo.setRemark(et_remark.getText().toString());

            // Contact and content checks run after the type checks for all five types; the content
            // prompt wording follows the same training versus consulting split as the titles.
            if (TextUtils.isEmpty(mRepairFormInfo.getLinkName()) || TextUtils.isEmpty(mRepairFormInfo.getTelephone())) {
                ToastUtils.showShort("请输入联系人与电话");
                return;
            }

            if (TextUtils.isEmpty(mRepairFormInfo.getDescribeContent())) {
                ToastUtils.showShort(checkedChipId == R.id.chip_visit || checkedChipId == R.id.chip_net ? "请输入培训内容" : "请输入详细内容");
                return;
            }

            // Photo conversion runs on the IO scheduler because base64 encoding local images can
            // be slow; results are observed on the main thread before the network call.
            Observable.create((ObservableOnSubscribe<String>) e -> {
                // Training types show no photo grid, so their photo list in the form is left as it
                // is.
                if (!(checkedChipId == R.id.chip_visit || checkedChipId == R.id.chip_net)) {
                    ArrayList<MaintainCarPhoto> photoList = new ArrayList<>();
                    for (LocalMedia localMedia : photoAdapter.getData()) {
                        String path = PictureSelectorUtils.getPath(localMedia);
                        MaintainCarPhoto maintainCarPhoto = new MaintainCarPhoto();

                        // A path starting with "http" is a photo already on the server; the
                        // matching entry from the loaded form is reused so its PicUrl is kept. A
                        // remote path with no match is added as an empty entry.
                        if (path.startsWith("http")) {
                            for (MaintainCarPhoto carPhoto : mRepairFormInfo.getPhotoList()) {
                                if (path.equals(carPhoto.PicUrl)) {
                                    maintainCarPhoto = carPhoto;
                                }
                            }
                        } else {
                            // Local files are sent as base64 in Photostr.
                            maintainCarPhoto.Photostr = BitmapUtil.bitmapToBase64(path);
                        }

                        photoList.add(maintainCarPhoto);
                    }
                    mRepairFormInfo.setPhotoList(photoList);
                }

                // A single empty emission only signals that conversion is done; the form itself is
                // read from the field in onNext.
                e.onNext("");
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TestObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            showLoading();
                        }

                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                            // On success the screen closes and MyServiceRefreshEvent is posted so
                            // subscribers can reload; the loading indicator shown in onSubscribe
                            // is hidden in onFinish whatever the result.
                            HttpUtils.saveRepair(mActivity, mRepairFormInfo, new HttpResultCallback<SaveRepairResult>() {
                                @Override
                                public void onSuccess(SaveRepairResult data) {
                                    ToastUtils.showShort("提交成功");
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
                        public void onError(Throwable e) {
                            // A failure while converting photos only hides the loading indicator;
                            // nothing is sent.
                            super.onError(e);
                            hideLoading();
                        }
                    });
        });
    }

    /**
     * hardware is 0 for software versions (enum group 9) or 1 for hardware types (group 10). If
     * several entries match, the last one wins; if none match, the dialog opens with no items.
     */
    private void showSelectDialog(int hardware) {
        if (enumInfo == null) {
            ToastUtils.showShort("未获取到选择类型");
            return;
        }

        ArrayList<Data> arrayList = new ArrayList<>();

        for (BaseData data : enumInfo) {
            if (hardware == 0 && data.getEnumData() == 9) {
                arrayList = data.getData();
            }

            if (hardware == 1 && data.getEnumData() == 10) {
                arrayList = data.getData();
            }
        }
        String[] selectArray = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            selectArray[i] = arrayList.get(i).getValue();
        }

        int finalHardware = hardware;
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity).setItems(selectArray, (dialog, which) -> {
            String extraType = selectArray[which];
            tv_hardware_type.setText(extraType);

            // In software mode the model row, used for the version name, is shown only when the
            // picked item is "其他".
            if (finalHardware == 0) {
                findViewById(R.id.tr_model).setVisibility(tv_hardware_type.getText().toString().equals("其他") ? View.VISIBLE : View.GONE);
            }
        }).create();
        alertDialog.show();
    }

    private void initData() {
        if (getIntent().getExtras() != null) {
            // The extra is optional; without extras repairID stays 0 and the screen acts as a new
            // request.
            repairID = getIntent().getExtras().getInt("Int");
        }

        // One loading indicator spans both requests; each branch of onFinish hides it exactly
        // once, after the second request when editing.
        showLoading();
        HttpUtils.getEnums(this, new int[]{9, 10}, new HttpResultCallback<List<BaseData>>() {
            @Override
            public void onSuccess(List<BaseData> data) {
                TechnicalConsultingActivity.this.enumInfo = data;
            }

            // Runs after the enum request whether it succeeded or not, so the saved form is loaded
            // even if the option lists failed and enumInfo is still null.
            @Override
            public void onFinish() {
                if (repairID != 0) {
                    HttpUtils.getRepairFormInfo(mActivity, repairID + "", new HttpResultCallback<RepairFormInfo>() {
                        @Override
                        public void onSuccess(RepairFormInfo data) {
                            if (data != null) {
                                mRepairFormInfo = data;
                                setUpFormInfo(data);
                            }
                        }

                        @Override
                        public void onFinish() {
                            hideLoading();
                        }
                    });
                } else {
                    // For a new request the contact fields are prefilled from the stored
                    // registration data when it exists.
                    hideLoading();

                    DataRegister dataRegister = DataRegisterUtils.get();
                    if (dataRegister == null) {
                        return;
                    }
                    et_person.setText(dataRegister.TrueName);
                    et_phone.setText(dataRegister.Mobile);
                }
            }
        });
    }

    /**
     * Fills the screen from a fetched request and hides the type selector row, so the type cannot
     * be changed while editing.
     */
    private void setUpFormInfo(RepairFormInfo data) {
        findViewById(R.id.tr_select_type).setVisibility(View.GONE);


        // cg.check fires the chip listener, which blanks the type and model fields and resets row
        // visibility; that is why the field values are filled in after this switch, and why the
        // model row for "其他" is shown again right after the check.
        switch (data.getRepairType()) {
            case 7:
                cg.check(R.id.chip_soft);
                if (data.getEdition().equals("其他")) {
                    findViewById(R.id.tr_model).setVisibility(View.VISIBLE);
                    et_model.setHint("请输入软件名称");
                }
                break;
            case 8:
                cg.check(R.id.chip_hardware);
                break;
            case 9:
                cg.check(R.id.chip_business);
                break;
            case 10:
                cg.check(R.id.chip_visit);
                break;
            case 11:
                cg.check(R.id.chip_net);
                break;
            default:
                break;
        }

        tv_hardware_type.setText(data.getEdition());
        et_model.setText(data.getEditionExplain());
        tv_car_number.setText(data.getRepairCarInfo() == null ? "" : data.getRepairCarInfo().getCarNumber());
        et_content.setText(data.getDescribeContent());
        tv_train_time.setText(data.getTrainingTime());
        et_train_address.setText(data.getAddress());
        et_person.setText(data.getLinkName());
        et_phone.setText(data.getTelephone());
        et_remark.setText(data.getRemark());
        // Matches the text watcher's rule, so the clear icon shows only when a car number was
        // loaded.
        findViewById(R.id.iv_clear_car).setVisibility(data.getRepairCarInfo() == null || TextUtils.isEmpty(data.getRepairCarInfo().getCarNumber()) ? View.GONE : View.VISIBLE);

        // Server photos are wrapped as LocalMedia holding their URL; the submit handler later
        // recognises these by the "http" prefix.
        if (!ObjectUtils.isEmpty(data.getPhotoList())) {
            ArrayList<LocalMedia> photoList = new ArrayList<>();
            for (MaintainCarPhoto carPhoto : data.getPhotoList()) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(carPhoto.PicUrl);
                photoList.add(localMedia);
            }
            photoAdapter.setNewData(photoList);
        }
    }

    private void initView() {
        // Photos are laid out in a five-column grid, and the adapter is built with the same 5.
        recyclerView_photo.setLayoutManager(new GridLayoutManager(this, 5));
        photoAdapter = new MaintainPhotoAdapter(this, 5);
        recyclerView_photo.setAdapter(photoAdapter);
        // Turning off nested scrolling lets the grid scroll together with its parent instead of
        // handling scrolls itself.
        recyclerView_photo.setNestedScrollingEnabled(false);
    }

    private void findView() {
        cg = findViewById(R.id.cg);
        et_model = findViewById(R.id.et_model);
        tv_car_number = findViewById(R.id.tv_car_number);
        et_content = findViewById(R.id.et_content);
        et_train_address = findViewById(R.id.et_train_address);

        et_person = findViewById(R.id.et_person);
        et_phone = findViewById(R.id.et_phone);
        et_remark = findViewById(R.id.et_remark);
        tv_train_area = findViewById(R.id.tv_train_area);
        tv_train_time = findViewById(R.id.tv_train_time);
        tv_type_info = findViewById(R.id.tv_type_info);
        tv_hardware_type = findViewById(R.id.tv_hardware_type);
        tv_type_title = findViewById(R.id.tv_type_title);
        tv_model_title = findViewById(R.id.tv_model_title);
        tv_content_title = findViewById(R.id.tv_content_title);

        recyclerView_photo = findViewById(R.id.recyclerView_photo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the car picker are handled; the selected NewCarInfo arrives
        // under the "Object" key.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SEARCH_CAR) {
            NewCarInfo carInfo = data.getParcelableExtra("Object");
            if (carInfo == null) {
                ToastUtils.showShort("车辆数据获取失败");
                return;
            }
            // The car number field is filled with the car's getCarBrand() value, which the submit
            // handler then sends as the car number.
            tv_car_number.setText(carInfo.getCarBrand());
        }
    }


    @Override
    protected String getToolBarTitle() {
        return "技术支持申请";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_technical_consulting;
    }
}
