/*
 * Shows one vehicle's details: photo, identity fields, drivers, latest position fix, terminal
 * signal states and its most recent alarm. The car arrives as a Parcelable argument through
 * getInstance and is read in initViews, which fills the static fields and asks CarRepository for
 * the stored fix. lazyLoad then fetches the newest alarm and fresher driver data. Edits to
 * drivers, model, photo and favourite change the shared mCarInfo in place, save it through
 * CarRepository and announce it on EventBus, while live fixes and signal checks arrive through
 * EventBus handlers on the main thread. Several handlers cast getActivity() to
 * CarDetailInfoActivity, so the fragment must be hosted by that activity.
 */
package com.alrivel.cyrotia.activity.bus.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.carmodel.CarModelActivity;
import com.alrivel.cyrotia.activity.contacts.ContactsActivity;
import com.alrivel.cyrotia.activity.message.alarm.AlarmDetailActivity;
import com.alrivel.cyrotia.app.CommonFragment;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.DreiverInfo;
import com.alrivel.cyrotia.entity.DriverOperate;
import com.alrivel.cyrotia.entity.TerminalCheckInfo;
import com.alrivel.cyrotia.entity.newbean.CarDriverInfo;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.event.CarInfoRefreshEvent;
import com.alrivel.cyrotia.event.ChangeDreiverEvent;
import com.alrivel.cyrotia.event.GPSInfoRefreshEvent;
import com.alrivel.cyrotia.event.MonitorSingleCarEvent;
import com.alrivel.cyrotia.event.RefreshTerminalStatusEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.util.BitmapUtil;
import com.alrivel.cyrotia.util.DataRegisterUtils;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.OilHelper;
import com.alrivel.cyrotia.util.PictureSelectorUtils;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.view.PhotoDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The handlers all work on mCarInfo, which acts as the fragment's single working copy of the car.
 * The view fields are only usable after findViews has bound them.
 */
public class CarInfoFragment extends CommonFragment
{
    /**
     * These request codes tell onActivityResult which picker returned. They only need to differ
     * from each other and from any other codes this fragment uses.
     */
    private static final int REQUEST_EDIT_DRIVER_1 = 1001;
    private static final int REQUEST_EDIT_DRIVER_2 = 1002;
    private static final int REQUEST_EDIT_CAR_MODEL = 1003;

    private SmartRefreshLayout mRefreshLayout;

    private ShapeableImageView iv_car_photo;
    private ImageView iv_car_status;
    private TextView tv_car_number, tv_self_number, tv_service_date, tv_dept;

    private CheckBox cb_favorite;
    private TextView tv_car_model;
    private ImageView iv_driver_telephone;
    private View iv_edit_car_model, iv_edit_driver, iv_edit_driver2;

    private TextView tv_driver_name;
    private TextView tv_driver_name2;
    private ImageView iv_driver_telephone2;

    private TextView tv_update_time;
    private TextView tv_address;

    private CheckBox cb_signal_acc;
    private CheckBox cb_signal_brake;
    private CheckBox cb_signal_left;
    private CheckBox cb_signal_right;
    private CheckBox cb_signal_low_light;
    private CheckBox cb_signal_high_light;
    private CheckBox cb_signal_door;

    private View tr_cargo_time;
    private TextView tv_cargo_time;

    private TextView tv_acc_status;
    private CheckedTextView cb_acc_time;
    private TextView tv_other_status;

    private TextView tv_speed;
    private TextView tv_direction;
    private View iv_direction;
    private TextView tv_temperature;
    private TextView tv_oil;
    private TextView tv_today_mileage;
    private TextView tv_total_mileage;

    /**
     * Set from the arguments in initViews and replaced whole by the driver fetch in lazyLoad. The
     * edit handlers mutate it in place and then save it, so it always holds the latest local state
     * of the car.
     */
    private NewCarInfo mCarInfo;
    /**
     * Holds the last fix passed to updateGPSInfoUi. It stays null until the first fix is shown,
     * and the ACC-time toggle ignores taps while it is null.
     */
    private PackInfo mGpsInfo;

