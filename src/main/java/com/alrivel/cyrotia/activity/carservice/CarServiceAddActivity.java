/*
 * Form screen that creates a new car-service request, or edits one passed in as a
 * VehicleServiceData under the "Object" extra. onCreate binds the views, builds the photo and
 * maintenance-record adapters and fills in edit data, then loads the repair-item list from the
 * server before wiring the listeners. The car and the repair items are picked in other activities;
 * their results come back through onActivityResult, which stores the car, queries its maintenance
 * records and rebuilds the chips. commit reads the chips, the description and the photo adapter
 * into a VehicleService and sends it with HttpUtils.vehicleServiceDeal. Chip ids are used as
 * repair item ids throughout.
 */
package com.alrivel.cyrotia.activity.carservice;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.carservice.fragment.CarServiceDetailActivity;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.BaseData;
import com.alrivel.cyrotia.entity.Data;
import com.alrivel.cyrotia.entity.PhotoData;
import com.alrivel.cyrotia.entity.VehicleCarBrand;
import com.alrivel.cyrotia.entity.VehicleQuery;
import com.alrivel.cyrotia.entity.VehicleService;
import com.alrivel.cyrotia.entity.VehicleServiceData;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.event.CarServiceApproveEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.GetVehicleServiceInfoResult;
import com.alrivel.cyrotia.util.BitmapUtil;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.GlideEngine;
import com.alrivel.cyrotia.util.ImageCropEngine;
import com.alrivel.cyrotia.util.LubanCompressEngine;
import com.alrivel.cyrotia.util.MeOnMediaEditIntercept;
import com.alrivel.cyrotia.util.PictureSelectorUtils;
import com.alrivel.cyrotia.util.SystemPermissionManagerKt;
import com.alrivel.cyrotia.util.UCropOptions;
import com.alrivel.cyrotia.util.ValueUtil;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarServiceAddActivity extends CommonBarActivity {

    private TextView tv_car_number;
    private ChipGroup cg_projects;
    private View view_select_project;
    private EditText et_description;
    private RecyclerView rv_photo;
    private BaseQuickAdapter<Photo, BaseViewHolder> mPhotoAdapter;
    private BaseQuickAdapter<String,BaseViewHolder> mMaintenanceRecordAdapter;
    private RecyclerView rv_maintenance_records;
    private Button btn_commit;

    /**
     * Non-null only in edit mode. It is set in initViews from the intent and decides in commit
     * between a create (OperType 1) and an edit (OperType 2).
     */
    private VehicleServiceData mServiceData;//编辑时传进来的
    /**
     * File GUIDs of server photos the user deleted. They are collected by the delete click and
     * sent as FileGUIDs only on an edit.
     */
    private List<String> mDeletePhotoKeys = new ArrayList<>();
    /**
     * Selectable repair items from the enum request. Each Data key is parsed as an int to become a
     * chip id. It stays null when the request returns nothing, and then project selection only
     * shows an error dialog.
     */
    private ArrayList<Data> mServiceProjectList;
    /**
     * Car chosen in CarServiceSelectActivity. A new request cannot be committed without it.
     */
    private NewCarInfo mCarInfo;

    private static final int REQUEST_SEARCH_CAR = 100;
    private static final int REQUEST_SELECT_PROJECT = 200;

    /**
     * initViews must run before bindListener, because the listeners are attached to mPhotoAdapter,
     * which initViews creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initViews();
        initData();
        bindListener();
    }

    /**
     * Requests enum group 8 and keeps the first returned group's entries as the repair item list.
     * The loading indicator is cleared in onFinish whether or not data arrived.
     */
    private void initData() {
        showLoading();
        HttpUtils.getEnums(this, new int[]{8}, new HttpResultCallback<List<BaseData>>() {
            @Override
            public void onSuccess(List<BaseData> data) {
                if(!ObjectUtils.isEmpty(data)) mServiceProjectList = data.get(0).getData();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void bindListener() {
        tv_car_number.setOnClickListener(v -> {
            ActivityUtils.startActivityForResult(this, CarServiceSelectActivity.class, REQUEST_SEARCH_CAR);
        });

        // Passes the ids of the chips already shown, so the selection screen can start from them,
        // together with the full list of items to choose from.
        view_select_project.setOnClickListener(v -> {
            if(ObjectUtils.isEmpty(mServiceProjectList)) {
                DialogHelper.showMessageDialog("没有获取到维修项目！");
                return;
            }
            ArrayList<Integer> addedItemList = new ArrayList<>();
            for (int i = 0; i < cg_projects.getChildCount(); i++) {
                Chip chip = (Chip) cg_projects.getChildAt(i);
                addedItemList.add(chip.getId());
            }
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("Integer_Array", addedItemList);
            bundle.putParcelableArrayList("Object", mServiceProjectList);
            ActivityUtils.startActivityForResult(bundle, mActivity, SelectServiceProjectActivity.class, REQUEST_SELECT_PROJECT);
        });

        // Only the camera tile reacts to a tap. It opens the image gallery with compress, crop and
        // edit engines, behind the permission wrapper.
        mPhotoAdapter.setOnItemClickListener((adapter, view, position) -> {
            Photo item = (Photo) adapter.getItem(position);
            if (item == null) return;
            if (item.isCamera) {
                UCrop.Options options = UCropOptions.build().builder();
                // The limit 4 minus the item count includes the camera tile. With only the tile
                // present, up to 3 images can be picked; with 2 photos plus the tile, 4 - 3 = 1.
                SystemPermissionManagerKt.setPermissions(PictureSelector.create(mActivity)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setCompressEngine(new LubanCompressEngine())
                                .setCropEngine(ImageCropEngine.build().setOptions(options))
                                .setEditMediaInterceptListener(MeOnMediaEditIntercept.build().setOptions(options))
                                .setMaxSelectNum(4 - adapter.getData().size()))
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                for (LocalMedia media : result) {
                                    String photoPath = PictureSelectorUtils.getPath(media);
                                    // New picks go in at index 0, so the camera tile stays last.
                                    // The Photo(String) constructor marks them for upload.
                                    mPhotoAdapter.addData(0, new Photo(photoPath));
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });
        // Deleting a photo that came from the server records its GUID for commit; a new local
        // photo has no GUID and is simply dropped. The overridden remove then restores the camera
        // tile when fewer than 3 items remain.
        mPhotoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    Photo item = (Photo) adapter.getItem(position);
                    if (item != null && !TextUtils.isEmpty(item.fileGuid)) {
                        mDeletePhotoKeys.add(item.fileGuid);
                    }
                    adapter.remove(position);
                }
            }
        });

        btn_commit.setOnClickListener(v -> commit());
    }

    /**
     * Checks run in this order: at least one repair item chip, then a car for a new request. An
     * edit skips the car check and reuses the record cloned from mServiceData.
     */
    private void commit() {
        if(cg_projects.getChildCount() <= 0) {
            DialogHelper.showMessageDialog("请选择需要维护的项目！");
            return;
        }
        VehicleService vehicle;
        if(mServiceData == null) {
            if (mCarInfo == null) {
                DialogHelper.showMessageDialog("请选择车辆！");
                return;
            }
            vehicle = new VehicleService();
            vehicle.OperType = 1;
            vehicle.BusinessType = 1;
        } else {
            // Cloning leaves mServiceData unchanged, so a failed request followed by a second
            // commit starts again from the original record.
            vehicle = CloneUtils.deepClone(mServiceData, VehicleServiceData.class);
            vehicle.OperType = 2;
            vehicle.FileGUIDs = mDeletePhotoKeys;//需要删除的图片
        }

        // Set only when a car was picked on this screen; on an edit the cloned record keeps its
        // own car fields.
        if(mCarInfo != null) {
            vehicle.CarBrands = new String[]{mCarInfo.getCarBrand()};
            vehicle.CarIDs = new int[]{mCarInfo.getCarId()};
        }

        //维修项目
        vehicle.RepairItemsID = new ArrayList<>();
        vehicle.RepairItems = new ArrayList<>();
        // Both lists are rebuilt from the chips in their displayed order, so RepairItemsID and
        // RepairItems stay index-aligned.
        for (int i = 0; i < cg_projects.getChildCount(); i++) {
            Chip chip = (Chip) cg_projects.getChildAt(i);
            vehicle.RepairItemsID.add(chip.getId());
            vehicle.RepairItems.add(chip.getText().toString());
        }

        vehicle.ApplyExplain = et_description.getText().toString();

        //新增的图片转为base64上传
        vehicle.Photos = new ArrayList<>();
        // Server photos and the camera tile have isUpload false and are skipped; only files picked
        // on this screen are decoded and encoded.
        for(Photo photo : mPhotoAdapter.getData()) {
            if(photo.isUpload) {
                PhotoData photoData = new PhotoData();
                photoData.Data = BitmapUtil.bitmapToBase64(BitmapFactory.decodeFile(photo.path));
                vehicle.Photos.add(photoData);
            }
        }

        showLoading();
        HttpUtils.vehicleServiceDeal(this, vehicle, new HttpResultCallback<String>() {
            @Override
            public void onSuccess(String message) {
                // After an edit, the detail screen is closed and a CarServiceApproveEvent(1) is
                // posted. In both modes the activity finishes when the message dialog is
                // dismissed, and a fixed text is shown if the server message is empty.
                if(vehicle.OperType == 2) {
                    ActivityUtils.finishActivity(CarServiceDetailActivity.class);
                    EventBus.getDefault().post(new CarServiceApproveEvent(1));
                }
                DialogHelper.showMessageDialog(TextUtils.isEmpty(message) ? "申请已提交！" : message, false, (dialog, which) -> {
                    CarServiceAddActivity.this.finish();
                });
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void initViews() {
        // Photo list in which the camera tile is a pseudo-item. The overridden addData and remove
        // keep the tile present while fewer than 3 photos exist, and drop it once a fourth item
        // appears.
        mPhotoAdapter = new BaseQuickAdapter<Photo, BaseViewHolder>(R.layout.item_car_service_photo) {
            @Override
            protected void convert(BaseViewHolder helper, Photo item) {
                // The camera tile has no delete button and shows the system camera icon instead of
                // a file.
                helper.setVisible(R.id.iv_delete, !item.isCamera);
                ImageView iv_photo = helper.getView(R.id.iv_photo);
                Glide.with(iv_photo)
                        .load(item.isCamera ? android.R.drawable.ic_menu_camera :item.path)
                        .placeholder(R.drawable.ps_image_placeholder)
                        .into(iv_photo);
            }

            @Override
            public void addData(int position, Photo data) {
                super.addData(position, data);
                // Trace: [p1, p2, camera] plus a new p3 at index 0 gives size 4. The camera tile
                // is removed, leaving three photos and no tile for adding more.
                if (getData().size() > 3) {
                    for (int i = 0; i < getData().size(); i++) {
                        if (getData().get(i).isCamera) remove(i);
                    }
                }
            }

            @Override
            public void remove(int position) {
                super.remove(position);
                // Removing from [p1, p2, p3] leaves 2 items with no tile, so a tile is appended.
                // Removing from [p1, p2, camera] leaves [p2, camera], and nothing is added.
                if (getData().size() < 3) {
                    boolean hasCamera = false;
                    for (Photo photo : getData()) {
                        if (photo.isCamera) {
                            hasCamera = true;
                            break;
                        }
                    }
                    // This is the single-argument addData, which this class does not override, so
                    // the tile goes to the end without the size check.
                    if (!hasCamera) mPhotoAdapter.addData(new Photo(true));
                }
            }
        };
        mPhotoAdapter.addChildClickViewIds(R.id.iv_delete);
        rv_photo.setAdapter(mPhotoAdapter);

        // Shows a header line followed by one line per record. Position 0 is the header and is
        // drawn in the lighter gray.
        mMaintenanceRecordAdapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_spinner_dropdown_item) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item)
                    .setTextColor(android.R.id.text1, ContextCompat.getColor(mActivity,
                            helper.getLayoutPosition() == 0 ? R.color.gray_light : R.color.gray_deep));
            }
        };
        rv_maintenance_records.setAdapter(mMaintenanceRecordAdapter);

        // In edit mode the car is fixed, so the picker is disabled and its icon removed. The
        // chips, description and photos are then filled in from the record.
        mServiceData = (VehicleServiceData) getIntent().getSerializableExtra("Object");
        if (mServiceData != null) {
            tv_car_number.setEnabled(false);
            tv_car_number.setCompoundDrawables(null, null, null, null);
            tv_car_number.setText(ValueUtil.toString(mServiceData.CarBrands));
            if(!ObjectUtils.isEmpty(mServiceData.RepairItemsID)) {
                for(int i = 0; i < mServiceData.RepairItemsID.size(); i++) {
                    String item = "";
                    // RepairItems may be shorter than RepairItemsID. A failed lookup leaves the
                    // name empty, and addChip then shows the id instead.
                    try {
                        item = mServiceData.RepairItems.get(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    addChip(mServiceData.RepairItemsID.get(i), item);
                }
            }
            et_description.setText(mServiceData.ApplyExplain);
            if (!ObjectUtils.isEmpty(mServiceData.FilePaths)) {
                ArrayList<Photo> list = new ArrayList<>();
                // Existing photos carry their server GUID and are not marked for upload.
                for(VehicleService.PhotoFile p : mServiceData.FilePaths) list.add(new Photo(p));
                mPhotoAdapter.setNewData(list);
            }
        }

        // Adds the camera tile only when there is room. For example, an edit with 3 existing
        // photos gets no tile.
        if(mPhotoAdapter.getData().size() < 3) {
            mPhotoAdapter.addData(new Photo(true));
        }
    }

    /**
     * The chip id is the repair item id, which commit and the project picker read back. Closing a
     * chip removes it from the group, so it is no longer submitted.
     */
    private void addChip(int id, String name) {
        Chip chip = new Chip(mActivity);
        chip.setCloseIconVisible(true);
        chip.setOnCloseIconClickListener(v -> {
            cg_projects.removeView(v);
        });
        chip.setId(id);
        chip.setText(TextUtils.isEmpty(name) ? String.valueOf(id) : name);
        cg_projects.addView(chip);
    }

    private void findViews() {
        tv_car_number = findViewById(R.id.tv_car_number);
        cg_projects = findViewById(R.id.cg_projects);
        view_select_project = findViewById(R.id.view_select_project);
        et_description = findViewById(R.id.et_description);
        rv_photo = findViewById(R.id.recyclerView);
        rv_maintenance_records = findViewById(R.id.rv_maintenance_records);
        btn_commit = findViewById(R.id.btn_commit);
    }

    @Override
    protected String getToolBarTitle() {
        return "车务新增";
    }

    /**
     * Cancelled results are ignored, leaving the current car and chips unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SEARCH_CAR:
                // Old records are cleared before the query, so the previous car's list is not
                // shown while the new one loads.
                mCarInfo = data.getParcelableExtra("Object");
                tv_car_number.setText(mCarInfo.getCarBrand());
                mMaintenanceRecordAdapter.setNewData(null);
                queryMaintenanceRecords(mCarInfo);
                break;
            case REQUEST_SELECT_PROJECT:
                ArrayList<Integer> integerArray = data.getIntegerArrayListExtra("Integer_Array");
                LogUtils.d(integerArray);

                // Chips are rebuilt in the order of mServiceProjectList, not in selection order.
                // For example, keys "3", "5", "7" with a result of [7, 3] give chips 3 then 7. An
                // empty result clears all chips.
                cg_projects.removeAllViews();
                if(ObjectUtils.isEmpty(integerArray)) break;
                if(ObjectUtils.isEmpty(mServiceProjectList)) break;
                for (int i = 0; i < mServiceProjectList.size(); i++) {
                    Data item = mServiceProjectList.get(i);
                    if (integerArray.contains(Integer.parseInt(item.getKey()))) {
                        addChip(Integer.parseInt(item.getKey()), item.getValue());
                    }
                }
                break;
        }
    }

    /**
     * Requests OperType 3 for the single chosen car and lists the first result's CarBrandTime
     * entries. With no records the list is set empty, so no header is shown.
     */
    private void queryMaintenanceRecords(NewCarInfo carInfo) {
        showLoading();
        VehicleQuery query = new VehicleQuery();
        query.OperType = 3;
        query.CarIDs = Collections.singletonList(carInfo.getCarId());
        HttpUtils.getVehicleServiceInfo(this, query, new HttpResultCallback<GetVehicleServiceInfoResult>() {
            @Override
            public void onSuccess(GetVehicleServiceInfoResult result) {
                ArrayList<String> list = new ArrayList<>();
                if(!ObjectUtils.isEmpty(result.list)) {
                    List<VehicleCarBrand> records = result.list.get(0).CarBrandTime;
                    if(!ObjectUtils.isEmpty(records)) {
                        list.add("维修记录");
                        for(VehicleCarBrand brand : records) {
                            // Each line is the last repair time, followed by the repair person
                            // only when that field is non-empty.
                            list.add(brand.LastRepairTime + (TextUtils.isEmpty(brand.RepairPerson) ? "" : ("  送修人-" + brand.RepairPerson)));
                        }
                    }
                }
                mMaintenanceRecordAdapter.setNewData(list);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_service_add;
    }

    /**
     * One item in the photo grid, in one of three forms: the camera tile; a newly picked local
     * file (isUpload set, no GUID); or a photo already on the server (path and GUID, not uploaded
     * again).
     */
    private static class Photo {
        String path;
        String fileGuid;//已上传的图片都有此属性
        boolean isUpload;//是否是新增的，如果是新增的，需要上传到服务器上
        boolean isCamera;

        public Photo(boolean isCamera) {
            this.isCamera = isCamera;
        }

        public Photo(String path) {
            this.path = path;
            isUpload = true;
        }

        public Photo(VehicleService.PhotoFile f) {
            this.path = f.FilePath;
            this.fileGuid = f.FileGUID;
        }
    }
}
