/*
 * Lets the user choose a company car to start a maintenance or relocation service request. It
 * loads the company's cars with their GPS packets, indexes them in two maps, then asks the server
 * for each car's repair state and lists the result. A text field filters that list by plate
 * without reloading. Tapping a free, in-service car opens MaintainActivity or MovingActivity,
 * depending on the "String" extra, and closes this screen.
 */
package com.alrivel.cyrotia.activity.myinfo.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.data.CarAndPack;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.RepairCarInfo;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.LoginManager;
import com.alrivel.cyrotia.util.CyroTiaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarSeletedActivity extends CommonBarActivity {
    private EditText et_car_number;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<RepairCarInfo, BaseViewHolder> mAdapter;
    private List<RepairCarInfo> mRepairCarInfoList;

    /**
     * Keyed by each car's getCarBrand() value. The adapter and click handler look cars up by the
     * row's car number, so a row gets photo, self number and service state only when those two
     * strings are equal.
     */
    private Map<String, NewCarInfo> mCarMap = new HashMap<>();
    /**
     * GPS packets keyed by soid, which lets a car be matched to its packet through
     * NewCarInfo.getSoid().
     */
    private Map<Integer, PackInfo> mGPSMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findView must run first so the views exist, and initViews must come before bindListener,
        // which attaches a click listener to mAdapter. initData is asynchronous and fills the list
        // later.
        findView();
        initViews();
        initData();
        bindListener();
    }

    private void initViews() {
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mAdapter = new BaseQuickAdapter<RepairCarInfo, BaseViewHolder>(R.layout.item_car_selected) {
            private ShapeAppearanceModel mShapeAppearanceModel;

            {
                // One pill-shaped model built once per adapter and shared by every row's image,
                // instead of building one per bind.
                mShapeAppearanceModel = ShapeAppearanceModel.builder()
                        .setAllCornerSizes(ShapeAppearanceModel.PILL)
                        .build();
            }

            @Override
            protected void convert(BaseViewHolder helper, RepairCarInfo item) {
                ShapeableImageView imageView = helper.getView(R.id.iv_bus);
                imageView.setShapeAppearanceModel(mShapeAppearanceModel);

                // Either map lookup may miss; then imgUrl, selfNum and packInfo stay null and the
                // row still binds with defaults.
                NewCarInfo carInfo = mCarMap.get(item.getCarNumber());
                PackInfo packInfo = null;
                String imgUrl = null;
                String selfNum = null;
                if (carInfo != null) {
                    packInfo = mGPSMap.get(carInfo.getSoid());
                    imgUrl = carInfo.getPicUrl();
                    selfNum = carInfo.getSelfNum();
                }
                // With a null URL or a failed load, Glide shows ic_car_photo, so rows without a
                // matching car still get an image.
                Glide.with(imageView).load(imgUrl).placeholder(R.drawable.ic_car_photo).error(R.drawable.ic_car_photo).into(imageView);

                // The "not in service" tag appears only for a known car that isService rejects. An
                // isRepair of "1" shows the repair tag and a transparent white background, so rows
                // already under repair look faded.
                helper.setImageResource(R.id.iv_car_status, CyroTiaUtils.getCarRunningStatusIcon(carInfo, packInfo))
                        .setText(R.id.tv_car_number, item.getCarNumber())
                        .setText(R.id.tv_self_number, selfNum)
                        .setVisible(R.id.tv_is_service, carInfo != null && !CyroTiaUtils.isService(carInfo))
                        .setVisible(R.id.tv_is_baoxiu, "1".equals(item.getIsRepair()))
                        .setBackgroundColor(R.id.view, ContextCompat.getColor(mActivity, "1".equals(item.getIsRepair()) ? R.color.white_transparent : R.color.white));
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle, so the callback does not run after the screen is destroyed.
        CarRepository.getInstance().getCompanyCarAndGPS_Observable(LoginManager.INSTANCE.getCompany().getKey())
                .to(RxLife.toMain(this))
                .subscribe(carAndPacks -> {
                    // Without any cars there is nothing to pick, so the dialog's button closes the
                    // screen.
                    if (ObjectUtils.isEmpty(carAndPacks)) {
                        DialogHelper.getMessageDialog("没有可用的车辆！", (dialog, which) -> finish())
                                .show();
                        return;
                    }

                    for (CarAndPack carAndPack : carAndPacks) {
                        // Duplicate keys overwrite, so if two cars share a getCarBrand() value,
                        // only the last one is kept and only one key is sent below.
                        mCarMap.put(carAndPack.getNewCarInfo().getCarBrand(), carAndPack.getNewCarInfo());
                        if (carAndPack.getPackInfo() != null) {
                            mGPSMap.put(carAndPack.getPackInfo().getSoid(), carAndPack.getPackInfo());
                        }
                    }

                    showLoading();
                    // The server gets the map's keys and returns one RepairCarInfo per car, which
                    // becomes the list's data source.
                    HttpUtils.getCarIsRepair(mActivity, new ArrayList<>(mCarMap.keySet()), new HttpResultCallback<List<RepairCarInfo>>() {
                        @Override
                        public void onSuccess(List<RepairCarInfo> repairCarInfos) {
                            // An empty reply is handled like having no cars, and the screen is
                            // closed from the dialog.
                            if (ObjectUtils.isEmpty(repairCarInfos)) {
                                DialogHelper.getMessageDialog("没有可用的车辆！", (dialog, which) -> finish())
                                        .show();
                                return;
                            }

                            // Kept as the unfiltered source so the text filter can always start
                            // again from the full list.
                            mRepairCarInfoList = repairCarInfos;

                            mAdapter.setNewData(mRepairCarInfoList);
                        }

                        @Override
                        public void onFinish() {
                            hideLoading();
                        }
                    });
                });
    }

    @Override
    protected String getToolBarTitle() {
        return "选择车辆";
    }

    private void bindListener() {
        et_car_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the server reply arrives does nothing, because there is no list to
                // filter yet.
                if (ObjectUtils.isEmpty(mRepairCarInfoList)) {
                    return;
                }

                // Clearing the field restores the full list.
                if (TextUtils.isEmpty(s)) {
                    mAdapter.setNewData(mRepairCarInfoList);
                } else {
                    List<RepairCarInfo> repairCarInfoList = new ArrayList<>();
                    for (RepairCarInfo repairCarInfo : mRepairCarInfoList) {
                        // Case-insensitive substring match. For example, typing "ab" keeps "XAB12"
                        // and drops "XY34".
                        if (repairCarInfo.getCarNumber().toLowerCase().contains(s.toString().toLowerCase())) {
                            repairCarInfoList.add(repairCarInfo);
                        }
                    }
                    mAdapter.setNewData(repairCarInfoList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            RepairCarInfo repairCarInfo = (RepairCarInfo) adapter.getItem(position);
            if (repairCarInfo == null) {
                return;
            }

            // Any isRepair value other than "0", including null, counts as already in service and
            // blocks the choice.
            if (!"0".equals(repairCarInfo.getIsRepair())) {
                DialogHelper.showMessageDialog("车辆【" + repairCarInfo.getCarNumber() + "】已在服务中！");
                return;
            }

            NewCarInfo newCarInfo = mCarMap.get(repairCarInfo.getCarNumber());
            // A car with no match in mCarMap is let through; only a known car that isService
            // rejects is refused.
            if (newCarInfo != null && !CyroTiaUtils.isService(newCarInfo)) {
                DialogHelper.showMessageDialog("欠费停机车辆不提供服务！");
                return;
            }

            if ("0".equals(repairCarInfo.getIsRepair())) {
                // Only "wh" or "yj" lead anywhere. Any other extra leaves the screen open with no
                // action, and the chosen plate is passed on as the "String" extra.
                if ("wh".equals(getIntent().getStringExtra("String"))) {
                    Intent intent = new Intent(mActivity, MaintainActivity.class);
                    intent.putExtra("String", repairCarInfo.getCarNumber());
                    startActivity(intent);
                    finish();
                } else if ("yj".equals(getIntent().getStringExtra("String"))) {
                    Intent intent = new Intent(mActivity, MovingActivity.class);
                    intent.putExtra("String", repairCarInfo.getCarNumber());
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void findView() {
        et_car_number = findViewById(R.id.et_car_number);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintain_car_seleted;
    }
}