    /**
     * Stores the car under the key "Object", which is the same key initViews reads back with
     * getParcelable.
     */
    public static CarInfoFragment getInstance(NewCarInfo carInfo) {
        CarInfoFragment fragment = new CarInfoFragment();
        Bundle data = new Bundle();
        data.putParcelable("Object", carInfo);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected String setTitle() {
        return "车辆";
    }

    @Override
    protected void lazyLoad() {
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // fragment's lifecycle. The view lookups below therefore run on the UI thread while the
        // view exists. On error only a log line is written, so the message panel keeps its layout
        // visibility.
        NewHttpUtils.INSTANCE.getSingleMessage(mCarInfo.getSoid())
                .to(RxLife.toMain(this))
                .subscribe(o->
                {
                    View messageView = getView().findViewById(R.id.view_message);
                    messageView.setVisibility(View.VISIBLE);

                    TextView tv_message_title = getView().findViewById(R.id.tv_message_title);
                    tv_message_title.setText(String.format("%s 【%s】", o.getAlarmName(), o.getAlarmTime()));

                    View iv_point = getView().findViewById(R.id.iv_point);
                    // The unread dot is shown only while readType() is false.
                    iv_point.setVisibility(o.readType() ? View.GONE : View.VISIBLE);

                    TextView tv_message_content = getView().findViewById(R.id.tv_message_content);
                    tv_message_content.setText(o.getContent());

                    // A tap hides the dot locally, without waiting for the server, and opens
                    // AlarmDetailActivity with the alarm GUID under the key "String".
                    messageView.setOnClickListener(v -> {
                        if (iv_point.getVisibility() == View.VISIBLE) {
                            iv_point.setVisibility(View.GONE);
                        }

                        Bundle data = new Bundle();
                        data.putString("String", o.getAlarmGUID());
                        ActivityUtils.startActivity(data, AlarmDetailActivity.class);
                    });
                }, throwable -> LogUtils.d("最近7天没有报警", throwable.getMessage())); // no alarm: the view stays hidden

        // The driver fetch runs only when the car already lists drivers. Its result replaces
        // mCarInfo, so later driver edits and saves work on the refreshed list.
        if (!mCarInfo.getDrivers().isEmpty()) {
            NewHttpUtils.INSTANCE.getDriverInfoCar(mCarInfo)
                    .to(RxLife.toMain(this))
                    .subscribe(carInfo -> {
                        mCarInfo = carInfo;
                        // A driver flagged "YES" fills the first driver row and one flagged "NO"
                        // fills the second; other values are skipped. If two drivers share a flag,
                        // the later one in the list wins. The phone number is stored as the icon's
                        // tag, where the dial listeners read it, and the icon is hidden when the
                        // number is empty.
                        for (CarDriverInfo driver : carInfo.getDrivers()) {
                            if (driver.isMain().equals("YES")) {
                                tv_driver_name.setText(driver.getPersonName());
                                iv_driver_telephone.setVisibility(TextUtils.isEmpty(driver.getPersonPhone()) ? View.GONE : View.VISIBLE);
                                iv_driver_telephone.setTag(driver.getPersonPhone());
                            }

                            if (driver.isMain().equals("NO")) {
                                tv_driver_name2.setText(driver.getPersonName());
                                iv_driver_telephone2.setVisibility(TextUtils.isEmpty(driver.getPersonPhone()) ? View.GONE : View.VISIBLE);
                                iv_driver_telephone2.setTag(driver.getPersonPhone());
                            }
                        }
                    }, throwable -> LogUtils.d(throwable.getMessage()));
        }
    }

    @Override
    protected void bindListener() {
        // The spinner is stopped at once rather than after loading. The reload is delegated to the
        // hosting activity and skipped when that activity is gone or finishing.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.finishRefresh();
            CarDetailInfoActivity mContext = (CarDetailInfoActivity) getActivity();
            if (mContext == null || mContext.isFinishing()) { return; }
            mContext.initData();
        });

        // Changing the photo is allowed only when the driver-edit icon is visible. That icon is
        // made visible only when the permission check in initViews passes.
        iv_car_photo.setOnClickListener(v -> new PhotoDialog(getContext())
                .changeEnable(iv_edit_driver.getVisibility() == View.VISIBLE)
                .setUrl(mCarInfo.getPicUrl())
                .setResultCallbackListener(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first picked item is used. It is decoded from its local path,
                        // shown at once as a preview, and then uploaded by saveCarPhoto.
                        if (!ObjectUtils.isEmpty(result)) {
                            Bitmap bitmap = BitmapFactory.decodeFile(PictureSelectorUtils.getPath(result.get(0)));
                            Glide.with(iv_car_photo).load(bitmap).into(iv_car_photo);
                            saveCarPhoto(bitmap);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show());

        // Writes the flag into mCarInfo and saves it with a fire-and-forget subscribe. It then
        // posts MonitorSingleCarEvent so that other screens see the change.
        cb_favorite.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mCarInfo.setStarCar(isChecked);
            CarRepository.getInstance().updateCar_Completable(mCarInfo).subscribe();
            EventBus.getDefault().post(new MonitorSingleCarEvent(mCarInfo));
        });

