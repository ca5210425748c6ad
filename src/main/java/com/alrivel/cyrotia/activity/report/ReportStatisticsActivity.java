/*
 * Gathers a report query on one screen. statModel and the two date fields come from the radio
 * group and setTimes, soids comes from loadCars or the car search, and areaIds comes from the area
 * screen. submit checks these values and builds one of two queries: a CarInspeQuery for a single
 * day for the inspection report, or a BaseQuery wrapping a ReportFormParam for every other type,
 * opened on the screen reportScreen picks. The car list arrives asynchronously, so until then
 * soids is empty and submit asks for a car.
 */
package com.alrivel.cyrotia.activity.report;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.SearchCarActivity;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.Area;
import com.alrivel.cyrotia.entity.CarInspeQuery;
import com.alrivel.cyrotia.entity.newbean.AreaType;
import com.alrivel.cyrotia.entity.newbean.BaseQuery;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.ReportFormParam;
import com.alrivel.cyrotia.entity.newbean.ReportStatModel;
import com.alrivel.cyrotia.entity.newbean.ReportType;
import com.alrivel.cyrotia.util.ReportFormTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 报表统计: picks the statistic mode, the time range and the cars (all of the user's cars, or one
 * found by search; areas too for the in-area report) for the ReportType in the "Enum" extra, then
 * opens that report with the query in "Object".
 */
public class ReportStatisticsActivity extends CommonBarActivity {

    /**
     * Request codes for the car search and area screens, told apart in onActivityResult.
     */
    private static final int REQUEST_SEARCH_CAR = 100;
    private static final int REQUEST_SELECT_AREA = 101;

