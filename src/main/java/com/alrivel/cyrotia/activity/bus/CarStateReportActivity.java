/*
 * Shows one vehicle passed in the launching Intent, with its latest GPS fix and its most recent
 * report, and lets the user take photos and submit a new report for it. onCreate must run
 * findViews, initData, initViews and bindListener in that order. initData reads mCarInfo, which
 * initViews uses, and bindListener needs the mImageAdapter that initViews creates. The GPS fix
 * arrives asynchronously into mGPSInfo, which dealReport reads later. The newest report goes into
 * mLastReportInfo and can be replaced by the detail screen's result in onActivityResult.
 */
package com.alrivel.cyrotia.activity.bus;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.adapter.ReportImageAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.entity.ReportInfo;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.DealReportResult;
import com.alrivel.cyrotia.net.result.GetReportInfoListResult;
import com.alrivel.cyrotia.util.BitmapUtil;
import com.alrivel.cyrotia.util.GlideEngine;
import com.alrivel.cyrotia.util.ImageCropEngine;
import com.alrivel.cyrotia.util.LubanCompressEngine;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.util.SystemPermissionManagerKt;
import com.alrivel.cyrotia.util.UCropOptions;
import com.alrivel.cyrotia.view.GridSpacingItemDecoration;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

public class CarStateReportActivity extends CommonBarActivity {

