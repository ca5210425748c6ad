/*
 * Drives a vehicle form that is sent to the server through saveRepair with repair type 3, either
 * as a new form or as an edit of an existing one. onCreate reads a form ID from the intent. A
 * positive ID loads the saved form into the views; otherwise the car is loaded by the plate passed
 * in the intent, and the contact is prefilled from the service address. The time pickers write
 * into mRepairFormInfo, the car-type enum list in carInfo feeds both the picker and form
 * restoration, and submit_click copies every field back into that same object. Photos are
 * converted off the main thread, then the form is saved, the screen closes and a refresh event is
 * posted. Extra contacts are added and edited through child activities, and their results are
 * routed by request code in onActivityResult.
 */
package com.alrivel.cyrotia.activity.myinfo.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.address.AddressListActivity;
import com.alrivel.cyrotia.adapter.MaintainPhotoAdapter;
import com.alrivel.cyrotia.adapter.MoreLinkInfoAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.AddressInfo;
import com.alrivel.cyrotia.entity.BaseData;
import com.alrivel.cyrotia.entity.Data;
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
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * @des:移机
 */
public class MovingActivity extends CommonBarActivity {
    /**
     * Read-only car details, filled by setUpData for a new form or by setUpFormInfo when editing.
     */
    private TextView tv_carnumber,//车牌号
            tv_carnumber_state,//服务状态
            tv_offline_time,
            tv_logo_num,
            tv_service_num;
    /**
     * Full timestamp format used for both storing and parsing service times; characters 5 to 15 of
     * its output are the "MM-dd HH:mm" part shown on screen.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * These show only the shortened time; the full string is kept in mRepairFormInfo, and getTime
     * parses that stored value to reopen the picker.
     */
    private TextView tv_start_time,//最佳服务时间
            tv_end_time;//最佳服务结束时间
    private TextView tv_name;//联系人
    private TextView tv_num;//联系电话
    private TextView tv_address;//服务地址
    private EditText et_newcar_num;
    private EditText sp_carTypes;
    private EditText et_platform;//平台账号
    private EditText et_remark;//备注
    private EditText et_backup_contact;//备用联系人
    private EditText et_backup_phone;//备用联系电话
    /**
     * The form being built. It is replaced wholesale when an existing form loads, receives picked
     * times as they are chosen, and gets all remaining fields in submit_click.
     */
    private RepairFormInfo mRepairFormInfo = new RepairFormInfo();
    private MaintainPhotoAdapter photoAdapter;
    private RecyclerView recyclerView_photo;//图片
    private RecyclerView recyclerView_more;//联系方式
    /**
     * Enum groups returned for request type 2; only the first group's entries are used, as the
     * car-type choices.
     */
    private List<BaseData> carInfo;
    /**
     * Starts as the plate from the intent and is overwritten with the server's plate in setUpData;
     * it is copied into the form only when not null.
     */
    private String carNumber;
    /**
     * String key of the selected car type, set by the type picker or by setUpFormInfo, and parsed
     * to an int when submitting.
     */
    private String carTypeKey;
    /**
     * A value above zero means an existing form is being edited; zero means a new one.
     */
    private int repairID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 when the "Int" key is absent, which sends initData down the
        // new-form path.
        repairID = getIntent().getExtras().getInt("Int");
        // Order matters: views must be found before initView configures the lists, and initView
        // must create linkInfoAdapter before bindListener attaches item listeners to it.
        findView();
        initView();
        initData();
        bindListener();
    }

    private ScrollView scrollView;
    /**
     * Request codes for adding and editing an extra contact; the address list uses the literal
     * 2333 instead.
     */
    private static final int MORE_ADDRESS = 2111;
    private MoreLinkInfoAdapter linkInfoAdapter;
    private static final int MORE_ADDRESS_MODIFY = 2112;
    /**
     * Index of the contact row opened for editing, so the returned LinkInfo replaces that same
     * row.
     */
    private int linkPosition = -1;
    /**
     * Car looked up by plate when choosing a backup contact; the later stages of that chain read
     * this field, not their own argument.
     */
    private NewCarInfo mCarInfo;

    /**
     * Wires the time fields, the add and edit flows for extra contacts, row deletion, and the
     * driver picker for the backup contact.
     */
    private void bindListener() {
        // The second argument picks which stored time getTime updates: 1 for start, 2 for end.
        tv_start_time.setOnClickListener(v -> getTime(tv_start_time, 1));
        tv_end_time.setOnClickListener(v -> getTime(tv_end_time, 2));
        // Opens the contact editor with no extra, so it creates a new entry that comes back under
        // MORE_ADDRESS.
        findViewById(R.id.tv_add_more).setOnClickListener(v -> {
            startActivityForResult(new Intent(mActivity, MaintaionAddressActivity.class), MORE_ADDRESS);
        });
        linkInfoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LinkInfo item = (LinkInfo) adapter.getItem(position);

                if (item == null) {
                    ToastUtils.showShort("未获取到数据");
                    return;
                }

                // Saved before launching so onActivityResult knows which row the edited result
                // belongs to.
                linkPosition = position;
                startActivityForResult(new Intent(mActivity, MaintaionAddressActivity.class)
                        .putExtra("Object", item), MORE_ADDRESS_MODIFY);
            }
        });
        linkInfoAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The row is removed only after the user confirms; the extra-contacts section is
                // hidden again once the list becomes empty.
                DialogHelper.showMessageDialog("是否删除此条联系方式", (dialog, which) -> {
                    adapter.remove(position);
                    findViewById(R.id.tr_more).setVisibility(linkInfoAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
                });
                return true;
            }
        });
        // Looks up the car by the plate currently shown, fetches its drivers if none are attached
        // yet, and lets the user pick one to fill the backup contact and phone.
        findViewById(R.id.tv_select_contacts).setOnClickListener(v -> {
            CarRepository.getInstance()
                    .getCarByCarBrand_Single(tv_carnumber.getText().toString())
                    .flatMapObservable(new Function<NewCarInfo, ObservableSource<NewCarInfo>>() {
                        @Override
                        public ObservableSource<NewCarInfo> apply(@NonNull NewCarInfo newCarInfo) throws Throwable {
                            // Stored in the field because the following stages and the final
                            // consumer read mCarInfo.
                            mCarInfo = newCarInfo;
                            return Observable.create(new ObservableOnSubscribe<NewCarInfo>() {
                                @Override
                                public void subscribe(@NonNull ObservableEmitter<NewCarInfo> emitter) throws Throwable {
                                    // A missing car becomes an error, so the chain ends in the
                                    // error handler instead of emitting.
                                    if (mCarInfo == null) {
                                        throw new Exception("未获取到驾驶员信息！");
                                    } else {
                                        emitter.onNext(mCarInfo);
                                        emitter.onComplete();
                                    }
                                }
                            });
                        }
                    }).flatMap(new Function<NewCarInfo, ObservableSource<NewCarInfo>>() {
                        @Override
                        public ObservableSource<NewCarInfo> apply(@NonNull NewCarInfo info) throws Throwable {

                            // Goes to the network only when the car has no drivers; otherwise the
                            // same car is re-emitted unchanged.
                            if (ObjectUtils.isEmpty(mCarInfo.getDrivers())) {
                                return NewHttpUtils.INSTANCE.getDriverInfoCar(mCarInfo);
                            } else {
                                return Observable.create(new ObservableOnSubscribe<NewCarInfo>() {
                                    @Override
                                    public void subscribe(@NonNull ObservableEmitter<NewCarInfo> emitter) throws Throwable {
                                        emitter.onNext(info);
                                        emitter.onComplete();
                                    }
                                });
                            }
                        }
                    }).map(new Function<NewCarInfo, NewCarInfo>() {
                        @Override
                        public NewCarInfo apply(@NonNull NewCarInfo newCarInfo) throws Throwable {
                            // Any car that still has an empty driver list on mCarInfo at this
                            // point becomes an error, so the dialog is never built from an empty
                            // list.
                            if (ObjectUtils.isEmpty(mCarInfo.getDrivers())) {
                                throw new Exception("未获取到驾驶员信息！");
                            } else {
                                return newCarInfo;
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Throwable {
                            showLoading();
                        }
                    }).doFinally(new io.reactivex.rxjava3.functions.Action() {
                        @Override
                        public void run() throws Throwable {
                            hideLoading();
                        }
                    }).to(RxLife.toMain(mActivity))
                    .subscribe(new Consumer<NewCarInfo>() {
                        @Override
                        public void accept(NewCarInfo info) throws Throwable {
                            mCarInfo = info;
                            // Builds one "name phone" label per driver, in list order, so a dialog
                            // index maps straight back to the same driver.
                            String[] str = new String[mCarInfo.getDrivers().size()];
                            for(int i=0;i<mCarInfo.getDrivers().size();i++){
                                CarDriverInfo driverInfo = mCarInfo.getDrivers().get(i);
                                str[i] = driverInfo.getPersonName() + " " + driverInfo.getPersonPhone();
                            }
                            //装载数据
                            new AlertDialog.Builder(mActivity)
                                    .setItems(str, (dialog, index) -> {
                                        et_backup_contact.setText(mCarInfo.getDrivers().get(index).getPersonName());
                                        et_backup_phone.setText(mCarInfo.getDrivers().get(index).getPersonPhone());
                                    }).setNegativeButton(android.R.string.cancel,null)
                                    .show();
                        }
                    }, throwable -> {
                        // Every failure in the chain, including a failed car lookup, ends with
                        // this same message.
                        ToastUtils.showShort("该车辆暂无驾驶员");
                    });

        });
    }

    /**
     * 自定义显示时间范围
     *
     * @param tv  textView
     * @param bol 1 开始时间，2 结束时间
     */
    private void getTime(TextView tv, int bol) {
        // Choices run from the current moment to 15 days later.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DATE, 15);
        // The chosen date is formatted once in full for the form, and shortened with substring(5,
        // 16) to "MM-dd HH:mm" for display.
        TimePickerView pvTime = new TimePickerBuilder(mActivity, (date, v) -> {
            switch (bol) {
                case 1:
                    mRepairFormInfo.setBestServiceTime(sdf.format(date));
                    tv.setText(sdf.format(date).substring(5, 16));
                    break;
                case 2:
                    mRepairFormInfo.setBestServiceEndTime(sdf.format(date));
                    tv.setText(sdf.format(date).substring(5, 16));
                    break;
            }
        }).setDecorView(((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)))
                .setType(new boolean[]{true, true, true, true, true, false})//不显示秒
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .isDialog(true)//以dialog形式显示
                .build();
        try {
            // Parses the full time stored in the form; on ParseException the picker just opens at
            // its default time.
            String stored = bol == 1 ? mRepairFormInfo.getBestServiceTime() : mRepairFormInfo.getBestServiceEndTime();
            // A null stored value is mapped to "", which makes parse throw ParseException instead
            // of failing on null.
            Date date = sdf.parse(stored == null ? "" : stored);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            pvTime.setDate(calendar);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        pvTime.show();
    }

    private void initView() {
        // Photos are laid out in a grid of 5 columns.
        recyclerView_photo.setLayoutManager(new GridLayoutManager(this, 5));
        photoAdapter = new MaintainPhotoAdapter(this, 5);
        recyclerView_photo.setAdapter(photoAdapter);
        // Nested scrolling is turned off so both lists scroll together with the outer ScrollView.
        recyclerView_photo.setNestedScrollingEnabled(false);

        recyclerView_more.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_more.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        linkInfoAdapter = new MoreLinkInfoAdapter();
        recyclerView_more.setAdapter(linkInfoAdapter);
        recyclerView_more.setNestedScrollingEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moving;
    }

    @Override
    protected String getToolBarTitle() {
        return "移机申请";
    }

    /**
     * Fires up to three requests without waiting on each other; each one calls showLoading and
     * hides it again in its own onFinish. setUpFormInfo reads carInfo, so the car-type text is
     * restored only if the enum response has already arrived.
     */
    private void initData() {
        showLoading();
        HttpUtils.getEnums(this, new int[]{2}, new HttpResultCallback<List<BaseData>>() {
            @Override
            public void onSuccess(List<BaseData> baseData) {
                carInfo = baseData;
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
        QueryInfo queryInfo = new QueryInfo();
        // The filter asks the server only for addresses flagged IsService = 1.
        queryInfo.Filter = "{\"IsService\":1}";
        showLoading();
        HttpUtils.getAddressList(this, queryInfo, new HttpResultCallback<GetAddressListResult>() {
            @Override
            public void onSuccess(GetAddressListResult result) {
                // When editing, the saved form's name, phone and address are kept.
                if (repairID <= 0 && !ObjectUtils.isEmpty(result.addressInfos)) {
                    // setUpAddress runs for each matching entry, so the last service address in
                    // the list ends up shown.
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
        if (repairID > 0) {
            //通过工单id获取信息
            showLoading();
            // The saved form replaces mRepairFormInfo, which also keeps its existing photo list
            // for matching remote photos at submit time.
            HttpUtils.getRepairFormInfo(this, String.valueOf(repairID), new HttpResultCallback<RepairFormInfo>() {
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
        } else {
            // In the new-form path, the plate to look up comes from the "String" extra.
            carNumber = getIntent().getStringExtra("String");
            showLoading();
            HttpUtils.getRepairCarInfo(MovingActivity.this, carNumber, new HttpResultCallback<RepairCarInfo>() {
                @Override
                public void onSuccess(RepairCarInfo repairCarInfo) {
                    // setUpData returns early on a null result, so the car fields stay empty.
                    setUpData(repairCarInfo);
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }
            });
        }

    }

    /**
     * Copies a loaded form into every view, including car details, times, contacts, photos and
     * extra contacts.
     */
    private void setUpFormInfo(RepairFormInfo formInfo) {
        if (formInfo.getRepairCarInfo() != null) {
            tv_carnumber.setText(formInfo.getRepairCarInfo().getCarNumber());
            // Status "0" shows as expired and "1" as normal; any other value leaves the text
            // unchanged.
            if ("0".equals(formInfo.getRepairCarInfo().getServiceStatus())) {
                tv_carnumber_state.setText("过保");
            } else if ("1".equals(formInfo.getRepairCarInfo().getServiceStatus())) {
                tv_carnumber_state.setText("正常");
            }

            tv_offline_time.setText(formInfo.getRepairCarInfo().getServiceTime());
            tv_logo_num.setText(formInfo.getRepairCarInfo().getIdentification());
            tv_service_num.setText(formInfo.getRepairCarInfo().getServiceNum());
        }
        et_newcar_num.setText(formInfo.getNewCarNumber());
        // Compares each enum key, parsed as an int, with the form's car type. On a match it shows
        // the label and sets carTypeKey, which submit_click needs to parse.
        if (carInfo != null && carInfo.get(0).getData() != null) {
            for (int i = 0; i < carInfo.get(0).getData().size(); i++) {
                if (Integer.parseInt(carInfo.get(0).getData().get(i).getKey()) == formInfo.getCarType()) {
                    sp_carTypes.setText(carInfo.get(0).getData().get(i).getValue());
                    carTypeKey = "" + formInfo.getCarType();
                }
            }
        }
        et_platform.setText(formInfo.getPlatform());
        // A stored time of at least 16 characters is cut to its "MM-dd HH:mm" part; a shorter one
        // is shown as it is. The end time may also be empty and then shows nothing.
        tv_start_time.setText(formInfo.getBestServiceTime().length() >= 16 ?
                formInfo.getBestServiceTime().substring(5, 16) : formInfo.getBestServiceTime());
        tv_end_time.setText(TextUtils.isEmpty(formInfo.getBestServiceEndTime()) ? "" : formInfo.getBestServiceEndTime().length() >= 16 ?
                formInfo.getBestServiceEndTime().substring(5, 16) : formInfo.getBestServiceEndTime());
        tv_name.setText(formInfo.getLinkName());
        tv_num.setText(formInfo.getTelephone());
        tv_address.setText(formInfo.getAddress());
        et_remark.setText(formInfo.getRemark());
        et_backup_contact.setText(formInfo.getLinkName1());
        et_backup_phone.setText(formInfo.getTelephone1());
        //设置照片
        if (!ObjectUtils.isEmpty(formInfo.getPhotoList())) {
            ArrayList<LocalMedia> mediaList = new ArrayList<>();

            for (MaintainCarPhoto carPhoto : formInfo.getPhotoList()) {
                LocalMedia media = new LocalMedia();
                media.setPath(carPhoto.PicUrl);

                mediaList.add(media);
            }

            photoAdapter.setNewData(mediaList);
        }
        //其他联系方式
        if (!formInfo.getLinkInfo().isEmpty()) {
            linkInfoAdapter.setNewData(formInfo.getLinkInfo());
            findViewById(R.id.tr_more).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Area and address are joined with no separator into one line.
     */
    private void setUpAddress(AddressInfo info) {
        tv_name.setText(info.Name);
        tv_num.setText(info.Mobile);
        tv_address.setText(info.Area + info.Address);
    }


    /**
     * Shows car details for a new form and replaces carNumber with the plate the server returned.
     */
    private void setUpData(RepairCarInfo carInfo) {
        if (carInfo == null) {
            return;
        }
        carNumber = carInfo.getCarNumber();
        tv_carnumber.setText(carNumber);
        if ("0".equals(carInfo.getServiceStatus())) {
            tv_carnumber_state.setText("过保");
        } else if ("1".equals(carInfo.getServiceStatus())) {
            tv_carnumber_state.setText("正常");
        }

        tv_offline_time.setText(carInfo.getServiceTime());
        tv_logo_num.setText(carInfo.getIdentification());
        tv_service_num.setText(carInfo.getServiceNum());

    }

    private void findView() {
        tv_carnumber = findViewById(R.id.tv_carnumber);
        tv_carnumber_state = findViewById(R.id.tv_carnumber_state);
        tv_offline_time = findViewById(R.id.tv_offline_time);
        tv_logo_num = findViewById(R.id.tv_logo_num);
        tv_service_num = findViewById(R.id.tv_service_num);
        tv_name = findViewById(R.id.tv_name);
        tv_num = findViewById(R.id.tv_num);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_address = findViewById(R.id.tv_address);
        et_newcar_num = findViewById(R.id.et_newcar_num);
        sp_carTypes = findViewById(R.id.sp_carTypes);
        et_platform = findViewById(R.id.et_platform);
        et_remark = findViewById(R.id.et_remark);
        recyclerView_photo = findViewById(R.id.recyclerView_photo);
        recyclerView_more = findViewById(R.id.recyclerView_more);
        scrollView = findViewById(R.id.scrollView);
        et_backup_contact = findViewById(R.id.et_backup_contact);
        et_backup_phone = findViewById(R.id.et_backup_phone);
    }

    /**
     * Checks the new plate, the car type and the start time in that order; the first empty one
     * shows a message and stops the submit.
     */
    public void submit_click(View view) {
        if (TextUtils.isEmpty(et_newcar_num.getText().toString())) {
            ToastUtils.showShort("请输入新车牌号");
            return;
        }
        if (TextUtils.isEmpty(sp_carTypes.getText().toString())) {
            ToastUtils.showShort("请输入车辆类型");
            return;
        }
        // Checks the displayed text, which is filled either by the picker or by setUpFormInfo.
        if (TextUtils.isEmpty(tv_start_time.getText().toString())) {
            ToastUtils.showShort("请选择最佳服务时间");
            return;
        }
        if (mRepairFormInfo == null) {
            mRepairFormInfo = new RepairFormInfo();
        }
        // Every form submitted from this screen is saved with the fixed repair type 3.
        mRepairFormInfo.setRepairType(3);
        if (carNumber != null) {
            mRepairFormInfo.setCarNumber(carNumber);
        }
        // repairID is 0 for a new form and the loaded ID when editing.
        mRepairFormInfo.setRepairID(repairID);
        mRepairFormInfo.setNewCarNumber(et_newcar_num.getText().toString().trim());
        // carTypeKey is set only by the type picker or by a matching enum during form restoration.
        mRepairFormInfo.setCarType(Integer.parseInt(carTypeKey));
        mRepairFormInfo.setPlatform(et_platform.getText().toString());
        mRepairFormInfo.setRemark(et_remark.getText().toString());
        mRepairFormInfo.setLinkName(tv_name.getText().toString());
        mRepairFormInfo.setTelephone(tv_num.getText().toString());
        mRepairFormInfo.setAddress(tv_address.getText().toString());
        mRepairFormInfo.setLinkName1(et_backup_contact.getText().toString());
        mRepairFormInfo.setTelephone1(et_backup_phone.getText().toString());
        // The extra contacts are taken directly from the adapter's current list.
        mRepairFormInfo.setLinkInfo(linkInfoAdapter.getData());
        //照片集合
        Observable.create(new ObservableOnSubscribe<ArrayList<MaintainCarPhoto>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ArrayList<MaintainCarPhoto>> emitter) {
                        ArrayList<MaintainCarPhoto> carPhotos = new ArrayList<>();
                        for (LocalMedia media : photoAdapter.getData()) {
                            String path = PictureSelectorUtils.getPath(media);

                            MaintainCarPhoto carPhoto = new MaintainCarPhoto();
                            // A path starting with "http" is an already uploaded photo: the form's
                            // matching MaintainCarPhoto is reused, and the last match wins. Local
                            // files get only Photostr, set to their Base64 encoding.
                            if (path.startsWith("http")) {
                                for (MaintainCarPhoto carPhoto1 : mRepairFormInfo.getPhotoList()) {
                                    if (path.equals(carPhoto1.PicUrl)) {
                                        carPhoto = carPhoto1;
                                    }
                                }
                            } else {
                                carPhoto.Photostr = BitmapUtil.bitmapToBase64(path);
                            }
                            // One entry is added per adapter item, so the photo order matches the
                            // grid.
                            carPhotos.add(carPhoto);
                        }
                        emitter.onNext(carPhotos);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TestObserver<ArrayList<MaintainCarPhoto>>(){
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull ArrayList<MaintainCarPhoto> maintainCarPhotos) {
                        super.onNext(maintainCarPhotos);
                        // The prepared list replaces the form's photo list just before saving.
                        mRepairFormInfo.setPhotoList(maintainCarPhotos);
                        HttpUtils.saveRepair(mActivity, mRepairFormInfo, new HttpResultCallback<SaveRepairResult>() {
                            @Override
                            public void onSuccess(SaveRepairResult result) {
                                ToastUtils.showShort("提交成功");
                                // After a successful save the screen closes and a
                                // MyServiceRefreshEvent is posted on the default EventBus for any
                                // subscriber.
                                finish();

                                EventBus.getDefault().post(new MyServiceRefreshEvent());
                            }

                            @Override
                            public void onFinish() {
                                // Clears the loading shown in onSubscribe, whatever the save
                                // result.
                                hideLoading();
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // A failure while preparing photos only clears the loading; nothing is
                        // sent.
                        hideLoading();
                    }
                });
    }

    /**
     * Lists the labels of the first enum group. The chosen entry's label is shown and its key is
     * kept in carTypeKey for submit.
     */
    public void select_cartype_click(View view) {
        if (carInfo == null) {
            ToastUtils.showShort("未获取到车辆类型");
            return;
        }
        final ArrayList<Data> data = carInfo.get(0).getData();
        ArrayList<String> strList = new ArrayList<>();
        for (Data d : data) {
            strList.add(d.getValue());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setSingleChoiceItems(new ArrayAdapter(mActivity,
                        android.R.layout.simple_list_item_1, strList.toArray(new String[strList.size()])),
                1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sp_carTypes.setText(data.get(which).getValue());
                        carTypeKey = data.get(which).getKey();
                    }
                });

        builder.setCancelable(true).create().show();
    }

    public void service_address_click(View view) {
        Intent intent = new Intent(mActivity, AddressListActivity.class);
        intent.putExtra("Boolean", true);
        // The address list is opened with the "Boolean" extra set to true, and its result comes
        // back under request code 2333.
        startActivityForResult(intent, 2333);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled child activity changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2333) {
                //选完地址返回参数处理
                AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("Object");
                if (addressInfo == null) {
                    ToastUtils.showShort("联系人获取失败");
                    return;
                }
                tv_name.setText(addressInfo.Name);
                tv_num.setText(addressInfo.Mobile);
                tv_address.setText(addressInfo.Area + addressInfo.Address);
            } else if (requestCode == MORE_ADDRESS) {
                LinkInfo info = (LinkInfo) data.getSerializableExtra("Object");
                if (info == null) {
                    return;
                }
                // The new contact is appended, the section is shown, and the page scrolls to the
                // bottom so the new row is visible.
                linkInfoAdapter.addData(info);
                findViewById(R.id.tr_more).setVisibility(linkInfoAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
                scrollView.fullScroll(View.FOCUS_DOWN);
            } else if (requestCode == MORE_ADDRESS_MODIFY) {
                LinkInfo info = (LinkInfo) data.getSerializableExtra("Object");
                if (info == null) {
                    return;
                }
                // Replaces the row at the position saved when it was clicked.
                linkInfoAdapter.setData(linkPosition, info);
            }
        }

    }
}