    private ReportType reportType;
    /**
     * DAY is the default, so setTimes in onCreate presets today before any radio button changes
     * the mode.
     */
    private ReportStatModel statModel = ReportStatModel.DAY;
    private TextView tv_start_time, tv_end_time, tv_car, tv_area;
    /** Every car of the local car list, and the cars the report asks for. */
    private final List<Integer> allSoids = new ArrayList<>();
    /**
     * This is either a copy of allSoids or the single car found by search.
     */
    private final List<Integer> soids = new ArrayList<>();
    /**
     * Filled only from the area screen; only the AREA report requires it.
     */
    private final List<Integer> areaIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getToolBarTitle reads this extra again on its own rather than using this field.
        reportType = (ReportType) getIntent().getSerializableExtra("Enum");
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_car = findViewById(R.id.tv_car);
        tv_area = findViewById(R.id.tv_area);
        // The area row is shown only for the in-area report.
        findViewById(R.id.ll_area).setVisibility(reportType == ReportType.AREA ? View.VISIBLE : View.GONE);
        // The inspection report runs one day at a time, so it only asks for that day.
        if (reportType == ReportType.INSPECTION) {
            findViewById(R.id.rg_stat_model).setVisibility(View.GONE);
            findViewById(R.id.ll_end_time).setVisibility(View.GONE);
        }
        // loadCars returns at once; the car label and soids are filled when the list arrives.
        setTimes();
        loadCars();
        bindListener();
    }

    private void bindListener() {
        ((RadioGroup) findViewById(R.id.rg_stat_model)).setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_detail) {
                statModel = ReportStatModel.DETAIL;
            } else if (checkedId == R.id.rb_week) {
                statModel = ReportStatModel.WEEK;
            } else if (checkedId == R.id.rb_month) {
                statModel = ReportStatModel.MONTH;
            } else if (checkedId == R.id.rb_custom) {
                statModel = ReportStatModel.CUSTOM;
            } else {
                statModel = ReportStatModel.DAY;
            }
            // Each mode change overwrites any dates the user already picked.
            setTimes();
        });
        tv_start_time.setOnClickListener(v -> pickDate(tv_start_time));
        tv_end_time.setOnClickListener(v -> pickDate(tv_end_time));
        tv_car.setOnClickListener(v -> startActivityForResult(new Intent(this, SearchCarActivity.class), REQUEST_SEARCH_CAR));
        findViewById(R.id.bt_all_car).setOnClickListener(v -> selectAllCars());
        tv_area.setOnClickListener(v -> startActivityForResult(new Intent(this, SelectAreaActivity.class), REQUEST_SELECT_AREA));
        findViewById(R.id.bt_submit).setOnClickListener(v -> submit());
    }

    /**
     * Presets of the mode: today for detail and day, the last 7 days for week, back one month for
     * month; custom clears both dates so that both must be picked.
     */
    private void setTimes() {
        Calendar start = Calendar.getInstance();
        switch (statModel) {
            case WEEK:
                // Today minus 6, so with today as the end the range covers 7 days.
                start.add(Calendar.DATE, -6);
                break;
            case MONTH:
                // Calendar clamps the day, so from the 31st, going back into a 30-day month lands
                // on the 30th.
                start.add(Calendar.MONTH, -1);
                break;
            case CUSTOM:
                tv_start_time.setText("");
                tv_end_time.setText("");
                // Returning here skips the common writes below, so both fields stay empty.
                return;
            default:
                break;
        }
        tv_start_time.setText(ReportFormTimeUtil.pattern.format(start.getTime()));
        // In every preset mode the end date is today.
        tv_end_time.setText(ReportFormTimeUtil.pattern.format(Calendar.getInstance().getTime()));
    }

    /** Date picker opening on the field's date (today when empty), no later than today. */
    private void pickDate(TextView target) {
        Calendar c = Calendar.getInstance();
        if (!TextUtils.isEmpty(target.getText())) {
            // The field is parsed with the same pattern it was written with.
            c.setTime(TimeUtils.string2Date(target.getText().toString(), ReportFormTimeUtil.pattern));
        }
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            // DatePickerDialog's month is 0-based, as Calendar.set expects, so it is passed
            // through unchanged; only the date part is formatted.
            picked.set(year, month, dayOfMonth);
            target.setText(ReportFormTimeUtil.pattern.format(picked.getTime()));
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Only the latest date is limited; the two pickers are not bound to each other, and submit
        // checks their order.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private void loadCars() {
        CarRepository.getInstance().getAllCar_Single()
                .to(RxLife.toMain(this))
                .subscribe(cars -> {
                    allSoids.clear();
                    for (NewCarInfo car : cars) {
                        allSoids.add(car.getSoid());
                    }
                    selectAllCars();
                }, Throwable::printStackTrace);
    }

    private void selectAllCars() {
        soids.clear();
        // soids gets its own copy, so clearing it for a searched car leaves allSoids intact.
        soids.addAll(allSoids);
        // For example, 12 cars give "全部车辆(12)".
        tv_car.setText("全部车辆(" + allSoids.size() + ")");
    }

    private void submit() {
        String start = tv_start_time.getText().toString();
        String end = tv_end_time.getText().toString();
        if (soids.isEmpty()) {
            ToastUtils.showShort("请选择车辆");
            return;
        }
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            ToastUtils.showShort("请输入开始和结束时间");
            return;
        }
        // Both are yyyy-MM-dd, so text order is date order; the same day is allowed.
        if (start.compareTo(end) > 0) {
            ToastUtils.showShort("开始时间不能大于结束时间");
            return;
        }
        if (reportType == ReportType.AREA && areaIds.isEmpty()) {
            ToastUtils.showShort("请选择区域");
            return;
        }
        if (reportType == ReportType.INSPECTION) {
            CarInspeQuery query = new CarInspeQuery();
            query.StartTime = start;
            // The end is set to the start day too, because the end field is hidden and its preset
            // is not used.
            query.EndTime = start;
            // SOID is set only for a single car; with all cars selected it stays unset.
            if (soids.size() == 1) {
                query.SOID = soids.get(0);
            }
            startActivity(new Intent(this, InspectionReportFormActivity.class).putExtra("Object", query));
            return;
        }
        ReportFormParam param = new ReportFormParam();
        param.setType(reportType);
        param.setStatModel(statModel);
        // A new list, so later picks on this screen do not change a query already sent.
        param.setSoid(new ArrayList<>(soids));
        if (reportType == ReportType.AREA) {
            param.setAreaIds(new ArrayList<>(areaIds));
            // IN_AREA is set only for the AREA report; other types leave the area fields unset.
            param.setAreaType(AreaType.IN_AREA);
        }
        BaseQuery<ReportFormParam> query = new BaseQuery<>();
        query.setStartTime(start);
        query.setEndTime(end);
        query.setData(param);
        startActivity(new Intent(this, reportScreen()).putExtra("Object", query));
    }

    private Class<?> reportScreen() {
        switch (reportType) {
            case ALARM:
                return ReportFormPoliceStatisticsActivity.class;
            case DRIVING:
                return ReportFormDrivingActivity.class;
            case AREA:
                return ReportFormInareaActivity.class;
            case MILEAGE:
                return ReportMileageActivity.class;
            case OIL:
                return ReportOilActivity.class;
            // PARKING, PARKING_RUNNING and any type not listed go to the parking screen;
            // INSPECTION never gets here because submit returns before calling this.
            default:
                return ReportFormParkingActivity.class;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or a missing result leaves the current selection as it is.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_SEARCH_CAR) {
            NewCarInfo car = data.getParcelableExtra("Object");
            if (car != null) {
                soids.clear();
                // One searched car replaces the whole selection; bt_all_car brings back all cars.
                soids.add(car.getSoid());
                tv_car.setText(car.getCarBrand());
            }
        } else if (requestCode == REQUEST_SELECT_AREA) {
            // The area screen returns a List of Area under "Object".
            List<Area> areas = (List<Area>) data.getSerializableExtra("Object");
            if (areas != null) {
                areaIds.clear();
                for (Area area : areas) {
                    areaIds.add(area.getRegionID());
                }
                // For example, three areas give "已选3个区域"; an empty list gives "已选0个区域", and submit
                // then asks for an area.
                tv_area.setText("已选" + areaIds.size() + "个区域");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_query;
    }

    @Override
    protected String getToolBarTitle() {
        // With no extra, the general title is used; INSPECTION and any type not listed get the
        // inspection title.
        ReportType type = (ReportType) getIntent().getSerializableExtra("Enum");
        if (type == null) return "报表统计";
        switch (type) {
            case PARKING_RUNNING:
                return "停车未熄火";
            case PARKING:
                return "停车报表";
            case ALARM:
                return "报警统计";
            case AREA:
                return "进区域报表";
            case DRIVING:
                return "行驶时长";
            case MILEAGE:
                return "里程报表";
            case OIL:
                return "油耗报表";
            default:
                return "巡检报表";
        }
    }
}
