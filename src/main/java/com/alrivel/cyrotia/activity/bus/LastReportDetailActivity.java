/*
 * Shows one report's details (car, GPS data, description, type and a grid of photos) and lets the
 * user confirm or return it. The report comes from the "Object" extra or, when that is absent, is
 * fetched by the GUID in the "String" extra; onNewIntent does the same for a reused instance.
 * initReportInfo fills every view from mReportInfo. dealReport sends the chosen action, then hands
 * the updated report back with RESULT_OK and finishes. Tapping a photo opens a preview of all the
 * report's photos, starting at the tapped one.
 */
package com.alrivel.cyrotia.activity.bus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.adapter.ReportImageAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.entity.ReportInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.DealReportResult;
import com.alrivel.cyrotia.net.result.GetReportInfoListResult;
import com.alrivel.cyrotia.util.GlideEngine;
import com.alrivel.cyrotia.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LastReportDetailActivity extends CommonBarActivity {
    private TextView tv_car_number, tv_self_number, tv_driver, tv_car_type, tv_report_state, tv_report_time, tv_update_time, tv_acc_state;
    private TextView tv_temperature, tv_address, tv_report_content, tv_report_type;
    private RecyclerView recyclerView;
    private Button btn_confirm, btn_return;
    private View tr_bottom_button;

    private ReportImageAdapter mImageAdapter;

    /**
     * The report on screen; it is replaced by an intent or a fetch, and updated locally after an
     * action before being returned.
     */
    private ReportInfo mReportInfo;

    @Override
    protected String getToolBarTitle() {
        return "最近上报";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_last_report_detail;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The reused activity takes the report from the new intent, or reloads it by the GUID
        // there, instead of keeping the old one.
        ReportInfo reportInfo = (ReportInfo) intent.getSerializableExtra("Object");
        if (reportInfo != null) {
            mReportInfo = reportInfo;
            initReportInfo();
            return;
        }
        // Without a report object, the GUID is used to fetch the report, and the views keep
        // showing the old report until the fetch succeeds.
        String s = intent.getStringExtra("String");
        getReportInfoList(s);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bindListener must follow initViews, because it uses mImageAdapter, which initViews
        // creates.
        findViews();

        initViews();

        bindListener();
    }

    private void bindListener() {
        mImageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The preview list is rebuilt from every photo in the adapter, so the viewer can swipe
            // through all of them from the tapped position.
            ArrayList<LocalMedia> localMedias = new ArrayList<>();

            for (ReportImageAdapter.PhotoInfo photo : mImageAdapter.getData()) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(photo.url);
                localMedias.add(localMedia);
            }

            PictureSelector.create(mActivity)
                    .openPreview()
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .startActivityPreview(position, false, localMedias);
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mActivity)
                        .setTitle("确认")
                        .setMessage("是否确认该条上报信息？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Operation type 2 confirms the report; type 3 (below) returns it.
                                dealReport(2);
                            }
                        })
                        .show();
            }
        });

        btn_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mActivity)
                        .setTitle("退回")
                        .setMessage("是否退回该条上报信息？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dealReport(3);
                            }
                        })
                        .show();
            }
        });
    }

    private void dealReport(final int type) {
        // Only the operation type and the report's GUID are sent; the fresh ReportInfo leaves
        // every other field at its default.
        QueryInfo queryInfo = new QueryInfo();
        queryInfo.OperType = type;
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.GUID = mReportInfo.GUID;

        showLoading();
        HttpUtils.dealReport(this, queryInfo, reportInfo, new HttpResultCallback<DealReportResult>() {
            @Override
            public void onSuccess(DealReportResult result) {
                // The dialog cannot be cancelled, so it closes only through OK, which is where the
                // result is set and the activity finishes.
                new AlertDialog.Builder(mActivity)
                        .setCancelable(false)
                        .setTitle("完成")
                        .setMessage("此次上报已" + (type == 2 ? "确认" : "退回") + "！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The sent type maps to a local status: confirm (2) sets 1 and
                                // return (3) sets 2. Both flags are cleared because initReportInfo
                                // uses them to show the action buttons, so the returned report no
                                // longer offers either action.
                                mReportInfo.Status = type == 2 ? 1 : 2;
                                mReportInfo.setIsAudit(false);
                                mReportInfo.setIsBack(false);
                                setResult(Activity.RESULT_OK, new Intent().putExtra("Object", mReportInfo));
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
        // Three-column grid with 10 spacing; the true flag also applies the spacing at the edges.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
        recyclerView.setHasFixedSize(true);

        // The adapter gets the screen width and starts with no data; initReportInfo supplies the
        // photos later.
        mImageAdapter = new ReportImageAdapter(ScreenUtils.getScreenWidth(), null);

        recyclerView.setAdapter(mImageAdapter);

        mReportInfo = (ReportInfo) getIntent().getSerializableExtra("Object");

        // A missing object means only a GUID was passed, so the views are filled when the fetch
        // returns.
        if (mReportInfo == null) {
            getReportInfoList(getIntent().getStringExtra("String"));
        } else {
            initReportInfo();
        }
    }

    //初始化上报信息
    private void initReportInfo() {
        // The button row shows when either action is allowed, and each button follows its own
        // flag.
        tr_bottom_button.setVisibility(mReportInfo.isAudit() || mReportInfo.isBack() ? View.VISIBLE : View.GONE);
        btn_confirm.setVisibility(mReportInfo.isAudit() ? View.VISIBLE : View.GONE);
        btn_return.setVisibility(mReportInfo.isBack() ? View.VISIBLE : View.GONE);

        tv_car_number.setText(mReportInfo.carInfo.CarNumber);
        tv_self_number.setText(mReportInfo.carInfo.SelfNum);
        tv_driver.setText("驾驶员：" + mReportInfo.carInfo.Driver);
        tv_car_type.setText("车型：" + mReportInfo.carInfo.CarModel);
        // The report time is shown as a span relative to now, not as an absolute time.
        tv_report_time.setText(TimeUtils.getFriendlyTimeSpanByNow(mReportInfo.ReportTime));
        tv_report_state.setText(mReportInfo.getStatusString());
        tv_update_time.setText(mReportInfo.gpsInfo.UpdateTime);
        tv_acc_state.setText(mReportInfo.gpsInfo.getAccStatusString());
        tv_temperature.setText(mReportInfo.gpsInfo.Temperature);
        tv_address.setText(mReportInfo.gpsInfo.Location);
        tv_report_content.setText(mReportInfo.Description);
        tv_report_type.setText(mReportInfo.ReportType);

        List<ReportImageAdapter.PhotoInfo> infos = new ArrayList<>();
        // When Photos is null, an empty list is set and the grid is cleared.
        if (mReportInfo.Photos != null) {
            for (String photo : mReportInfo.Photos) {
                infos.add(new ReportImageAdapter.PhotoInfo(photo));
            }
        }

        mImageAdapter.setNewData(infos);
    }

    private void getReportInfoList(String GUID) {
        QueryInfo queryInfo = new QueryInfo();
        // The filter is JSON built by concatenation, so GUID abc gives {"GUID":"abc"}.
        queryInfo.Filter = "{\"GUID\":\"" + GUID + "\"}";

        showLoading();

        HttpUtils.getReportInfoList(this, queryInfo, new HttpResultCallback<GetReportInfoListResult>() {
            @Override
            public void onSuccess(GetReportInfoListResult result) {
                // An empty or missing result only shows a toast; the views stay as they were.
                if (ObjectUtils.isEmpty(result.reportInfos)) {
                    ToastUtils.showShort("上报信息不存在");
                    return;
                }

                // Only the first matching report is used.
                mReportInfo = result.reportInfos.get(0);

                initReportInfo();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void findViews() {
        tv_car_number = findViewById(R.id.tv_car_number);
        tv_self_number = findViewById(R.id.tv_self_number);
        tv_driver = findViewById(R.id.tv_driver);
        tv_car_type = findViewById(R.id.tv_car_type);
        tv_report_time = findViewById(R.id.tv_report_time);
        tv_report_state = findViewById(R.id.tv_report_state);
        tv_update_time = findViewById(R.id.tv_update_time);
        tv_acc_state = findViewById(R.id.tv_acc_state);
        tv_temperature = findViewById(R.id.tv_temperature);
        tv_address = findViewById(R.id.tv_address);
        tv_report_content = findViewById(R.id.tv_report_content);
        recyclerView = findViewById(R.id.recyclerView);
        tr_bottom_button = findViewById(R.id.tr_bottom_button);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_return = findViewById(R.id.btn_return);
        tv_report_type = findViewById(R.id.tv_report_type);
    }
}