    /**
     * Vehicle taken from the Intent extra "Object"; it is dereferenced without a null check, so
     * the launching screen must supply it.
     */
    private NewCarInfo mCarInfo;
    private TextView tv_car_number;
    private TextView tv_self_number;
    private TextView tv_driver;
    private TextView tv_car_type;
    private View tr_last_message;
    private TextView tv_update_time;
    private TextView tv_acc_state;
    private TextView tv_temperature;
    private TextView tv_address;
    private TextView tv_report_state;
    private TextView tv_report_content;
    private TextView tv_report_time;
    private RecyclerView recycler_view_last_report_image;
    private Spinner spinner;
    private EditText et_description;
    private RecyclerView recyclerView;
    private Button btn_report;
    /**
     * Stays null until the GPS query emits, and stays null if it emits null; dealReport checks for
     * that before copying GPS fields.
     */
    private PackInfo mGPSInfo;
    /**
     * Holds the photos taken for the new report, newest first, plus a camera add-button item kept
     * at the end while fewer than nine photos exist.
     */
    private ReportImageAdapter mImageAdapter;
    /**
     * Newest report returned by the server; it is null when none was returned and replaced when
     * the detail screen returns a result.
     */
    private ReportInfo mLastReportInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view lookups must come first because every later step writes to those fields.
        super.onCreate(savedInstanceState);
        findViews();
        initData();
        initViews();
        bindListener();
    }

    private void initData() {
        mCarInfo = getIntent().getParcelableExtra("Object");
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle, so the text views can be set directly.
        CarRepository.getInstance().getGPSBySoId_Single(mCarInfo.getSoid()).to(RxLife.toMain(this)).subscribe(gpsInfo -> {
            mGPSInfo = gpsInfo;
            if (gpsInfo != null) {
                tv_update_time.setText(CyroTiaUtils.intTimeToString(mGPSInfo.getGpstime()));
                tv_acc_state.setText(CyroTiaUtils.getAccStatusStr(mGPSInfo));
                tv_temperature.setText(CyroTiaUtils.getTemperature(mGPSInfo));
                tv_address.setText(mGPSInfo.getAddress());
            }
        });
        //获取车辆上报信息
        QueryInfo queryInfo = new QueryInfo();
        // Page 0 with page size 1 asks for just one report, which this screen treats as the latest
        // one.
        queryInfo.PageIndex = 0;
        queryInfo.PageSize = 1;
        // The filter is a JSON object keyed by vehicle id; for example, soid 42 gives {"SOID":42}.
        queryInfo.Filter = "{\"SOID\":" + mCarInfo.getSoid() + "}";
        // Paired with hideLoading in onFinish, which runs on both success and failure.
        showLoading();
        HttpUtils.getReportInfoList(this, queryInfo, new HttpResultCallback<GetReportInfoListResult>() {
            @Override
            public void onSuccess(GetReportInfoListResult result) {
                // With no reports, the last-report row keeps its layout default and no thumbnails
                // are built.
                if (ObjectUtils.isEmpty(result.reportInfos)) {
                    return;
                }
                mLastReportInfo = result.reportInfos.get(0);
                if (mLastReportInfo == null) return;
                tr_last_message.setVisibility(View.VISIBLE);
                tv_report_state.setText(mLastReportInfo.getStatusString());
                // An empty description hides the content line instead of leaving a blank gap.
                tv_report_content.setVisibility(TextUtils.isEmpty(mLastReportInfo.Description) ? View.GONE : View.VISIBLE);
                tv_report_content.setText(mLastReportInfo.Description);
                tv_report_time.setText(TimeUtils.getFriendlyTimeSpanByNow(mLastReportInfo.ReportTime));
                if (mLastReportInfo.Photos != null) {
                    recycler_view_last_report_image.setLayoutManager(new GridLayoutManager(mActivity, 3));
                    recycler_view_last_report_image.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
                    recycler_view_last_report_image.setHasFixedSize(true);
                    // The width is read in a posted runnable because getWidth returns 0 before the
                    // RecyclerView has been laid out.
                    recycler_view_last_report_image.post(new Runnable() {
                        @Override
                        public void run() {
                            int width = recycler_view_last_report_image.getWidth();
                            ReportImageAdapter imageAdapter = new ReportImageAdapter(width, null);
                            // The preview gets every photo of the report, not just the three
                            // thumbnails; the tapped position still matches because thumbnails are
                            // Photos[0..2] in order.
                            imageAdapter.setOnItemClickListener((adapter, view, position) -> {
                                ArrayList<LocalMedia> localMedias = new ArrayList<>();
                                for (String photo : mLastReportInfo.Photos) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(photo);
                                    localMedias.add(localMedia);
                                }
                                PictureSelector.create(mActivity)
                                        .openPreview()
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .startActivityPreview(position, false, localMedias);
                            });
                            recycler_view_last_report_image.setAdapter(imageAdapter);
                            // At most three thumbnails are shown, one grid row.
                            for (int i = 0; i < mLastReportInfo.Photos.length && i < 3; i++) {
                                imageAdapter.addData(new ReportImageAdapter.PhotoInfo(mLastReportInfo.Photos[i]));
                            }
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void bindListener() {
        mImageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The camera item opens the camera; any other item opens a preview of the taken
            // photos.
            if (((ReportImageAdapter.PhotoInfo) adapter.getItem(position)).isAddButton) {
                // The crop is fixed at a 4:3 aspect ratio and capped at 800x480.
                UCrop.Options options = UCropOptions.build().withAspectRatio(4, 3)
                        .withMaxResultSize(800, 480)
                        .builder();
                // Opens the camera for a single image, compresses it and crops it, with
                // setPermissions applied to the selector before the result is awaited.
                SystemPermissionManagerKt.setPermissions(PictureSelector.create(mActivity)
                        .openCamera(SelectMimeType.ofImage())
                        .setCompressEngine(new LubanCompressEngine())
                        .setCropEngine(ImageCropEngine.build()
                                .setOptions(options)
                        ))
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // Caps the list at nine items. With eight photos plus the camera
                                // item (size 9), index 8 is the camera item, so it is removed and
                                // the new photo makes nine photos with no add button left.
                                int size = mImageAdapter.getData().size();
                                if (size == 9) {
                                    mImageAdapter.removeAt(8);
                                }
                                // New photos go to index 0, which keeps the camera item at the
                                // end.
                                mImageAdapter.addData(0, new ReportImageAdapter.PhotoInfo(result.get(0), true));
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            } else {
                // The camera item is skipped. Since photos sit before it, the tapped position is
                // also the photo's index in this filtered list.
                ArrayList<LocalMedia> peviewImages = new ArrayList<>();
                for (ReportImageAdapter.PhotoInfo datum : (List<ReportImageAdapter.PhotoInfo>) adapter.getData()) {
                    if (datum.isAddButton) {
                        continue;
                    }
                    peviewImages.add(datum.mLocalMedia);
                }
                PictureSelector.create(mActivity)
                        .openPreview()
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .startActivityPreview(position, false, peviewImages);
            }
        });
        // A child click on an item asks for confirmation before deleting that photo.
        mImageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                new AlertDialog.Builder(mActivity)
                        .setTitle("删除")
                        .setMessage("确定要删除这张照片吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After a removal, a camera item is appended if the list does not
                                // already end with one. This restores the add button when deleting
                                // from a full list of nine photos.
                                adapter.removeAt(position);
                                final ReportImageAdapter.PhotoInfo photoInfo = (ReportImageAdapter.PhotoInfo) adapter.getItem(adapter.getData().size() - 1);
                                if (!photoInfo.isAddButton) {
                                    mImageAdapter.addData(adapter.getData().size(), new ReportImageAdapter.PhotoInfo(android.R.drawable.ic_menu_camera));
                                }
                            }
                        })
                        .show();
            }
        });
        tr_last_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code 100 must equal CONFIRM_OR_RETURN so onActivityResult picks up
                // the returned report.
                Intent intent = new Intent(mActivity, LastReportDetailActivity.class);
                intent.putExtra("Object", mLastReportInfo);
                startActivityForResult(intent, 100);
            }
        });
        btn_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealReport();
            }
        });
    }

    private void dealReport() {
        // Copies everything except the camera item; at least one photo is required before anything
        // is sent.
        List<ReportImageAdapter.PhotoInfo> data = mImageAdapter.getData();
        List<ReportImageAdapter.PhotoInfo> photoInfos = new ArrayList<>();
        for (ReportImageAdapter.PhotoInfo datum : data) {
            if (datum.isAddButton) continue;
            photoInfos.add(datum);
        }
        if (photoInfos.size() == 0) {
            ToastUtils.showShort("请上传照片");
            return;
        }
        QueryInfo queryInfo = new QueryInfo();
        // OperType 1 is sent as the operation code for this submission.
        queryInfo.OperType = 1;

        ReportInfo reportInfo = new ReportInfo();
        reportInfo.Description = et_description.getText().toString();
        // The selected item is one of the two strings put into the spinner in initViews, so the
        // cast to String holds.
        reportInfo.ReportType = (String) spinner.getSelectedItem();
        reportInfo.carInfo = new ReportInfo.CarInfo();
        reportInfo.carInfo.SOID = mCarInfo.getSoid();
        reportInfo.gpsInfo = new ReportInfo.GPSInfo();
        // Without a GPS fix, the GPS fields keep their defaults and only the location text below
        // is filled.
        if (mGPSInfo != null) {
            reportInfo.gpsInfo.AccStatus = CyroTiaUtils.getAccStatus(mGPSInfo);
            reportInfo.gpsInfo.Latitude = mGPSInfo.getLatitude();
            reportInfo.gpsInfo.Longitude = mGPSInfo.getLongitude();
            reportInfo.gpsInfo.UpdateTime = CyroTiaUtils.intTimeToString(mGPSInfo.getGpstime());
            reportInfo.gpsInfo.Temperature = CyroTiaUtils.getTemperature(mGPSInfo);
        }
        // Takes whatever tv_address shows, which is the GPS address only if the fix has already
        // arrived.
        reportInfo.gpsInfo.Location = tv_address.getText().toString();
        reportInfo.Photos = new String[photoInfos.size()];
        for (int i = 0; i < photoInfos.size(); i++) {
            // Each photo is sent as the Base64 text of its bitmap, in list order (newest first).
            reportInfo.Photos[i] = BitmapUtil.bitmapToBase64(photoInfos.get(i).mBitmap);
        }
        showLoading();
        HttpUtils.dealReport(this, queryInfo, reportInfo, new HttpResultCallback<DealReportResult>() {
            @Override
            public void onSuccess(DealReportResult result) {
                // The dialog cannot be dismissed by back or outside taps, so the screen closes
                // only through its button.
                new AlertDialog.Builder(mActivity)
                        .setCancelable(false)
                        .setTitle("完成")
                        .setMessage("已完成此次上报！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void initViews() {
        // These two labels are the only report types offered, and their text is sent verbatim as
        // ReportType.
        final String[] type = new String[]{"正常", "加班"};
        spinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, type));
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
        recyclerView.setHasFixedSize(true);
        // Screen width is passed as the width the adapter receives, since this grid spans the
        // screen.
        mImageAdapter = new ReportImageAdapter(ScreenUtils.getScreenWidth(), null);
        recyclerView.setAdapter(mImageAdapter);
        // Seeds the grid with only the camera item, which the click handlers treat as the add
        // button.
        mImageAdapter.addData(new ReportImageAdapter.PhotoInfo(android.R.drawable.ic_menu_camera));

        tv_car_number.setText(mCarInfo.getCarBrand());
        tv_self_number.setText(mCarInfo.getSelfNum());
        // Names are appended only when present; for example, main driver "X" and co-driver "Y"
        // give "驾驶员：X Y", and with neither the label stays bare.
        String driver = "驾驶员：";
        if (!TextUtils.isEmpty(mCarInfo.getMainDriverName())) {
            driver += mCarInfo.getMainDriverName();
        }
        if (!TextUtils.isEmpty(mCarInfo.getCoDriverName())) {
            driver += " " + mCarInfo.getCoDriverName();
        }
        tv_driver.setText(driver);
        tv_car_type.setText(String.format("车型：%s", mCarInfo.getModel()));
    }

    /**
     * Fills every view field; it must run before initData and initViews.
     */
    private void findViews() {
        tv_car_number = (TextView) findViewById(R.id.tv_car_number);
        tv_self_number = (TextView) findViewById(R.id.tv_self_number);
        tv_driver = (TextView) findViewById(R.id.tv_driver);
        tv_car_type = (TextView) findViewById(R.id.tv_car_type);
        tr_last_message = findViewById(R.id.tr_last_message);
        tv_report_state = (TextView) findViewById(R.id.tv_report_state);
        tv_report_content = (TextView) findViewById(R.id.tv_report_content);
        tv_report_time = (TextView) findViewById(R.id.tv_report_time);
        recycler_view_last_report_image = (RecyclerView) findViewById(R.id.recycler_view_last_report_image);
        tv_update_time = (TextView) findViewById(R.id.tv_update_time);
        tv_acc_state = (TextView) findViewById(R.id.tv_acc_state);
        tv_temperature = (TextView) findViewById(R.id.tv_temperature);
        tv_address = (TextView) findViewById(R.id.tv_address);
        spinner = (Spinner) findViewById(R.id.spinner);
        et_description = (EditText) findViewById(R.id.et_description);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        btn_report = (Button) findViewById(R.id.btn_report);
    }

    @Override
    protected String getToolBarTitle() {
        return "上报";
    }

    /**
     * Must match the literal 100 used when the detail screen is started.
     */
    private final int CONFIRM_OR_RETURN = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for that request replaces the stored report; the result Intent must
        // then carry a ReportInfo under "Object", because it is used without a null check.
        if (resultCode == RESULT_OK) {
            if (requestCode == CONFIRM_OR_RETURN) {
                mLastReportInfo = (ReportInfo) data.getSerializableExtra("Object");
                tv_report_state.setText(mLastReportInfo.getStatusString());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_state_report;
    }
}
