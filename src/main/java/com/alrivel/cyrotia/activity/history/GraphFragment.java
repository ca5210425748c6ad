/*
 * Loads a vehicle's track history for a date range and draws it as three MPAndroidChart line
 * charts: mileage with fuel level, speed, and up to four temperature readings. lazyLoad fetches
 * PackInfo points and passes them to setData, which fills mileage gaps, drops repeated stop points
 * and builds the per-chart point lists held in fields. The x value of each chart entry is an index
 * into one of those lists, and the x-axis formatters and marker views read the same lists back to
 * show time, mileage, fuel or temperature for a touched point. Chart styling is set in initViews,
 * while the init*Data methods either create datasets or replace the values of existing ones. A
 * click on the detail view hands the temperature points to GraphDetailActivity as a sticky
 * EventBus event.
 */
package com.alrivel.cyrotia.activity.history;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonFragment;
import com.alrivel.cyrotia.entity.newbean.GetTrajectoryKeyParam;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.LoadingObserver;
import com.alrivel.cyrotia.util.OilHelper;
import com.alrivel.cyrotia.util.CyroTiaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Must be hosted by CarStrokeActivity: several methods cast getActivity() to it to read its car
 * field, and the host's intent extra "String_Array" supplies the date range.
 */
public class GraphFragment extends CommonFragment {
    private LineChart lc_consumption, lc_speed, lc_temperature;// 曲线图   油耗/速度  温度
    private TextView tv_max_speed, tv_max_temperature, tv_min_temperature;// 最高速度  最高温度  最低温度
    private View tv_graph_detail;// 温度详情

    /**
     * Points for the four temperature lines, rebuilt by setData; MyMarkerView3 checks which of
     * these are non-empty to decide which reading rows to show.
     */
    private ArrayList<Entry> aValuesTem = new ArrayList<>();
    private ArrayList<Entry> bValuesTem = new ArrayList<>();
    private ArrayList<Entry> cValuesTem = new ArrayList<>();
    private ArrayList<Entry> dValuesTem = new ArrayList<>();
    /**
     * Points kept after stop filtering that have a temperature; entry x on the temperature chart
     * is an index into this list.
     */
    private List<PackInfo> tempertureList;// 温度数据集合
    /**
     * Every non-null point with a temperature, collected before stop filtering, so it can hold
     * more points than tempertureList; this is the list the detail screen receives.
     */
    private List<PackInfo> temperatureDetailList;// 温度详情数据集合
    /**
     * Mileage points in entry order: index i is the point behind entry x = i, and its dayDis is
     * overwritten with the running mileage total.
     */
    private List<PackInfo> diss;//里程
    /**
     * Points kept after stop filtering; entry x on the speed chart is an index into this list.
     */
    private List<PackInfo> speedList;//位置数据

    /**
     * Binds the chart and label fields from the inflated layout; the other methods read these
     * fields.
     */
    @Override
    public void findViews(View view) {
        lc_consumption = view.findViewById(R.id.lc_consumption);
        lc_speed = view.findViewById(R.id.lc_speed);
        lc_temperature = view.findViewById(R.id.lc_temperature);
        tv_max_speed = (TextView) view.findViewById(R.id.tv_max_speed);
        tv_max_temperature = (TextView) view.findViewById(R.id.tv_max_temperature);
        tv_min_temperature = (TextView) view.findViewById(R.id.tv_min_temperature);
        tv_graph_detail = view.findViewById(R.id.tv_graph_detail);
    }

    @Override
    protected void lazyLoad() {
        // The extra must hold the start and end of the range in its first two slots; if it is
        // missing or shorter, no request is sent and the charts stay empty.
        String[] arraySEDate = getActivity().getIntent().getStringArrayExtra("String_Array");
        if (arraySEDate != null && arraySEDate.length >= 2) {
            // This cast throws if the fragment is hosted by any other activity.
            int soid = ((CarStrokeActivity) getActivity()).car.getSoid();

            GetTrajectoryKeyParam param = new GetTrajectoryKeyParam();
            param.setFrom(arraySEDate[0]);
            param.setTo(arraySEDate[1]);
            param.setSoid(soid);
            param.setCompressionType(0);
            // RxLife.toMain ties the subscription to this fragment's lifecycle and delivers
            // results on the main thread, so setData can update views directly.
            NewHttpUtils.INSTANCE.getHistory(param)
                    .to(RxLife.toMain(this))
                    .subscribe(new LoadingObserver<List<PackInfo>>(this) {
                        @Override
                        public void onNext(List<PackInfo> GPSs) {
                            // A null or empty result only shows a toast; the charts keep whatever
                            // they showed before.
                            if (ObjectUtils.isEmpty(GPSs)) {
                                ToastUtils.showShort("此搜索区间无GPS记录");
                            } else {
                                setData(GPSs);
                            }
                        }
                    });
        }
    }

