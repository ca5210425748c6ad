/*
 * Shows one vehicle repair application and lets the user delete, edit or approve it. The record
 * arrives as the serializable "Object" extra, is drawn at once by refreshUi, then replaced by the
 * server's detail copy fetched with OperType 2 and drawn again. Which buttons appear, and the
 * approve label, come from the record status and the menu permission codes from DataRegisterUtils.
 * Delete and approve send a deep clone of the record through vehicleServiceDeal, which on success
 * posts CarServiceApproveEvent so the list fragments reload, then closes the screen.
 */
package com.alrivel.cyrotia.activity.carservice.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.carservice.CarServiceAddActivity;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.VehicleCarBrand;
import com.alrivel.cyrotia.entity.VehicleQuery;
import com.alrivel.cyrotia.entity.VehicleService;
import com.alrivel.cyrotia.entity.VehicleServiceData;
import com.alrivel.cyrotia.event.CarServiceApproveEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.GetVehicleServiceInfoResult;
import com.alrivel.cyrotia.util.DataRegisterUtils;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.GlideEngine;
import com.alrivel.cyrotia.util.ValueUtil;
import com.alrivel.cyrotia.view.CarServiceApproveDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarServiceDetailActivity extends CommonBarActivity {
    /**
     * The record being shown; it starts as the intent extra and is replaced by the fetched detail,
     * so it must not be null before initViews and initData run.
     */
    private VehicleServiceData mData;
    private TextView tv_status, tv_car_number, tv_last_time, tv_project, tv_description;
    private RecyclerView rv_photo, rv_operation_logs, rv_repair_logs;
    private BaseQuickAdapter<VehicleService.PhotoFile, BaseViewHolder> mPhotoAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> mOperationLogsAdapter, mRepairLogsAdapter;
    private Button btn_delete, btn_modify, btn_approve;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_service_detail;
    }

    @Override
    protected String getToolBarTitle() {
        return "维护申请";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initViews and its early refreshUi touch them, and mData must
        // be read before initData uses its Key.
        findViews();
        mData = (VehicleServiceData) getIntent().getSerializableExtra("Object");
        initViews();
        initData();
        bindListener();
    }

    /**
     * Fetches the full record by Key with OperType 2 and keeps only the first list item; if the
     * response or its list is empty, a message dialog is shown and the intent copy stays on
     * screen. Loading is hidden in onFinish whatever the outcome.
     */
    private void initData() {
        showLoading();
        VehicleQuery query = new VehicleQuery();
        query.Key = mData.Key;
        query.OperType = 2;
        HttpUtils.getVehicleServiceInfo(this, query, new HttpResultCallback<GetVehicleServiceInfoResult>() {
            @Override
            public void onSuccess(GetVehicleServiceInfoResult respData) {
                if (ObjectUtils.isEmpty(respData) || ObjectUtils.isEmpty(respData.list)) {
                    DialogHelper.showMessageDialog("服务器未返回审批详情数据！");
                    return;
                }
                mData = respData.list.get(0);
                refreshUi();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void bindListener() {
        // Each tap previews all photos, not just the tapped one: the adapter's items become
        // LocalMedia paths in order and the preview opens at the tapped position, with delete
        // doing nothing and long-press download returning false.
        mPhotoAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArrayList<LocalMedia> list = new ArrayList<>();
            for (VehicleService.PhotoFile photoFile : mPhotoAdapter.getData()) {
                LocalMedia media = new LocalMedia();
                media.setPath(photoFile.FilePath);
                list.add(media);
            }
            PictureSelector.create(mActivity).openPreview().setImageEngine(GlideEngine.createGlideEngine())
                    .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                        @Override
                        public void onPreviewDelete(int position) {
                        }

                        @Override
                        public boolean onLongPressDownload(Context context, LocalMedia media) {
                            return false;
                        }
                    })
                    .startActivityPreview(position, false, list);
        });
        btn_delete.setOnClickListener(v -> {
            DialogHelper.showMessageDialog("是否删除审批申请？", (dialog, which) -> {
                // The clone keeps mData untouched, so setting OperType 3 on the copy never leaks
                // into what the screen shows or what modify passes on.
                VehicleServiceData service = CloneUtils.deepClone(mData, VehicleServiceData.class);
                service.OperType = 3;
                vehicleServiceDeal(service);
            });
        });
        btn_modify.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Passes the current mData, which is the fetched detail once initData has succeeded.
            bundle.putSerializable("Object", mData);
            ActivityUtils.startActivity(bundle, CarServiceAddActivity.class);
        });
        btn_approve.setOnClickListener(v -> {
            new CarServiceApproveDialog(this).setOnCommitListener((status, note) -> {
                // A status of 0 from the dialog means no permission, so no request is sent.
                if (status == 0) {
                    ToastUtils.showShort("无操作权限");
                    return;
                }
                VehicleServiceData service = CloneUtils.deepClone(mData, VehicleServiceData.class);
                service.OperType = 4;
                service.Status = status;
                service.ApprovalNote = note;
                vehicleServiceDeal(service);
            }).show();
        });
    }

    /**
     * On success it always posts status 1 so the pending list reloads; an approval also posts its
     * new status so that list reloads too, e.g. approving to status 2 posts 1 then 2. The server
     * text is toasted if present, else a fixed message, and the screen finishes.
     */
    private void vehicleServiceDeal(VehicleServiceData service) {
        showLoading();
        HttpUtils.vehicleServiceDeal(this, service, new HttpResultCallback<String>() {
            @Override
            public void onSuccess(String respData) {

                EventBus.getDefault().post(new CarServiceApproveEvent(1));

                if (service.OperType == 3) {
                    //删除申请
                    ToastUtils.showShort(TextUtils.isEmpty(respData) ? "维修申请已删除" : respData);
                } else if (service.OperType == 4) {
                    //审批维修申请
                    EventBus.getDefault().post(new CarServiceApproveEvent(service.Status));
                    ToastUtils.showShort(TextUtils.isEmpty(respData) ? "维修申请已审批" : respData);
                }
                finish();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void refreshUi() {
        // Approve is shown for status 1 to holders of either approval code, for status 4 only to
        // holders of CWAPPLY, and hidden for any other status.
        switch (mData.Status) {
            case 1:
                btn_approve.setVisibility(DataRegisterUtils.getMenuPermit().contains("CWAPPLY") || DataRegisterUtils.getMenuPermit().contains("CWEXAMINE") ? View.VISIBLE : View.GONE);
                break;
            case 4:
                btn_approve.setVisibility(DataRegisterUtils.getMenuPermit().contains("CWAPPLY") ? View.VISIBLE : View.GONE);
                break;
            default:
                btn_approve.setVisibility(View.GONE);
                break;
        }
        // Edit and delete are offered only while the record is at status 1 and the matching
        // permission code is held.
        btn_modify.setVisibility(mData.Status == 1 && DataRegisterUtils.getMenuPermit().contains("CWUPDATE") ? View.VISIBLE : View.GONE);
        btn_delete.setVisibility(mData.Status == 1 && DataRegisterUtils.getMenuPermit().contains("CWDEL") ? View.VISIBLE : View.GONE);
        tv_status.setText(mData.getStatusStr());
        tv_car_number.setText(ValueUtil.toString(mData.CarBrands));
        // The last repair time is wrapped in parentheses only when present; otherwise the label is
        // cleared.
        tv_last_time.setText(TextUtils.isEmpty(mData.LastRepairTime) ? "" : "(上次维修 " + mData.LastRepairTime + ")");
        tv_project.setText(ValueUtil.toString(mData.RepairItems));
        tv_description.setText(mData.ApplyExplain);

        rv_photo.setVisibility(ObjectUtils.isEmpty(mData.FilePaths) ? View.GONE : View.VISIBLE);
        mPhotoAdapter.setList(mData.FilePaths);
        List<String> logs = new ArrayList<>();
        // The application line always comes first; an approval line follows only when ApprovalTime
        // is set, with the note appended when present.
        logs.add(mData.ApplyTime + " 申请-" + mData.ApplyPerson);
        if (!TextUtils.isEmpty(mData.ApprovalTime)) {
            logs.add(mData.ApprovalTime + " " + mData.getStatusStr() + "-" + mData.Approver + " " + (TextUtils.isEmpty(mData.ApprovalNote) ? "" : mData.ApprovalNote));
        }
        mOperationLogsAdapter.setList(logs);
        logs = new ArrayList<>();
        if (mData.CarBrandTime != null) {
            // at most three recent repair records
            for (VehicleCarBrand carBrandTime : mData.CarBrandTime) {
                // Entries whose time and repair person are both null or empty are skipped, and
                // once three lines are collected the rest are ignored; e.g. four entries where the
                // second has neither field give lines from the first, third and fourth. A null
                // field prints as an empty string.
                if (logs.size() < 3 && ((carBrandTime.LastRepairTime != null && !TextUtils.isEmpty(carBrandTime.LastRepairTime)) || (carBrandTime.RepairPerson != null && !TextUtils.isEmpty(carBrandTime.RepairPerson)))) {
                    logs.add((carBrandTime.LastRepairTime == null ? "" : carBrandTime.LastRepairTime) + "       " + "送修人-" + (carBrandTime.RepairPerson == null ? "" : carBrandTime.RepairPerson));
                }
            }
        }
        mRepairLogsAdapter.setList(logs);
        // The whole vehicle section is hidden when no repair line was produced.
        findViewById(R.id.ll_vehicle).setVisibility(logs.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void initViews() {
        // CWAPPLY takes precedence over CWEXAMINE when choosing the label, with a generic label
        // when neither code is held.
        btn_approve.setText(DataRegisterUtils.getMenuPermit().contains("CWAPPLY") ? "终审" : (DataRegisterUtils.getMenuPermit().contains("CWEXAMINE") ? "初审" : "审批"));
        rv_photo.setLayoutManager(new GridLayoutManager(this, 3));
        mPhotoAdapter = new BaseQuickAdapter<VehicleService.PhotoFile, BaseViewHolder>(R.layout.item_car_service_photo) {
            @Override
            protected void convert(BaseViewHolder helper, VehicleService.PhotoFile item) {
                // The item layout's delete icon is hidden since this screen only previews photos.
                helper.setVisible(R.id.iv_delete, false);
                ImageView imageView = helper.getView(R.id.iv_photo);
                Glide.with(imageView).load(item.FilePath).placeholder(R.drawable.ps_image_placeholder).into(imageView);
            }
        };
        rv_photo.setAdapter(mPhotoAdapter);
        mOperationLogsAdapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.test_list_item) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        rv_operation_logs.setAdapter(mOperationLogsAdapter);
        mRepairLogsAdapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.test_list_item) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        rv_repair_logs.setAdapter(mRepairLogsAdapter);
        // Draws the intent copy right away so the screen is filled while initData's request runs.
        refreshUi();
    }

    private void findViews() {
        tv_status = findViewById(R.id.tv_status);
        tv_car_number = findViewById(R.id.tv_car_number);
        tv_last_time = findViewById(R.id.tv_last_time);
        tv_project = findViewById(R.id.tv_project);
        tv_description = findViewById(R.id.tv_description);
        rv_photo = findViewById(R.id.rv_photo);
        rv_operation_logs = findViewById(R.id.rv_operation_logs);
        rv_repair_logs = findViewById(R.id.rv_repair_logs);
        btn_delete = findViewById(R.id.btn_delete);
        btn_modify = findViewById(R.id.btn_modify);
        btn_approve = findViewById(R.id.btn_approve);
    }
}