        // The tag holds the phone number set when the driver rows were filled. An empty tag shows
        // a message dialog; otherwise a dial intent opens the dialer with the number filled in.
        iv_driver_telephone.setOnClickListener(v -> {
            if (ObjectUtils.isEmpty(iv_driver_telephone.getTag())) {
                DialogHelper.showMessageDialog("驾驶员电话为空！");
            } else {
                ActivityUtils.startActivity(IntentUtils.getDialIntent((String) iv_driver_telephone.getTag()));
            }
        });

        // ContactsActivity receives the car and slot index 0, meaning the main driver. The picked
        // name and phone come back in onActivityResult under REQUEST_EDIT_DRIVER_1.
        iv_edit_driver.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ContactsActivity.class);
            intent.putExtra("Object", mCarInfo);
            intent.putExtra("Int", 0);
            startActivityForResult(intent, REQUEST_EDIT_DRIVER_1);
        });

        iv_driver_telephone2.setOnClickListener(v -> {
            if (ObjectUtils.isEmpty(iv_driver_telephone2.getTag())) {
                DialogHelper.showMessageDialog("驾驶员电话为空！");
            } else {
                ActivityUtils.startActivity(IntentUtils.getDialIntent((String) iv_driver_telephone2.getTag()));
            }
        });

        // The same flow as the first driver, but with slot index 1 and REQUEST_EDIT_DRIVER_2,
        // which targets the driver flagged "NO".
        iv_edit_driver2.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ContactsActivity.class);
            intent.putExtra("Object", mCarInfo);
            intent.putExtra("Int", 1);
            startActivityForResult(intent, REQUEST_EDIT_DRIVER_2);
        });

        // The picker receives the car id under "Int" and the company id under "tag". The chosen
        // model returns under REQUEST_EDIT_CAR_MODEL.
        iv_edit_car_model.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), CarModelActivity.class);
            intent.putExtra("Int", mCarInfo.getCarId());
            intent.putExtra("tag", mCarInfo.getCompanyId());
            startActivityForResult(intent, REQUEST_EDIT_CAR_MODEL);
        });

        // Tapping the address asks the hosting activity to switch to its page at index 1.
        tv_address.setOnClickListener(v -> {
            CarDetailInfoActivity mContext = (CarDetailInfoActivity) getActivity();
            if (mContext == null || mContext.isFinishing()) { return; }
            mContext.switchFragment(1);
        });

        // The checked state is flipped by hand on each tap. When checked, the text shows the ACC
        // time length; otherwise it shows the ACC time. updateGPSInfoUi reads the same state, so a
        // new fix keeps whichever form the user picked.
        cb_acc_time.setOnClickListener(v -> {
            if (mGpsInfo == null) { return; }
            cb_acc_time.setChecked(!cb_acc_time.isChecked());
            cb_acc_time.setText(cb_acc_time.isChecked() ? CyroTiaUtils.getAccTimeLength(mGpsInfo) : CyroTiaUtils.getAccTime(mGpsInfo));
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // PILL corner size makes the photo fully rounded. This runs before the argument checks, so
        // the shape applies even when no car is passed.
        iv_car_photo.setShapeAppearanceModel(ShapeAppearanceModel.builder().setAllCornerSizes(ShapeAppearanceModel.PILL).build());

        Bundle data = getArguments();
        // With no arguments or no car, the method returns early. No fields are filled and no fix
        // is requested.
        if (data == null) { return; }
        mCarInfo = data.getParcelable("Object");
        if (mCarInfo == null) { return; }

        Glide.with(this)
                .load(CyroTiaUtils.getCarPhoto(mCarInfo))
                .placeholder(R.drawable.ic_car_photo)
                .error(R.drawable.ic_car_photo)
                .into(iv_car_photo);
        tv_car_number.setText(mCarInfo.getCarBrand());
        tv_self_number.setText(mCarInfo.getSelfNum());
        // A 19-character value in the form "yyyy-MM-dd HH:mm:ss" is cut to its first 10
        // characters, "yyyy-MM-dd". Values of any other length are shown as they are.
        tv_service_date.setText(mCarInfo.getServiceDate().length() == 19 ? mCarInfo.getServiceDate().substring(0, 10) : mCarInfo.getServiceDate());
        tv_dept.setText(mCarInfo.getDept().getValue());
        // When the department text comes out empty, the enterprise name is shown instead.
        if (TextUtils.isEmpty(tv_dept.getText())) { tv_dept.setText(mCarInfo.getEnterprise().getValue()); }

        cb_favorite.setChecked(mCarInfo.getStarCar());
        tv_car_model.setText(mCarInfo.getModel());

        // This applies the same YES/NO driver mapping as lazyLoad, using the data passed in the
        // arguments so the rows show before the fetch returns.
        for (CarDriverInfo driver : mCarInfo.getDrivers()) {
            if (driver.isMain().equals("YES")) {
                tv_driver_name.setText(driver.getPersonName());
                iv_driver_telephone.setVisibility(TextUtils.isEmpty(driver.getPersonPhone()) ? View.GONE : View.VISIBLE);
                iv_driver_telephone.setTag(driver.getPersonPhone());
            }

            if (driver.isMain().equals("NO")) {
                tv_driver_name2.setText(driver.getPersonName());
                iv_driver_telephone2.setVisibility(TextUtils.isEmpty(driver.getPersonPhone()) ? View.GONE : View.VISIBLE);
                iv_driver_telephone2.setTag(driver.getPersonPhone());
            }
        }

        //是否有变更权限
        if (DataRegisterUtils.getMenuPermit().contains("XGCL")) {
            // The three edit icons are shown only when the permission list contains this code;
            // otherwise they keep their layout visibility. The photo dialog's edit switch follows
            // iv_edit_driver as well.
            iv_edit_car_model.setVisibility(View.VISIBLE);
            iv_edit_driver.setVisibility(View.VISIBLE);
            iv_edit_driver2.setVisibility(View.VISIBLE);
        }

        // Loads the stored fix for this car's soid. Its result goes through updateGPSInfoUi, the
        // same path used by live GPS events.
        CarRepository.getInstance().getGPSBySoId_Single(mCarInfo.getSoid())
                .to(RxLife.toMain(this))
                .subscribe(packInfo -> updateGPSInfoUi(packInfo));
    }

    /**
     * 更新单条位置信息
     */
    private void updateGPSInfoUi(PackInfo gpsInfo) {
        // A null fix is swapped for an empty PackInfo, so every helper below receives an object.
        // It also means mGpsInfo is non-null after the first call.
        if (gpsInfo == null) { gpsInfo =  new PackInfo();}
        mGpsInfo = gpsInfo;

        // The status icon depends on both the car and the fix.
        iv_car_status.setImageResource(CyroTiaUtils.getCarRunningStatusIcon(mCarInfo, gpsInfo));
        tv_address.setText(gpsInfo.getAddress());
        tv_update_time.setText(CyroTiaUtils.intTimeToString(gpsInfo.getGpstime()));

        tv_acc_status.setText(CyroTiaUtils.getAccStatusStr(gpsInfo));
        // Follows the toggle state set by the cb_acc_time tap handler.
        cb_acc_time.setText(cb_acc_time.isChecked() ? CyroTiaUtils.getAccTimeLength(gpsInfo) : CyroTiaUtils.getAccTime(gpsInfo));
        tv_speed.setText(CyroTiaUtils.getCarRunningStatusStrBySpeed(gpsInfo));
        tv_direction.setText(CyroTiaUtils.getDirectionStr(gpsInfo));

        // The heading arrow is shown only while the car is RUNNING, rotated by the direction value
        // in degrees. In any other state it is hidden.
        if (CyroTiaUtils.getCarRunningStatus(gpsInfo) == CyroTiaUtils.RUNNING) {
            iv_direction.setVisibility(View.VISIBLE);
            iv_direction.setRotation(CyroTiaUtils.getDirection(gpsInfo));
        } else {
            iv_direction.setVisibility(View.GONE);
        }

        tv_temperature.setText(CyroTiaUtils.getTemperature(gpsInfo));
        tv_oil.setText(OilHelper.calculateOil(gpsInfo, mCarInfo));
        // Both mileage helpers return a number that gets "km" appended. For example, 12.5 is shown
        // as "12.5km".
        tv_today_mileage.setText(String.format("%skm", CyroTiaUtils.getDayDis(gpsInfo)));
        tv_total_mileage.setText(String.format("%skm", CyroTiaUtils.getAllDis(gpsInfo)));

        // The cargo-time row is hidden when the formatted time is empty; otherwise it shows that
        // formatted time.
        if (TextUtils.isEmpty(CyroTiaUtils.intTimeToString(gpsInfo.getLastFTime()))) {
            tr_cargo_time.setVisibility(View.GONE);
        } else {
            tr_cargo_time.setVisibility(View.VISIBLE);
            tv_cargo_time.setText(CyroTiaUtils.intTimeToString(gpsInfo.getLastFTime()));
        }

        //解析车门信号状态
        CarDetailInfoActivity mContext = (CarDetailInfoActivity) getActivity();
        // The activity's door flag counts only while the activity is alive; otherwise it is
        // treated as false.
        boolean doorStatus = false;
        if (mContext != null && !mContext.isFinishing()) {
            doorStatus = mContext.mDoorStatus;
        }
        String mcStatus = CyroTiaUtils.getZFZStatus(gpsInfo);
        String doorStatus2 = CyroTiaUtils.getDoorClose(gpsInfo);
        // Door state is shown when either getDoorClose returns text or the activity flag is set.
        // It reads "开门" if either the MC status or doorStatus2 says so, and "关门" otherwise. For
        // example, a mcStatus of "A" with an open door gives "A、开门", while a mcStatus of "--"
        // gives just "开门".
        if (!TextUtils.isEmpty(doorStatus2) || doorStatus) {
            String doorStatusStr = CyroTiaUtils.getMCStatus(gpsInfo);
            if (doorStatusStr.equals("开门") || "开门".equals(doorStatus2)) {
                doorStatusStr = "开门";
            } else {
                doorStatusStr = "关门";
            }
            if (!mcStatus.equals("--")) {
                tv_other_status.setText(String.format("%s、%s", mcStatus, doorStatusStr));
            } else {
                tv_other_status.setText(doorStatusStr);
            }
        } else {
            // Without any door information, only the mcStatus text is shown.
            tv_other_status.setText(mcStatus);
        }
    }

    @Override
    protected void findViews(View v) {
        // Binds every view field. This must run before initViews and bindListener, since both of
        // them use these fields.
        mRefreshLayout = v.findViewById(R.id.refreshLayout);

        iv_car_photo = v.findViewById(R.id.iv_car_photo);
        iv_car_status = v.findViewById(R.id.iv_car_status);
        tv_car_number = v.findViewById(R.id.tv_car_number);
        tv_self_number = v.findViewById(R.id.tv_self_number);
        tv_service_date = v.findViewById(R.id.tv_service_date);
        tv_dept = v.findViewById(R.id.tv_dept);

        cb_favorite = v.findViewById(R.id.cb_favorite);
        tv_car_model = v.findViewById(R.id.tv_car_model);
        iv_edit_car_model = v.findViewById(R.id.iv_edit_car_model);
        tv_driver_name = v.findViewById(R.id.tv_driver_name);
        iv_driver_telephone = v.findViewById(R.id.iv_driver_telephone);
        iv_edit_driver = v.findViewById(R.id.iv_edit_driver);

        tv_driver_name2 = v.findViewById(R.id.tv_driver_name2);
        iv_driver_telephone2 = v.findViewById(R.id.iv_driver_telephone2);
        iv_edit_driver2 = v.findViewById(R.id.iv_edit_driver2);

        tv_update_time = v.findViewById(R.id.tv_update_time);
        tv_address = v.findViewById(R.id.tv_address);

        cb_signal_acc = v.findViewById(R.id.cb_signal_acc);
        cb_signal_brake = v.findViewById(R.id.cb_signal_brake);
        cb_signal_left = v.findViewById(R.id.cb_signal_left);
        cb_signal_right = v.findViewById(R.id.cb_signal_right);
        cb_signal_low_light = v.findViewById(R.id.cb_signal_low_light);
        cb_signal_high_light = v.findViewById(R.id.cb_signal_high_light);
        cb_signal_door = v.findViewById(R.id.cb_signal_door);

        tr_cargo_time = v.findViewById(R.id.tr_cargo_time);
        tv_cargo_time = v.findViewById(R.id.tv_cargo_time);

        tv_acc_status = v.findViewById(R.id.tv_acc_status);
        cb_acc_time = v.findViewById(R.id.cb_acc_time);
        tv_other_status = v.findViewById(R.id.tv_other_status);

        tv_speed = v.findViewById(R.id.tv_speed);
        tv_direction = v.findViewById(R.id.tv_direction);
        iv_direction = v.findViewById(R.id.iv_direction);
        tv_temperature = v.findViewById(R.id.tv_temperature);
        tv_oil = v.findViewById(R.id.tv_oil);

        tv_today_mileage = v.findViewById(R.id.tv_today_mileage);
        tv_total_mileage = v.findViewById(R.id.tv_total_mileage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result Intent leaves the car unchanged.
        if(resultCode != Activity.RESULT_OK || data == null) { return; }

        switch (requestCode) {
            case REQUEST_EDIT_DRIVER_1: {
                // The result array holds the name at index 0 and the phone at index 1. The first
                // driver flagged "YES" is updated in place and its GUID is cleared; the loop stops
                // after that driver.
                String[] result = data.getStringArrayExtra("String_Array");
                CarDriverInfo temp = null;
                for (CarDriverInfo driver : mCarInfo.getDrivers()) {
                    if (driver.isMain().equals("YES")) {
                        driver.setPersonName(result[0]);
                        driver.setPersonPhone(result[1]);
                        driver.setPersonGuid("");
                        temp = driver;
                        break;
                    }
                }

                // When no main driver exists, a new one is inserted at index 0 of the driver list.
                if (temp == null) {
                    temp = new CarDriverInfo();
                    temp.setMain("YES");
                    temp.setPersonName(result[0]);
                    temp.setPersonPhone(result[1]);
                    mCarInfo.getDrivers().add(0, temp);
                }

                tv_driver_name.setText(result[0]);
                iv_driver_telephone.setVisibility(TextUtils.isEmpty(result[1]) ? View.GONE : View.VISIBLE);
                iv_driver_telephone.setTag(result[1]);

                // The car is saved, then CarInfoRefreshEvent and ChangeDreiverEvent are posted so
                // listeners pick up the new main driver.
                CarRepository.getInstance().updateCar_Completable(mCarInfo).subscribe();
                EventBus.getDefault().post(new CarInfoRefreshEvent(mCarInfo));
                EventBus.getDefault().post(new ChangeDreiverEvent(mCarInfo));
            } break;

            // Mirrors the first case for the driver flagged "NO", but a newly created driver is
            // appended to the end of the list. This branch only saves the car and posts no events.
            case REQUEST_EDIT_DRIVER_2: {
                String[] result = data.getStringArrayExtra("String_Array");
                CarDriverInfo temp = null;
                for (CarDriverInfo driver : mCarInfo.getDrivers()) {
                    if (driver.isMain().equals("NO")) {
                        driver.setPersonName(result[0]);
                        driver.setPersonPhone(result[1]);
                        driver.setPersonGuid("");
                        temp = driver;
                        break;
                    }
                }

                if (temp == null) {
                    temp = new CarDriverInfo();
                    temp.setMain("NO");
                    temp.setPersonName(result[0]);
                    temp.setPersonPhone(result[1]);
                    mCarInfo.getDrivers().add(temp);
                }

                tv_driver_name2.setText(result[0]);
                iv_driver_telephone2.setVisibility(TextUtils.isEmpty(result[1]) ? View.GONE : View.VISIBLE);
                iv_driver_telephone2.setTag(result[1]);

                CarRepository.getInstance().updateCar_Completable(mCarInfo).subscribe();
            } break;

            case REQUEST_EDIT_CAR_MODEL: {
                // The chosen model name is returned under "String". It is written to the car,
                // shown, saved, and announced with CarInfoRefreshEvent.
                String result = data.getStringExtra("String");
                mCarInfo.setModel(result);
                tv_car_model.setText(result);
                CarRepository.getInstance().updateCar_Completable(mCarInfo).subscribe();
                EventBus.getDefault().post(new CarInfoRefreshEvent(mCarInfo));
            } break;

            default:
                break;
        }
    }

    /**
     * Converts the bitmap to an int array on the io scheduler, then uploads it on the main thread
     * as a DriverOperate of type 3 for this car. The loading state shown here is cleared either by
     * the callback's onFinish or by onError.
     */
    protected void saveCarPhoto(Bitmap result) {
        showLoading();

        Observable.create(new ObservableOnSubscribe<DreiverInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<DreiverInfo> emitter) throws Throwable {
                DreiverInfo mDriverInfo = new DreiverInfo();
                mDriverInfo.Photo = BitmapUtil.bitmapToIntArray(result);
                emitter.onNext(mDriverInfo);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TestObserver<DreiverInfo>() {
                    @Override
                    public void onNext(DreiverInfo dreiverInfo) {
                        super.onNext(dreiverInfo);

                        DriverOperate operate = new DriverOperate();
                        operate.OperateType = 3;
                        operate.CarID = mCarInfo.getCarId();

                        // On success, the server returns the new photo URL; an empty result shows
                        // a message dialog and changes nothing.
                        HttpUtils.saveCarDriver(mFragment, operate, dreiverInfo, new HttpResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                if (TextUtils.isEmpty(result)) {
                                    DialogHelper.showMessageDialog("服务器返回车辆头像为空");
                                } else {
                                    // Appending "&" and the current time in milliseconds makes the
                                    // URL unique. Glide then loads it fresh instead of reusing its
                                    // cached image for the old URL.
                                    mCarInfo.setPicUrl(result + "&" + System.currentTimeMillis());
                                    Glide.with(mFragment).load(CyroTiaUtils.getCarPhoto(mCarInfo)).placeholder(R.drawable.ic_car_photo).error(R.drawable.ic_car_photo).into(iv_car_photo);
                                    ToastUtils.showShort("图片上传成功");
                                    CarRepository.getInstance().updateCar_Completable(mCarInfo).subscribe();
                                    EventBus.getDefault().post(new CarInfoRefreshEvent(mCarInfo));
                                }
                            }

                            @Override
                            public void onFinish() {
                                hideLoading();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoading();
                        ToastUtils.showShort("图片上传失败");
                    }
                });
    }

    /**
     * Runs on the main thread, so updateGPSInfoUi can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGPSInfoRefreshEvent(GPSInfoRefreshEvent event) {
        // Only this car's single fix; the home screen's list-form refresh carries none.
        if (event.getGpsInfo() == null || mCarInfo == null || event.getGpsInfo().getSoid() != mCarInfo.getSoid()) { return; }
        updateGPSInfoUi(event.getGpsInfo());
    }

    /**
     * Each item's ModelCode selects one signal checkbox, which is checked when IsWork equals 1.
     * Codes not listed below are ignored. A null or empty list leaves every box as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTerminalStatusEvent(RefreshTerminalStatusEvent event) {
        List<TerminalCheckInfo> data = event.getData();
        if (!ObjectUtils.isEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                TerminalCheckInfo item = data.get(i);
                switch (item.ModelCode) {
                    case "ACCDate"://ACC
                        cb_signal_acc.setChecked(item.IsWork == 1);
                        break;

                    case "ZDDate"://刹车灯
                        cb_signal_brake.setChecked(item.IsWork == 1);
                        break;

                    case "JGDDate"://近光灯
                        cb_signal_low_light.setChecked(item.IsWork == 1);
                        break;

                    case "YGDDate"://远光灯
                        cb_signal_high_light.setChecked(item.IsWork == 1);
                        break;

                    // Drives the door-signal checkbox.
                    case "KAIGUANMEN":
                        cb_signal_door.setChecked(item.IsWork == 1);
                        break;

                    case "ZZXDate"://左转向灯
                        cb_signal_left.setChecked(item.IsWork == 1);
                        break;

                    case "YZXDate"://右转向灯
                        cb_signal_right.setChecked(item.IsWork == 1);
                        break;
                }
            }
        }
    }

    @Override
    protected int getMiddleLayout() {
        // The layout must contain every id that findViews looks up.
        return R.layout.fragment_car_info;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returns true because the fragment declares two @Subscribe handlers.
        return true;
    }
}