    private void setData(List<PackInfo> lastGPSs) {
        // The early return on null or empty input also keeps the get(size - 1) calls below in
        // range.
        if (lastGPSs == null || lastGPSs.isEmpty())
            return;

        // 数据处理：设防点(lock & 0x40)沿用相邻点的里程
        for (int i = lastGPSs.size() - 1; i >= 0; i--) {// 上一个点的里程补值：数据倒序处理（若进行正序处理，则相邻不能取到最新值）
            // Walking from the end lets a run of flagged points take the mileage of the first
            // unflagged point after it, because i + 1 has already been updated: alldis 10, 20F,
            // 30F, 40 becomes 10, 40, 40, 40. The last point has no successor and is skipped.
            if (i == lastGPSs.size() - 1) continue;
            if ((lastGPSs.get(i).getLock() & 0x0040) == 0x0040)// 位掩码处理
                lastGPSs.get(i).setAlldis(lastGPSs.get(i + 1).getAlldis());
        }
        // 最后一个点为设防点时，再正序补一次里程
        if ((lastGPSs.get(lastGPSs.size() - 1).getLock() & 0x0040) == 0x0040) {
            // This pass rewrites every flagged point, not only the trailing ones, with the
            // preceding point's value: 10, 20F, 30, 40F becomes 10, 30, 30, 40 after the reverse
            // pass and then 10, 10, 30, 30 here. Index 0 has no predecessor and keeps its value.
            for (int i = 0; i < lastGPSs.size(); i++) {
                if (i == 0) continue;
                if ((lastGPSs.get(i).getLock() & 0x0040) == 0x0040)// 位掩码处理
                    lastGPSs.get(i).setAlldis(lastGPSs.get(i - 1).getAlldis());
            }
        }

        // The lists are recreated on each call, so a second load does not append to the points of
        // the first.
        speedList = new ArrayList<>();
        List<PackInfo> oilList = new ArrayList<>();
        tempertureList = new ArrayList<>();
        temperatureDetailList = new ArrayList<>();
        List<PackInfo> disList = new ArrayList<>();

        PackInfo tempData;
        // The detail list is filled before the stop filter runs, so it is the only list that sees
        // every non-null point.
        for (int i = 0; i < lastGPSs.size(); i++) {
            tempData = lastGPSs.get(i);
            if (tempData == null) continue;
            // 如果存在温度
            if (!"--".equals(CyroTiaUtils.getTemperature(tempData)))
                temperatureDetailList.add(tempData);
            // 过滤连续速度小于等于0的点
            if (!speedList.isEmpty() && (speedList.get(speedList.size() - 1).getSpeed() <= 0 && tempData.getSpeed() <= 0)) {
                continue;
            }
            // 温度图表与速度图表数据处理：使之能相互映射
            // 如果存在温度
            if (!"--".equals(CyroTiaUtils.getTemperature(tempData)))
                tempertureList.add(tempData);

            speedList.add(tempData);
            // Points with negative alldis stay off the mileage chart but still appear on the speed
            // chart.
            if (tempData.getAlldis() >= 0) disList.add(tempData);

            // Only points with positive oil are considered, and one is added only when its oil
            // differs from the last added, so 5, 5, 6, 6, 5 gives 5, 6, 5.
            if (tempData.getOil() > 0) {
                if (oilList.size() == 0 || oilList.get(oilList.size() - 1).getOil() != tempData.getOil()) {
                    oilList.add(tempData);
                }
            }
        }

        ArrayList<Entry> disValues = new ArrayList<>();
        ArrayList<Entry> oilValues = new ArrayList<>();
        diss = new ArrayList<>();
        // time holds the running mileage total since the first mileage point, in raw alldis units.
        int time = 0;

        PackInfo packInfo;
        for (int i = 0; i < disList.size(); i++) {
            packInfo = disList.get(i);
            // The first point is always kept with a total of 0. Later points add their step and
            // are skipped only while the running total is 0 or below: alldis 1000, 1000, 1005,
            // 1012 gives totals 0, 0, 5, 12, skips the second point and yields entries (0, 0.0),
            // (1, 0.5), (2, 1.2).
            if (i > 0) {
                time += disList.get(i).getAlldis() - disList.get(i - 1).getAlldis();
                // 累计里程未增加的点跳过
                if (time <= 0) continue;
            }
            // x is taken from the size of disValues before the add, so it always equals the
            // point's index in diss, which the axis formatter and MyMarkerView2 rely on; y is the
            // total divided by 10.
            disValues.add(new Entry(disValues.size(), time / 10.0f));
            // The fuel entry reuses the x of the mileage entry just added, so both lines sit over
            // the same point.
            oilValues.add(new Entry(disValues.size() - 1, OilHelper.calculateOilFloat(packInfo, ((CarStrokeActivity) getActivity()).car)));
            // The running total is stored on the point so MyMarkerView2 can show it for a touched
            // entry.
            packInfo.setDayDis(time);
            diss.add(packInfo);
        }

        // The left-axis unit comes from the first mileage point and the host's car; if no point
        // passed the filters, the previous formatter stays.
        if (!diss.isEmpty())
            lc_consumption.getAxisLeft().setValueFormatter(new LargeValueFormatter(OilHelper.calculateOilFormat(diss.get(0), ((CarStrokeActivity) getActivity()).car)));

        // Labels show the HH:mm time of the diss point at the axis value. An out-of-range index
        // throws inside the try, and the fallback then uses the last point for a positive value
        // and the first point otherwise.
        lc_consumption.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                try {
                    return CyroTiaUtils.intTimeToString("HH:mm", diss.get((int) value).getGpstime());
                } catch (Exception e) {
                    e.printStackTrace();
                    return CyroTiaUtils.intTimeToString("HH:mm", diss.get((int) value > 0 ? diss.size() - 1 : 0).getGpstime());
                }
            }
        });
        initDisData(disValues, oilValues);

        // The speed chart is only touched when at least one point survived filtering; x is the
        // index in speedList and y comes from CyroTiaUtils.getSpeed.
        if (speedList.size() != 0) {
            ArrayList<Entry> spValues = new ArrayList<>();
            for (int i = 0; i < speedList.size(); i++) {
                spValues.add(new Entry(i, CyroTiaUtils.getSpeed(speedList.get(i))));
            }

            lc_speed.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    // Axis values can fall outside the data, so the index is clamped to 0..size-1
                    // before reading the time: with 5 points, a value of 7.3 reads index 4 and -1
                    // reads index 0.
                    return CyroTiaUtils.intTimeToString("HH:mm", speedList.get(value < 0 ? 0 : value >= speedList.size() ? speedList.size() - 1 : (int) value).getGpstime());
                }
            });
            initData(lc_speed, spValues, "KM/小时");
        }

        // The four series lists are replaced rather than cleared, and markers read them through
        // the fields, so they see the new lists.
        if (tempertureList.size() != 0) {
            aValuesTem = new ArrayList<>();
            bValuesTem = new ArrayList<>();
            cValuesTem = new ArrayList<>();
            dValuesTem = new ArrayList<>();

            for (int i = 0; i < tempertureList.size(); i++) {
                // Each point's temperature1 list holds one raw reading per sensor slot; slots 0 to
                // 3 feed lines a to d, and the switch ignores any further slot.
                for (int index = 0; index < tempertureList.get(i).getTemperature1().size(); index++) {
                    // 排除无效温度值
                    if (tempertureList.get(i).getTemperature1().get(index) != 625350
                            && tempertureList.get(i).getTemperature1().get(index) != 1270) {
                        if (tempertureList.get(i).getTemperature1().get(index) < -3000
                                || tempertureList.get(i).getTemperature1().get(index) > 20000) continue;
                        float temperture = tempertureList.get(i).getTemperature1().get(index) / 10.f;
                        // Magnitudes under 0.01 are snapped to exactly 0.
                        if (Math.abs(temperture) < 0.01)
                            temperture = 0;

                        // Entry x is the point's index in tempertureList, not a position within
                        // the series, so a series with skipped readings has gaps in x and
                        // MyMarkerView3 can still map x back to its point.
                        switch (index) {
                            case 0:
                                aValuesTem.add(new Entry(i, temperture));
                                break;
                            case 1:
                                bValuesTem.add(new Entry(i, temperture));
                                break;
                            case 2:
                                cValuesTem.add(new Entry(i, temperture));
                                break;
                            case 3:
                                dValuesTem.add(new Entry(i, temperture));
                                break;
                        }
                    }
                }
            }
            lc_temperature.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    // Same clamping as on the speed axis, applied to tempertureList.
                    return CyroTiaUtils.intTimeToString("HH:mm",
                            tempertureList.get(value < 0 ? 0 : value >= tempertureList.size() ? tempertureList.size() - 1 : (int) value).getGpstime());
                }
            });
            initTemperatureData(aValuesTem, bValuesTem, cValuesTem, dValuesTem);
        }
    }

    @Override
    protected void bindListener() {
        // With no temperature points, nothing is started and a toast is shown instead.
        tv_graph_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 查看温度曲线详情：将温度详细数据使用eventBus传递到下个界面
                if (ObjectUtils.isEmpty(temperatureDetailList)) {
                    ToastUtils.showShort("未获取到温度数据");
                    return;
                }
                Intent intent = new Intent(getActivity(), GraphDetailActivity.class);
                // The car brand and the same date-range extra are forwarded, so the detail screen
                // works on the same vehicle and period.
                intent.putExtra("String", ((CarStrokeActivity) getActivity()).car.getCarBrand());
                intent.putExtra("String_Array", getActivity().getIntent().getStringArrayExtra("String_Array"));
                startActivity(intent);
                // The list is posted as a sticky event after startActivity, so the new activity,
                // which is created later, still receives it when it registers.
                EventBus.getDefault().postSticky(temperatureDetailList);
            }
        });
    }

    /**
     * The returned layout must contain every id looked up in findViews.
     */
    @Override
    protected int getMiddleLayout() {
        return R.layout.fragment_graph;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // These read the chart fields, so findViews must already have run; setData does not repeat
        // this styling.
        initConsumptionLineChart();
        initSpeedLineChart();
        initTemperatureLineChart();
    }

    private void initTemperatureLineChart() {
        //temperture
        lc_temperature.setBackgroundColor(Color.WHITE);
        lc_temperature.setNoDataText("没有数据");
        // Selecting a point scrolls the chart to center it over 500 ms, on the axis of the data
        // set that the highlight belongs to.
        lc_temperature.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                //When you select an entry on the chart, it will move it to the center of the screen
                lc_temperature.centerViewToAnimated(e.getX(), e.getY(), lc_temperature.getData().getDataSetByIndex(h.getDataSetIndex()).getAxisDependency(), 500);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // no description text
        Description temperDes = lc_temperature.getDescription();
        temperDes.setEnabled(false);
        // enable touch gestures
        lc_temperature.setTouchEnabled(true);
        lc_temperature.setDragDecelerationFrictionCoef(0.9f);
        // Granularity 1 keeps x labels on whole values, which the formatters use as list indexes.
        lc_temperature.getXAxis().setGranularity(1f);
        lc_temperature.setDragEnabled(true);
        lc_temperature.setDrawGridBackground(false);
        //You can highlight the selected point when dragging in the chart window
        lc_temperature.setHighlightPerDragEnabled(true);
        lc_temperature.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lc_temperature.setScaleXEnabled(true);
        // Only horizontal zoom is allowed; the Y range stays fitted to the data.
        lc_temperature.setScaleYEnabled(false);
        lc_temperature.setDoubleTapToZoomEnabled(false);
        YAxis leftAxisTem = lc_temperature.getAxisLeft();
        leftAxisTem.setDrawGridLines(false);
        leftAxisTem.setGranularityEnabled(true);//设置y轴是否改变粒度
        leftAxisTem.setDrawAxisLine(true);//设置Y轴线是否展示
        leftAxisTem.setCenterAxisLabels(true);
        // LargeValueFormatter with "°" appends a degree sign to the left-axis labels.
        lc_temperature.getAxisLeft().setValueFormatter(new LargeValueFormatter("°"));
        YAxis rightAxisTem = lc_temperature.getAxisRight();
        rightAxisTem.setEnabled(false);
        // The marker shows every active sensor reading for the touched point.
        MyMarkerView3 mv = new MyMarkerView3(getActivity(), R.layout.custom_marker_view3);
        lc_temperature.setMarker(mv);
    }

    private void initSpeedLineChart() {
        //speed
        lc_speed.setBackgroundColor(Color.WHITE);
        lc_speed.setNoDataText("没有数据");
        lc_speed.setDrawGridBackground(false);

        Description speedDes = lc_speed.getDescription();
        speedDes.setEnabled(false);

        // enable touch gestures
        lc_speed.setTouchEnabled(true);
        lc_speed.getXAxis().setGranularity(1f);
        lc_speed.setDragEnabled(true);
        lc_speed.setDoubleTapToZoomEnabled(false);
        lc_speed.setScaleXEnabled(true);
        lc_speed.setScaleYEnabled(false);
        lc_speed.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        //Y轴最小值设置为0
        lc_speed.getAxisLeft().setAxisMinValue(0f);
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(lc_speed);
        lc_speed.setMarker(mv);
        //虚线参照线
        lc_speed.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        // Dashed guide lines at 60 in yellow and at 80 in red on the speed axis, both with empty
        // labels.
        LimitLine speedCau = new LimitLine(60f, "");
        speedCau.setLineWidth(4f);
        speedCau.setLineColor(Color.YELLOW);
        speedCau.enableDashedLine(10f, 10f, 0f);
        speedCau.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        speedCau.setTextSize(10f);
        LimitLine speedHigh = new LimitLine(80f, "");
        speedHigh.setLineColor(Color.RED);
        speedHigh.setLineWidth(4f);
        speedHigh.enableDashedLine(10f, 10f, 0f);
        speedHigh.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        speedHigh.setTextSize(10f);
        YAxis leftAxis = lc_speed.getAxisLeft();
        // Clearing first keeps guide lines from piling up if this method runs again on the same
        // chart.
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.addLimitLine(speedCau);
        leftAxis.addLimitLine(speedHigh);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);// 设置参考线在表格的背后，刻度线在背后
        // Speed-axis labels get a "km" suffix from LargeValueFormatter.
        leftAxis.setValueFormatter(new LargeValueFormatter("km"));
        YAxis rightAxis = lc_speed.getAxisRight();
        rightAxis.setEnabled(false);
    }

    private void initConsumptionLineChart() {
        //Diss Oil
        lc_consumption.setBackgroundColor(Color.WHITE);
        lc_consumption.setNoDataText("没有数据");

        // no description text
        Description disOilDes = lc_consumption.getDescription();
        disOilDes.setEnabled(false);
        //坐标轴
        lc_consumption.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // enable touch gestures
        lc_consumption.setTouchEnabled(true);
        // enable scaling and dragging
        lc_consumption.setDragEnabled(true);
        lc_consumption.setScaleXEnabled(true);
        lc_consumption.setScaleYEnabled(false);
        lc_consumption.setDoubleTapToZoomEnabled(false);
        lc_consumption.getXAxis().setGranularity(1f);
        //Y轴最小值都置0
        lc_consumption.getAxisLeft().setAxisMinimum(0f);
        lc_consumption.getAxisRight().setAxisMinimum(0f);
        MyMarkerView2 mv2 = new MyMarkerView2(getActivity(), R.layout.custom_marker_view2);
        lc_consumption.setMarker(mv2);

        lc_consumption.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        YAxis leftAxisDiss = lc_consumption.getAxisLeft();
        // Axis text colors match their lines: red for fuel on the left, holo blue for mileage on
        // the right.
        leftAxisDiss.setTextColor(Color.RED);
        leftAxisDiss.setDrawGridLines(false);
        leftAxisDiss.setGranularityEnabled(true);
        YAxis rightAxisDiss = lc_consumption.getAxisRight();
        rightAxisDiss.setTextColor(ColorTemplate.getHoloBlue());
        rightAxisDiss.setDrawGridLines(false);
        rightAxisDiss.setDrawZeroLine(false);
        rightAxisDiss.setGranularityEnabled(false);
    }


    /**
     * If the chart already has data, existing sets are updated by index and only for non-empty
     * lists, so an empty list keeps its line's old values. Otherwise four sets are built, and sets
     * up to the last non-empty list are added: with a and b filled, c empty and d filled, all four
     * are added and c has no points.
     */
    private void initTemperatureData(ArrayList<Entry> aValues, ArrayList<Entry> bValues, ArrayList<Entry> cValues, ArrayList<Entry> dValues) {
        if (lc_temperature.getData() != null &&
                lc_temperature.getData().getDataSetCount() > 0) {
            if (aValues.size() > 0) {
                ((LineDataSet) lc_temperature.getData().getDataSetByIndex(0)).setValues(aValues);
            }
            if (bValues.size() > 0) {
                ((LineDataSet) lc_temperature.getData().getDataSetByIndex(1)).setValues(bValues);
            }
            if (cValues.size() > 0) {
                ((LineDataSet) lc_temperature.getData().getDataSetByIndex(2)).setValues(cValues);
            }
            if (dValues.size() > 0) {
                ((LineDataSet) lc_temperature.getData().getDataSetByIndex(3)).setValues(dValues);
            }
            // The data must recompute its own min and max before the chart recomputes its axes,
            // hence both calls in this order.
            lc_temperature.getData().notifyDataChanged();
            lc_temperature.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(aValues, "温度1");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ColorTemplate.getHoloBlue());
            set1.setFillAlpha(65);
            // set color of filled area
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setCircleColor(Color.WHITE);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            set1.setDrawValues(false);

            LineDataSet set2 = new LineDataSet(bValues, "温度2");
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setColor(Color.RED);
            set2.setFillAlpha(65);
            set2.setFillColor(Color.RED);
            set2.setCircleColor(Color.WHITE);
            set2.setLineWidth(1f);
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(false);
            set2.setHighLightColor(Color.rgb(244, 117, 117));
            set2.setDrawCircles(false);
            set2.setDrawValues(false);

            LineDataSet set3 = new LineDataSet(cValues, "温度3");
            set3.setAxisDependency(YAxis.AxisDependency.LEFT);
            set3.setColor(Color.YELLOW);
            set3.setFillAlpha(65);
            set3.setFillColor(ColorTemplate.colorWithAlpha(Color.YELLOW, 200));
            set3.setCircleColor(Color.WHITE);
            set3.setLineWidth(1f);
            set3.setCircleRadius(3f);
            set3.setDrawCircleHole(false);
            set3.setHighLightColor(Color.rgb(244, 117, 117));
            set3.setDrawCircles(false);
            set3.setDrawValues(false);

            LineDataSet set4 = new LineDataSet(dValues, "温度4");
            set4.setAxisDependency(YAxis.AxisDependency.LEFT);
            set4.setColor(Color.GREEN);
            set4.setFillAlpha(65);
            set4.setFillColor(ColorTemplate.colorWithAlpha(Color.GREEN, 200));
            set4.setCircleColor(Color.WHITE);
            set4.setLineWidth(1f);
            set4.setCircleRadius(3f);
            set4.setDrawCircleHole(false);
            set4.setHighLightColor(Color.rgb(244, 117, 117));
            set4.setDrawCircles(false);
            set4.setDrawValues(false);
            LineData data = null;
            if (!dValues.isEmpty())
                // create a data object with the data sets
                data = new LineData(set1, set2, set3, set4);
            else {
                if (!cValues.isEmpty())
                    data = new LineData(set1, set2, set3);
                else {
                    if (!bValues.isEmpty())
                        data = new LineData(set1, set2);
                    else if (!aValues.isEmpty())
                        data = new LineData(set1);
                }
            }
            // With all four lists empty no data is set, and the max and min labels keep their
            // previous text.
            if (data != null) {
                data.setValueTextColor(Color.WHITE);
                data.setValueTextSize(9f);
                lc_temperature.setData(data);
                try {
                    // getYMax and getYMin span every added set, so the labels show the extremes
                    // across all sensors.
                    tv_max_temperature.setText(String.valueOf(data.getYMax()));
                    tv_min_temperature.setText(String.valueOf(data.getYMin()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // The 2500 ms sweep runs on both the update and the create path.
        lc_temperature.animateX(2500);
    }

    /**
     * Set index 0 is fuel on the left axis and index 1 is mileage on the right; the update branch
     * depends on this order.
     */
    private void initDisData(ArrayList<Entry> disValues, ArrayList<Entry> oilValues) {
        if (lc_consumption.getData() != null &&
                lc_consumption.getData().getDataSetCount() > 0) {
            LineDataSet disSet = (LineDataSet) lc_consumption.getData().getDataSetByIndex(1);
            LineDataSet oilSet = (LineDataSet) lc_consumption.getData().getDataSetByIndex(0);
            oilSet.setValues(oilValues);
            disSet.setValues(disValues);
            lc_consumption.getData().notifyDataChanged();
            lc_consumption.notifyDataSetChanged();
        } else {
            LineDataSet set1 = new LineDataSet(oilValues, "油量");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setDrawIcons(false);
            set1.enableDashedLine(10f, 5f, 0f);
            set1.setLineWidth(1f);
            //The line width of the cursor
            set1.setHighlightLineWidth(1f);
            //The color of the cursor line
            set1.setHighLightColor(Color.YELLOW);
            set1.setColor(Color.RED);
            set1.setDrawCircles(false);
            set1.setDrawValues(false);
            LineDataSet set2 = new LineDataSet(disValues, "里程");
            set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set2.setDrawIcons(false);
            set2.enableDashedLine(10f, 5f, 0f);
            //线宽
            set2.setLineWidth(1f);
            //The line width of the cursor
            set2.setHighlightLineWidth(1f);
            //The color of the cursor line
            set2.setHighLightColor(Color.YELLOW);
            set2.setColor(ColorTemplate.getHoloBlue());
            set2.setDrawCircles(false);
            set2.setDrawValues(false);
            LineData data = new LineData(set1, set2);
            lc_consumption.setData(data);
        }
        // add a nice and smooth animation
        lc_consumption.animateX(2500);
    }

    /**
     * Single-series setup used for the speed chart: if the chart has data, only set 0's values are
     * replaced; otherwise one styled set is created with mode as its label.
     */
    private void initData(LineChart mChart, ArrayList<Entry> yValues, String mode) {
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            ((LineDataSet) mChart.getData().getDataSetByIndex(0)).setValues(yValues);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(yValues, mode);
            set1.setDrawIcons(false);
            //The line width of the cursor
            set1.setHighlightLineWidth(1f);
            //The color of the cursor line
            set1.setHighLightColor(Color.RED);
            set1.setColor(ColorTemplate.getHoloBlue());
            set1.setCircleColor(Color.BLACK);
            set1.setLineWidth(1f);
            //Function mark dot size (click to view size)
            set1.setCircleRadius(2f);
            set1.setDrawCircleHole(false);
            //显示函数值大小
            set1.setValueTextSize(9f);
            // set the filled area
            set1.setDrawFilled(false);
            // 设置折点表注线的宽度
            set1.setFormLineWidth(1f);
            // 设置折点表注线的虚线样式
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            // 设置折点表注尺寸
            set1.setFormSize(15.f);
            set1.setDrawCircles(false);
            set1.setDrawValues(false);
            //设置填充区的颜色
            set1.setFillColor(Color.BLACK);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // The max-speed label is only written when the set is first created, so a reload
            // through the update branch keeps the earlier value.
            float max = data.getYMax();
            if (mChart == lc_speed) {
                tv_max_speed.setText(String.valueOf(max));
            }
            // set data
            mChart.setData(data);
        }
        mChart.animateX(2500);
        // The legend draws a line sample for the series.
        mChart.getLegend().setForm(Legend.LegendForm.LINE);
    }


    /**
     * MyMarkerView3
     */
    public class MyMarkerView3 extends MarkerView {
        /**
         * Field initializers run after the MarkerView constructor has inflated layoutResource, so
         * these lookups find views inside the marker layout.
         */
        private TextView tvContent = (TextView) findViewById(R.id.tvContent);
        private TextView tvContent1 = (TextView) findViewById(R.id.tvContent1);
        private TextView tvContent2 = (TextView) findViewById(R.id.tvContent2);
        private TextView tvContent3 = (TextView) findViewById(R.id.tvContent3);
        private TextView tvContent4 = (TextView) findViewById(R.id.tvContent4);
        private LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        /**
         * Index of the last touched point, set in refreshContent and read by getOffset to choose
         * the side.
         */
        private int x;

        public MyMarkerView3(Context context, int layoutResource) {
            super(context, layoutResource);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // Any failure, such as an index outside tempertureList or a point with fewer readings,
            // is printed and swallowed, and the superclass update still runs.
            try {
                // e.getX() 不是横坐标。
                // e.getY() 不是纵坐标。
                PackInfo packInfo = tempertureList.get((int) e.getX());

                if (packInfo != null) {
                    tvContent.setText(CyroTiaUtils.intTimeToString(packInfo.getGpstime()));
                    // A reading row is shown only when its series has points, and the value comes
                    // from the point's raw temperature1 slot through getTemperture, not from the
                    // entry's y.
                    if (aValuesTem.size() > 0) {
                        tvContent1.setVisibility(View.VISIBLE);
                        tvContent1.setText("温度1:  " + getTemperture(packInfo.getTemperature1().get(0)) + "℃");
                    }

                    if (bValuesTem.size() > 0) {
                        tvContent2.setVisibility(View.VISIBLE);
                        tvContent2.setText("温度2:  " + getTemperture(packInfo.getTemperature1().get(1)) + "℃");
                    }

                    if (cValuesTem.size() > 0) {
                        tvContent3.setVisibility(View.VISIBLE);
                        tvContent3.setText("温度3:  " + getTemperture(packInfo.getTemperature1().get(2)) + "℃");
                    }

                    if (dValuesTem.size() > 0) {
                        tvContent4.setVisibility(View.VISIBLE);
                        tvContent4.setText("温度4:  " + getTemperture(packInfo.getTemperature1().get(3)) + "℃");
                    }
                }

                x = (int) e.getX();
                // Points in the right half, where x is at least half the list size, get marker_l
                // and sit left of the point: with 10 points, x = 5 is in the right half and x = 4
                // is not.
                if (x >= tempertureList.size() / 2) {
                    ll.setBackgroundResource(R.drawable.marker_l);
                } else {
                    ll.setBackgroundResource(R.drawable.marker_r);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            super.refreshContent(e, highlight);

        }

        @Override
        public MPPointF getOffset() {
            // The offset is relative to the touched point: the full width moves the marker to its
            // left, a thirtieth of the width leaves it just right of it, and the full height lifts
            // it above.
            if (x >= tempertureList.size() / 2) {
                return new MPPointF(-getWidth(), -getHeight());
            } else {
                return new MPPointF(-(getWidth() / 30.0f), -getHeight());
            }

        }

        /**
         * Raw readings at or above 6253.5 show as 0; others are divided by 10, and values within
         * 0.01 of zero become 0, so 253 shows 25.3.
         */
        private float getTemperture(int wendu) {
            if (wendu >= 6253.5) {
                return 0;
            } else {
                float wenduF = wendu / 10.f;
                if (Math.abs(wenduF) < 0.01) {
                    wenduF = 0;
                }
                return wenduF;
            }
        }
    }

    /**
     * MyMarkerView2
     */
    public class MyMarkerView2 extends MarkerView {
        private LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        private TextView tvContent = (TextView) findViewById(R.id.tvContent);
        private TextView tvContent2 = (TextView) findViewById(R.id.tvContent2);
        private TextView tvContent3 = (TextView) findViewById(R.id.tvContent3);
        private int x;

        public MyMarkerView2(Context context, int layoutResource) {
            super(context, layoutResource);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // x is stored before the try, so getOffset uses the new index even if the lookup below
            // fails.
            x = (int) e.getX();
            try {
                PackInfo packInfo = diss.get(x);
                LogUtils.d(packInfo);
                tvContent2.setText(CyroTiaUtils.intTimeToString(packInfo.getGpstime()));
                // dayDis holds the running total set by setData, so a total of 12 shows as 里程:1.2.
                tvContent.setText(String.format(Locale.CHINA, "里程:%.1f", packInfo.getDayDis() / 10f));
                // Fuel text comes from OilHelper with the host's car, which again requires a
                // CarStrokeActivity host.
                tvContent3.setText(String.format("油量:%s", OilHelper.calculateOil(packInfo, ((CarStrokeActivity) getActivity()).car)));
                // Same half split as the temperature marker, measured against diss.
                if (x >= diss.size() / 2) {
                    ll.setBackgroundResource(R.drawable.marker_l);
                } else {
                    ll.setBackgroundResource(R.drawable.marker_r);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            if (x >= diss.size() / 2) {
                return new MPPointF(-getWidth(), -getHeight());
            } else {
                return new MPPointF(-getWidth() / 30, -getHeight());
            }
        }
    }

    /**
     * MyMarkerView
     */
    public class MyMarkerView extends MarkerView {
        private TextView tvContent = (TextView) findViewById(R.id.tvContent);
        private TextView tvContent2 = (TextView) findViewById(R.id.tvContent2);
        private LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        private int x;


        public MyMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            try {
                // e.getX() 不是横坐标。
                // e.getY() 不是纵坐标。
                PackInfo packInfo = speedList.get((int) e.getX());
                // The time comes from the speedList point at entry x, while the speed shown is the
                // entry's y with no decimals and with thousands separators.
                tvContent2.setText(CyroTiaUtils.intTimeToString(packInfo.getGpstime()));
                tvContent.setText("速度(Km/h):" + Utils.formatNumber(e.getY(), 0, true));
                // x is only updated after a successful lookup, so after a failure getOffset keeps
                // the previous side.
                x = (int) e.getX();
                if (x >= speedList.size() / 2) {
                    ll.setBackgroundResource(R.drawable.marker_l);
                } else {
                    ll.setBackgroundResource(R.drawable.marker_r);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            super.refreshContent(e, highlight);

        }

        @Override
        public MPPointF getOffset() {
            // Same side choice as the other markers, measured against speedList.
            if (x >= speedList.size() / 2) {
                return new MPPointF(-getWidth(), -getHeight());
            } else {
                return new MPPointF(-getWidth() / 30, -getHeight());
            }
        }
    }

}
