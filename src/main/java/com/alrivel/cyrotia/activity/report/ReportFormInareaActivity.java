/*
 * Shows an in-area statistics report for one period at a time and opens a per-vehicle detail view.
 * The BaseQuery<ReportFormParam> extra fixes the statistic model. From it, initView sets the
 * previous/next button labels, and for non-custom models getTvDate splits the incoming range into
 * a period list and selects the first period. The period popup and the previous/next buttons
 * rewrite the query's start and end times, and each change calls initData. initData forces the
 * area type to IN_AREA and replaces the list with the response. Tapping a row hands the same query
 * object, briefly narrowed to that row, to ReportFormInareaDetailActivity.
 */
package com.alrivel.cyrotia.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.adapter.ReportFormAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.newbean.AreaType;
import com.alrivel.cyrotia.entity.newbean.BaseQuery;
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo;
import com.alrivel.cyrotia.entity.newbean.ReportFormParam;
import com.alrivel.cyrotia.entity.newbean.ReportStatModel;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.LoadingObserver;
import com.alrivel.cyrotia.util.ReportFormTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 进区域报表
 */
public class ReportFormInareaActivity extends CommonBarActivity {
    private Button bt_last;
    private Button bt_next;
    private TextView tv_date;
    private RecyclerView rcv;
    private ReportFormAdapter adapter;
    /**
     * Holds the full range as received in the intent, saved before getTvDate narrows the query to
     * its first period, so the period list covers the whole span.
     */
    private String startTime;
    private String endTime;
    /**
     * Holds period labels in start~end or single-date form. The first and last 10 characters of
     * each label are read as its start and end dates.
     */
    private List<String> peroidTime;
    private BaseQuery<ReportFormParam> reportFormQuery;
    private ListPopupWindow listPopupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_form_inarea;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findView();
        initView();
        initData();
        // bindListener runs last because it attaches listeners to the adapter that initView
        // creates.
        bindListener();
    }

    private void bindListener() {
        findViewById(R.id.tr_time_length).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });

        bt_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDate(false);
            }
        });
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDate(true);
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            ReportFormInfo info = (ReportFormInfo) adapter.getItem(position);
            if (info == null) return;
            // If no query exists yet, this gives the narrowing below an empty parameter object to
            // work on.
            if (reportFormQuery == null) {
                reportFormQuery = new BaseQuery<>();
                if (reportFormQuery.getData() == null) {
                    reportFormQuery.setData(new ReportFormParam());
                }
            }
            //点击条目跳到详情界面，跳转时临时修改查询参数，跳转后还原
            ReportFormParam reportFormParam = reportFormQuery.getData();
            ReportStatModel reportStatModel = reportFormParam.getStatModel();
            List<Integer> soid = reportFormParam.getSoid();
            List<Integer> oldAreaIds = reportFormParam.getAreaIds();
            Integer regType = reportFormParam.getRegType();

            // Narrows the query to the tapped row: a single SOID, its area ID and its RegType.
            List<Integer> sois = new ArrayList<>();
            sois.add(info.getSoid());
            reportFormParam.setSoid(sois);
            List<Integer> areaIds = new ArrayList<>();
            areaIds.add(info.getAreaId());
            reportFormParam.setAreaIds(areaIds);
            reportFormParam.setRegType(info.getRegType());


            reportFormParam.setStatModel(ReportStatModel.DETAIL);
            // The restore below relies on the extras being written out during startActivity. That
            // way the detail screen still sees one SOID, one area and the DETAIL model. Area IDs
            // and RegType are restored too.
            startActivity(new Intent(mActivity, ReportFormInareaDetailActivity.class)
                    .putExtra("Object", reportFormQuery));
            reportFormParam.setSoid(soid);
            reportFormParam.setStatModel(reportStatModel);
            reportFormParam.setAreaIds(oldAreaIds);
            reportFormParam.setRegType(regType);
        });
    }

    private void showTimeDialog() {
        // Does nothing when there is no period list, which is the case for a custom or missing
        // statistic model and when getTvDate failed.
        if (peroidTime != null && !peroidTime.isEmpty()) {
            // The popup and its array are built once, from the period list as it stands at first
            // open.
            if (listPopupWindow == null) {
                String[] array = peroidTime.toArray(new String[peroidTime.size()]);
                listPopupWindow = new ListPopupWindow(this);
                listPopupWindow.setModal(true);
                listPopupWindow.setAnchorView(findViewById(R.id.tr));
                ArrayAdapter arrayAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, array);
                listPopupWindow.setAdapter(arrayAdapter);
                listPopupWindow.setWidth(ListPopupWindow.MATCH_PARENT);
                listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        listPopupWindow.dismiss();
                        String s = array[position];
                        // Picking the period already shown just closes the popup without a new
                        // request.
                        if (tv_date.getText().equals(s)) {
                            return;
                        }
                        // For a label of the form start~end, the first 10 characters give the
                        // start date and the last 10 give the end date. A single-date label gives
                        // the same date for both.
                        reportFormQuery.setStartTime(s.substring(0, 10));
                        reportFormQuery.setEndTime(s.substring(s.length() - 10));
                        tv_date.setText(s);
                        initData();
                    }

                });
            }
            listPopupWindow.show();
        }
    }

    private void refreshDate(boolean isNext) {
        try {
            // ReportFormTimeUtil computes the adjacent period. If it throws, the assignment is
            // skipped and the query, label and list stay as they were.
            reportFormQuery = ReportFormTimeUtil.detalDate(reportFormQuery, isNext);
            // Week and month periods show start~end, while DAY and DETAIL show only the start
            // date.
            tv_date.setText(reportFormQuery.getData().getStatModel() != ReportStatModel.DETAIL && reportFormQuery.getData().getStatModel() != ReportStatModel.DAY ?
                    reportFormQuery.getStartTime() + "~" + reportFormQuery.getEndTime() : reportFormQuery.getStartTime());
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        if (reportFormQuery == null) {
            return;
        }
        // The in-area type is reapplied on every request, so it is always sent whatever the
        // incoming query held.
        reportFormQuery.getData().setAreaType(AreaType.IN_AREA);
        NewHttpUtils.INSTANCE.getNewReportForm(reportFormQuery)
                .to(RxLife.toMain(this))
                .subscribe(new LoadingObserver<List<ReportFormInfo>>(this) {
                    @Override
                    public void onNext(List<ReportFormInfo> reportFormInfos) {
                        // Replaces the whole list; this screen does no paging.
                        adapter.setNewInstance(reportFormInfos);
                    }
                });

    }

    private void initView() {
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new ReportFormAdapter();
        rcv.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_empty);
        // A missing extra or a missing parameter object falls back to empty defaults, so later
        // getData() calls always have an object to read.
        reportFormQuery = getIntent().getParcelableExtra("Object");
        if (reportFormQuery == null) {
            reportFormQuery = new BaseQuery<>();
        }
        if (reportFormQuery.getData() == null) {
            reportFormQuery.setData(new ReportFormParam());
        }
        this.startTime = reportFormQuery.getStartTime();
        this.endTime = reportFormQuery.getEndTime();
        if (reportFormQuery.getData() == null ||
                reportFormQuery.getData().getStatModel() == null ||
                reportFormQuery.getData().getStatModel() == ReportStatModel.CUSTOM) {
            // In this branch the model is null or CUSTOM, so the label always takes the start~end
            // form. The previous/next buttons are hidden because there is no fixed period to step
            // by.
            tv_date.setText(reportFormQuery.getData().getStatModel() != ReportStatModel.DETAIL &&
                    reportFormQuery.getData().getStatModel() != ReportStatModel.DAY ?
                    startTime + "~" + endTime : startTime);
            bt_last.setVisibility(View.INVISIBLE);
            bt_next.setVisibility(View.INVISIBLE);

        } else {
            switch (reportFormQuery.getData().getStatModel()) {
                case WEEK:
                    bt_last.setText("上一周");
                    bt_next.setText("下一周");
                    break;
                case MONTH:
                    bt_last.setText("上一月");
                    bt_next.setText("下一月");
                    break;
                case DAY:
                    bt_last.setText("上一天");
                    bt_next.setText("下一天");
                    break;
                case DETAIL:
                    bt_last.setText("");
                    bt_next.setText("");
                    break;
                default:
                    break;
            }
            // Fixed models get a period list and start on its first entry.
            getTvDate();
        }
    }

    private void getTvDate() {
        try {
            // If the util throws or returns an empty list, the exception is only logged. The query
            // keeps its original times and the label is not set.
            peroidTime = ReportFormTimeUtil.getPeroidTime(reportFormQuery.getData().getStatModel(), startTime, endTime);
            String s = peroidTime.get(0);
            reportFormQuery.setStartTime(s.substring(0, 10));
            reportFormQuery.setEndTime(s.substring(s.length() - 10));
            tv_date.setText(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void findView() {
        bt_last = findViewById(R.id.bt_last);
        bt_next = findViewById(R.id.bt_next);
        tv_date = findViewById(R.id.tv_date);
        rcv = findViewById(R.id.rcv);

    }

    @Override
    protected String getToolBarTitle() {
        return "进区域报表";
    }
}
