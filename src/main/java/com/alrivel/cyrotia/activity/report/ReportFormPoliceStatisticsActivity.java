/*
 * Shows alarm statistics for a report query. A pie chart header sums alarm counts by alarm name,
 * and a list shows a row per vehicle and alarm. initView reads the query from the Intent, or
 * builds a blank one. For a stat model other than CUSTOM it splits the range into periods and
 * selects the first; otherwise it shows the whole range and hides the previous/next buttons. The
 * buttons and the period popup rewrite the start and end times on reportFormQuery and call
 * initData, which fetches again and redraws both the list and the chart.
 */
package com.alrivel.cyrotia.activity.report;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.message.MessageContentListActivity;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.newbean.BaseQuery;
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo;
import com.alrivel.cyrotia.entity.newbean.ReportFormParam;
import com.alrivel.cyrotia.entity.newbean.ReportStatModel;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.LoadingObserver;
import com.alrivel.cyrotia.util.ReportFormTimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReportFormPoliceStatisticsActivity extends CommonBarActivity {

    private Button bt_last, bt_next;
    private TextView tv_date;
    private RecyclerView rcv;
    private ReportFormPoliceStatisticsAdapter adapter;

    /**
     * Keep the range from the Intent. getTvDate uses them to build periods even after
     * reportFormQuery's own times have been moved to one period.
     */
    private String startTime, endTime;//开始时间、结束时间
    /**
     * Shared and changed in place by the period popup, refreshDate and getTvDate. Every fetch
     * sends its current state.
     */
    private BaseQuery<ReportFormParam> reportFormQuery;
    /**
     * Period labels whose first ten characters are the start date and whose last ten are the end
     * date. Only getTvDate sets this list, so it stays null for CUSTOM queries.
     */
    private List<String> peroidTime;

    private PieChart piechart;
    private Button btn_all_alarm;//查看全部按钮
    /**
     * Palettes joined into one list; the pie data set takes its slice colours from this list.
     */
    private ArrayList<Integer> colors;

    /**
     * Built on first use. It keeps the period labels it was built with.
     */
    private ListPopupWindow listPopupWindow;//选择时间对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findView must come first because initView uses the buttons, date label and list.
        // initView also sets reportFormQuery, which initData sends, and creates the adapter that
        // bindListener uses.
        findView();
        initView();
        initData();
        bindListener();
    }

    private void bindListener() {
        // Tapping the time row opens the period popup.
        findViewById(R.id.tr_time_length).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });

        //时间数据下一个上一个
        bt_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDate(false);
            }
        });
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bt_next passes true and bt_last false to refreshDate.
                refreshDate(true);
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            ReportFormInfo info = (ReportFormInfo) adapter.getItem(position);
            if (info == null) return;
            Intent intent = new Intent(mActivity, MessageContentListActivity.class);
            // soid is joined to "" so it is sent as a String; the other extras are passed as they
            // are.
            intent.putExtra("String", info.getSoid() + "");
            intent.putExtra("alarmCode", info.getAlarmItemId());
            intent.putExtra("Int", 7);
            intent.putExtra("CompanyName", info.getCarNumber());
            intent.putExtra("Boolean", false);
            startActivity(intent);
        });

        //查看全部报警
        btn_all_alarm.setOnClickListener(view -> {
            // The tag is the full row list set by setDataPie. Before the first reply it is null,
            // and ObjectUtils.isEmpty stops the click.
            List<ReportFormInfo> list = (List<ReportFormInfo>) view.getTag();
            if (ObjectUtils.isEmpty(list)) return;
            Bundle bundle = new Bundle();
            bundle.putString("String", tv_date.getText().toString());
            // Copied into an ArrayList because putParcelableArrayList takes only that type.
            bundle.putParcelableArrayList("Object", new ArrayList<>(list));
            ActivityUtils.startActivity(bundle, AllAlarmListActivity.class);
        });
    }

    /**
     * 选择时间区间
     */
    private void showTimeDialog() {
        // Nothing is shown for CUSTOM queries or when getPeroidTime failed, since there are then
        // no periods.
        if (peroidTime == null || peroidTime.isEmpty()) return;
        if (listPopupWindow == null) {
            String[] peroidTimeStr = peroidTime.toArray(new String[peroidTime.size()]);
            listPopupWindow = new ListPopupWindow(ReportFormPoliceStatisticsActivity.this);
            listPopupWindow.setModal(true);
            listPopupWindow.setAnchorView(findViewById(R.id.tr));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, peroidTimeStr);
            listPopupWindow.setAdapter(adapter);
            // -1 is MATCH_PARENT, so the popup spans the anchor's full width.
            listPopupWindow.setWidth(-1);
            listPopupWindow.setOnItemClickListener((adapterView, view, position, id) -> {
                listPopupWindow.dismiss();
                String myvalue = peroidTimeStr[position];
                // Picking the period already shown does not fetch again.
                if (tv_date.getText().equals(myvalue)) return;
                // Start and end dates are cut from the label by position, so each label must begin
                // and end with a ten-character date.
                reportFormQuery.setStartTime(myvalue.substring(0, 10));
                reportFormQuery.setEndTime(myvalue.substring(myvalue.length() - 10));
                tv_date.setText(myvalue);
                initData();
            });
        }
        listPopupWindow.show();
    }

    //刷新时间
    private void refreshDate(boolean isFront) {
        try {
            // The query returned by detalDate replaces the field before the label and the fetch
            // use it.
            reportFormQuery = ReportFormTimeUtil.detalDate(reportFormQuery, isFront);
            String dateStr;
            // DETAIL and DAY show a single start date; other models show start~end.
            if (reportFormQuery.getData().getStatModel() == ReportStatModel.DETAIL
                    || reportFormQuery.getData().getStatModel() == ReportStatModel.DAY) {
                dateStr = reportFormQuery.getStartTime();
            } else {
                dateStr = reportFormQuery.getStartTime() + "~" + reportFormQuery.getEndTime();
            }
            tv_date.setText(dateStr);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据
     */
    private void initData() {
        // RxLife.toMain delivers the reply on the main thread and ties the subscription to this
        // activity's lifecycle.
        NewHttpUtils.INSTANCE.getNewReportForm(reportFormQuery).
                to(RxLife.toMain(this))
                .subscribe(new LoadingObserver<List<ReportFormInfo>>(this) {
                    @Override
                    public void onNext(List<ReportFormInfo> value) {
                        // The list and the pie chart are both rebuilt from the same rows.
                        adapter.setNewInstance(value);
                        setDataPie(value);//饼状图
                    }
                });
    }

    //设置饼状图数据
    private void setDataPie(List<ReportFormInfo> jsonData) {
        int allAlarm = 0;
        if (jsonData == null) jsonData = new ArrayList<>();//避免空指针
        Map<String, PieEntry> pieEntryMap = new HashMap<>();//按报警名称合并次数
        for (ReportFormInfo info : jsonData) {
            allAlarm += info.getNum();
            // Rows are merged by alarm name. For example, rows (A,3), (B,2), (A,4) give slices A=7
            // and B=2, with a centre total of 9.
            PieEntry pieEntry = pieEntryMap.get(info.getAlarmName());
            if (pieEntry == null) {
                pieEntryMap.put(info.getAlarmName(), new PieEntry(info.getNum(), info.getAlarmName()));
            } else {
                pieEntry.setY(pieEntry.getValue() + info.getNum());
            }
        }
        piechart.setCenterText(String.format(Locale.CHINA, "%d次\n报警总量", allAlarm));
        //设置饼状图数据
        List<PieEntry> pieEntries = new ArrayList<>(pieEntryMap.values());
        // Sorts slices from the largest count to the smallest.
        Collections.sort(pieEntries, (pieEntry0, pieEntry1) -> {
            return (int) (pieEntry1.getY() - pieEntry0.getY());
        });
        // The "view all" button shows only when there are more than five distinct alarm names.
        btn_all_alarm.setVisibility(pieEntries.size() > 5 ? View.VISIBLE : View.GONE);
        btn_all_alarm.setTag(jsonData);

        // Keeps the four largest slices and sums the rest into "其他". For example, counts
        // 9,7,5,4,2,1 give slices 9,7,5,4 and other=3. With exactly four names an "其他" slice of 0
        // is still added; with fewer, none is.
        List<PieEntry> newList = new ArrayList<>();
        int otherNumber = 0;
        PieEntry other = new PieEntry(0, "其他");
        for (PieEntry pieEntry : pieEntries) {
            if (newList.size() < 4) {
                newList.add(pieEntry);
            } else {
                otherNumber += pieEntry.getY();
            }
        }
        if (newList.size() >= 4) {
            other.setY(otherNumber);
            newList.add(other);
        }
        PieDataSet dataSet = new PieDataSet(newList, "");
        dataSet.setDrawIcons(false);
        dataSet.setSelectionShift(5f);
        //设置饼状图的颜色
        dataSet.setColors(colors);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);//设置描述线在区块的外端
        dataSet.setUsingSliceColorAsValueLineColor(true);//设置描述线是否与图形颜色一样
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.5f);

        PieData pieData = new PieData(dataSet);
        // Slice labels show the raw count as "name,count次", truncated to int, even though
        // initPieChart turns on percent values.
        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getPieLabel(float value, PieEntry pieEntry) {
                return pieEntry.getLabel() + "," + (int) pieEntry.getValue() + "次";
            }
        });
        pieData.setValueTextSize(12f);
        // Clears any slice highlighted in the previous data before the new data is set.
        piechart.highlightValues(null);
        piechart.setData(pieData);
        // Animates only the Y axis, over 1000 ms.
        piechart.animateXY(0, 1000);
        piechart.invalidate();
    }

    private void initView() {
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new ReportFormPoliceStatisticsAdapter();

        // The chart lives in a header view, so it scrolls with the list rows.
        View headerView = View.inflate(this, R.layout.layout_reportform_policestatistics_header, null);
        piechart = headerView.findViewById(R.id.piechart);
        btn_all_alarm = headerView.findViewById(R.id.btn_all_alarm);
        adapter.setHeaderView(headerView);
        rcv.setAdapter(adapter);

        colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.JOYFUL_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.COLORFUL_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.LIBERTY_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }
        colors.add(ColorTemplate.getHoloBlue());

        initPieChart();

        reportFormQuery = getIntent().getParcelableExtra("Object");
        if (reportFormQuery == null) {
            reportFormQuery = new BaseQuery<>();
            if (reportFormQuery.getData() == null) reportFormQuery.setData(new ReportFormParam());
        }
        // The original range is captured before getTvDate narrows the query's times to the first
        // period.
        startTime = reportFormQuery.getStartTime();
        endTime = reportFormQuery.getEndTime();
        // Models other than CUSTOM get period navigation. A null or CUSTOM model shows the full
        // range, and the buttons are made INVISIBLE, so their space is kept.
        if (reportFormQuery.getData() != null
                && reportFormQuery.getData().getStatModel() != null
                && reportFormQuery.getData().getStatModel() != ReportStatModel.CUSTOM) {
            switch (reportFormQuery.getData().getStatModel()) {
                case DAY:
                    bt_last.setText("上一天");
                    bt_next.setText("下一天");
                    break;
                case WEEK:
                    bt_last.setText("上一周");
                    bt_next.setText("下一周");
                    break;
                case MONTH:
                    bt_last.setText("上一月");
                    bt_next.setText("下一月");
                    break;
                case DETAIL:
                    // In DETAIL mode the buttons stay visible and clickable but have no text.
                    bt_last.setText("");
                    bt_next.setText("");
                    break;
                default:
                    break;
            }
            getTvDate();
        } else {
            tv_date.setText(startTime + "~" + endTime);
            bt_last.setVisibility(View.INVISIBLE);
            bt_next.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 根据区间获取具体的显示时间
     */
    private void getTvDate() {
        try {
            // The range is split into periods of the stat model and the first period is selected.
            // If this throws, the query keeps its Intent times and the label stays unset.
            peroidTime = ReportFormTimeUtil.getPeroidTime(reportFormQuery.getData().getStatModel(), startTime, endTime);
            String defaultTime = peroidTime.get(0);
            reportFormQuery.setStartTime(defaultTime.substring(0, 10));
            reportFormQuery.setEndTime(defaultTime.substring(defaultTime.length() - 10));
            tv_date.setText(defaultTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***饼状图***/
    private void initPieChart() {
        piechart.setUsePercentValues(true);
        piechart.setDrawEntryLabels(false);//不要数据信息在图标上
        piechart.getDescription().setEnabled(false);
        piechart.setExtraOffsets(5, 10, 5, 5);
        piechart.setHoleRadius(55);//圆环内径大小
        // The translucent ring (60) is drawn just outside the hole (55).
        piechart.setTransparentCircleRadius(60);//圆环初始大小
        piechart.setCenterTextSize(14);//饼状图中间的字体大小
        piechart.setHoleColor(Color.WHITE);//饼状图中心颜色
    }

    private void findView() {
        bt_last = findViewById(R.id.bt_last);
        bt_next = findViewById(R.id.bt_next);
        tv_date = findViewById(R.id.tv_date);
        rcv = findViewById(R.id.rcv);
    }

    @Override
    protected String getToolBarTitle() {
        return "报警统计";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reportform_policestatistics;
    }


    private static class ReportFormPoliceStatisticsAdapter extends BaseQuickAdapter<ReportFormInfo, BaseViewHolder> {

        ReportFormPoliceStatisticsAdapter() {
            super(R.layout.item_reportform_policestatistics);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReportFormInfo item) {
            helper.setText(R.id.tv_info1, item.getCarNumber())
                    .setText(R.id.tv_info2, item.getAlarmName())
                    .setText(R.id.tv_info3, item.getNum() + "次");
        }
    }
}
