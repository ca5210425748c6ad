/*
 * Collects a vehicle and a time window for a history query and opens CarStrokeActivity with them.
 * The vehicle comes either from the arguments set by getInstance or from the SearchCarActivity
 * result, and is held in mCarInfo. The start and end text views are the shared state. The quick
 * buttons, the calendar, the time picker and onResume all write them, and
 * toHistoricalTrackActivity parses them back with the same yyyy-MM-dd HH:mm pattern. Before the
 * compression value is saved and the activity started, a query is rejected if it has no car, an
 * empty or reversed time, or a span of seven days or more.
 */
package com.alrivel.cyrotia.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.SearchCarActivity;
import com.alrivel.cyrotia.activity.history.CarStrokeActivity;
import com.alrivel.cyrotia.app.CommonFragment;
import com.alrivel.cyrotia.entity.newbean.MenuInfo;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.util.LoginManager;
import com.alrivel.cyrotia.util.SettingsCarListManager;
import com.alrivel.cyrotia.view.ClearEditText;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class HistoryFragment extends CommonFragment {

    /**
     * Request code for the vehicle search; onActivityResult only accepts a result that carries
     * this code.
     */
    private static final int REQUEST_SEARCH_CAR = 4001;

    private Toolbar toolbar;

    private View view_search_car;
    private TextView tv_car_number;

    private View view_start_time;
    private TextView tv_start_time;
    private View view_end_time;
    private TextView tv_end_time;

    private ClearEditText et_compression;

    private View iv_1h;
    private View iv_3h;
    private View iv_6h;
    private View iv_today;
    private View iv_yesterday;
    private View iv_3day;
    private View iv_7day;

    private CalendarView calendarView;

    private Button btn_stroke;
    private Button btn_track;
    private Button btn_graph;

    /**
     * 车信息
     */
    private NewCarInfo mCarInfo;

    /**
     * Stores the car under the key "Object", which initViews reads back; a non-null car there
     * hides the search entry, so the vehicle cannot be changed.
     */
    public static HistoryFragment getInstance(NewCarInfo carInfo) {
        HistoryFragment historyFragment = new HistoryFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("Object", carInfo);
        historyFragment.setArguments(bundle);

        return historyFragment;
    }

    @Override
    protected String setTitle() {
        return "轨迹";
    }

    @Override
    protected void bindListener() {

        // 搜索车辆
        view_search_car.setOnClickListener(view -> ActivityUtils.startActivityForResult(this	, SearchCarActivity.class, REQUEST_SEARCH_CAR));

        // 选择开始/结束时间
        view_start_time.setOnClickListener(view -> showTimePicker(tv_start_time));
        view_end_time.setOnClickListener(view -> showTimePicker(tv_end_time));

        // 查询轨迹
        btn_stroke.setOnClickListener(this::toHistoricalTrackActivity);
        // All three buttons share one handler, which tells them apart by view id to pick the
        // display mode.
        btn_track.setOnClickListener(this::toHistoricalTrackActivity);
        btn_graph.setOnClickListener(this::toHistoricalTrackActivity);

        // 压缩
        int compression = SettingsCarListManager.getCompression();
        // The saved compression value is shown as the initial text; it is only written back after
        // a query passes validation.
        et_compression.setText(String.valueOf(compression));

        // 常用时间快捷
        View.OnClickListener quickTimeOnClickListener = view -> {
            Calendar calendar;

            // Each case sets the end to now, or to a day boundary, and derives the start from it;
            // the end is written first because the calendar is then moved to build the start.
            switch (view.getId()) {
                case R.id.iv_1h:
                    calendar = Calendar.getInstance();
                    tv_end_time.setText(DateFormat.format("yyyy-MM-dd HH:mm", calendar));
                    // Going back one hour and then forward one minute puts the start one minute
                    // inside the window: at 14:30 the fields read 13:31 and 14:30.
                    calendar.add(Calendar.HOUR, -1);
                    calendar.add(Calendar.MINUTE, 1);
                    tv_start_time.setText(DateFormat.format("yyyy-MM-dd HH:mm", calendar));
                    break;
                case R.id.iv_3h:
                    calendar = Calendar.getInstance();
                    tv_end_time.setText(DateFormat.format("yyyy-MM-dd HH:mm", calendar));
                    calendar.add(Calendar.HOUR, -3);
                    calendar.add(Calendar.MINUTE, 1);
                    tv_start_time.setText(DateFormat.format("yyyy-MM-dd HH:mm", calendar));
                    break;
                case R.id.iv_6h:
                    calendar = Calendar.getInstance();
                    tv_end_time.setText(DateFormat.format("yyyy-MM-dd HH:mm", calendar));
                    calendar.add(Calendar.HOUR, -6);
                    calendar.add(Calendar.MINUTE, 1);
                    tv_start_time.setText(DateFormat.format("yyyy-MM-dd HH:mm", calendar));
                    break;
                case R.id.iv_today:
                    calendar = Calendar.getInstance();
                    tv_end_time.setText(DateFormat.format("yyyy-MM-dd HH:mm", calendar));
                    // Today runs from midnight to the current minute.
                    tv_start_time.setText(String.format("%s00:00", DateFormat.format("yyyy-MM-dd ", calendar)));
                    break;
                case R.id.iv_yesterday:
                    calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    // Yesterday is the full day, 00:00 to 23:59, with both ends built from the
                    // date shifted back by one.
                    tv_end_time.setText(String.format("%s23:59", DateFormat.format("yyyy-MM-dd ", calendar)));
                    tv_start_time.setText(String.format("%s00:00", DateFormat.format("yyyy-MM-dd ", calendar)));
                    break;
                case R.id.iv_3day:
                    calendar = Calendar.getInstance();
                    tv_end_time.setText(DateFormat.format("yyyy-MM-dd HH:mm", calendar));
                    calendar.add(Calendar.DAY_OF_MONTH, -3);
                    calendar.add(Calendar.MINUTE, 1);
                    tv_start_time.setText(DateFormat.format("yyyy-MM-dd HH:mm", calendar));
                    break;
                case R.id.iv_7day:
                    calendar = Calendar.getInstance();
                    tv_end_time.setText(DateFormat.format("yyyy-MM-dd HH:mm", calendar));
                    // Starting one minute after the seven-day mark keeps the span below the
                    // seven-day limit in toHistoricalTrackActivity; without the extra minute this
                    // shortcut would be refused.
                    calendar.add(Calendar.DAY_OF_MONTH, -7);
                    calendar.add(Calendar.MINUTE, 1);
                    tv_start_time.setText(DateFormat.format("yyyy-MM-dd HH:mm", calendar));
                    break;
            }

        };

        // One listener serves every shortcut, and its switch depends on these views' ids.
        iv_1h.setOnClickListener(quickTimeOnClickListener);
        iv_3h.setOnClickListener(quickTimeOnClickListener);
        iv_6h.setOnClickListener(quickTimeOnClickListener);
        iv_today.setOnClickListener(quickTimeOnClickListener);
        iv_yesterday.setOnClickListener(quickTimeOnClickListener);
        iv_3day.setOnClickListener(quickTimeOnClickListener);
        iv_7day.setOnClickListener(quickTimeOnClickListener);

        // 选择日期
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            Calendar calendar = Calendar.getInstance();
            // CalendarView months are zero-based like Calendar's, so they pass straight to set;
            // the picked day becomes a 00:00 to 23:59 range.
            calendar.set(year, month, dayOfMonth);
            tv_start_time.setText(String.format("%s00:00", DateFormat.format("yyyy-MM-dd ", calendar)));
            tv_end_time.setText(String.format("%s23:59", DateFormat.format("yyyy-MM-dd ", calendar)));
        });


    }

    private void toHistoricalTrackActivity(View view) {

        // The car check comes first, before any text is read or parsed.
        if (mCarInfo == null) {
            ToastUtils.showShort("请选择车辆");
            return;
        }

        String startTime = tv_start_time.getText().toString();
        String endTime = tv_end_time.getText().toString();
        String compressionStr = Objects.requireNonNull(et_compression.getText()).toString();
        // An empty compression field counts as 0.
        int compression = Integer.parseInt(compressionStr.isEmpty() ? "0" : compressionStr);

        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            ToastUtils.showShort("请选择时间");
            return;
        }

        // Both strings are parsed with the same pattern the setters use, so values from the
        // shortcuts, the calendar and the picker all read back correctly.
        Date startDate = TimeUtils.string2Date(startTime, "yyyy-MM-dd HH:mm");
        Date endDate = TimeUtils.string2Date(endTime, "yyyy-MM-dd HH:mm");
        // Equal times are refused too, so the window must be at least one minute long.
        if (startDate.getTime() >= endDate.getTime()) {
            ToastUtils.showShort("开始时间须早于结束时间");
            return;
        }

        // The span is end minus start in days; a window of exactly seven days reaches the limit
        // and is refused.
        if (TimeUtils.getTimeSpan(endDate, startDate, TimeConstants.DAY) >= 7) {
            ToastUtils.showShort("查询时间跨度不能大于7天");
            return;
        }

        // Saving happens only after every check passes, so a refused query leaves the stored
        // compression unchanged.
        SettingsCarListManager.setCompression(compression);

        Bundle bundle = new Bundle();

        bundle.putBoolean("Boolean", true);

        // Mode index is 0 for the stroke button, 1 for track and 2 for graph; any other view adds
        // no mode.
        if (view.getId() == R.id.btn_stroke) {
            bundle.putInt("Int", 0);
        } else if (view.getId() == R.id.btn_track) {
            bundle.putInt("Int", 1);
        } else if (view.getId() == R.id.btn_graph) {
            bundle.putInt("Int", 2);
        }

        bundle.putInt("compression", compression);
        bundle.putInt("SOID", mCarInfo.getSoid());
        // The times are re-formatted with TimeUtils' default pattern, not the input pattern, and
        // passed as a two-element array, start then end.
        bundle.putStringArray("String_Array", new String[]{TimeUtils.date2String(startDate), TimeUtils.date2String(endDate)});
        ActivityUtils.startActivity(bundle, CarStrokeActivity.class);
    }

    private void showTimePicker(TextView timeText) {

        Calendar startCalendar = Calendar.getInstance();
        // The picker is bounded by the calendar's range, which initViews sets to the six months up
        // to the moment it ran.
        startCalendar.setTimeInMillis(calendarView.getMinDate());
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(calendarView.getMaxDate());

        // The selection callback writes only into the text view passed in, so one method serves
        // both the start and the end field.
        TimePickerView pvTime = new TimePickerBuilder(getContext(), (date, v) -> timeText.setText(DateFormat.format("yyyy-MM-dd HH:mm", date)))						//选中事件回调
                .setDecorView(getActivity().getWindow().getDecorView().findViewById(android.R.id.content))
                .setType(new boolean[]{true, true, true, true, true, false})		//是否显示年月日时分秒[true:显示;false:不显示]
                .setRangDate(startCalendar, endCalendar)
                .build();

        // The picker opens at the time already shown in that field, or at now when the field is
        // empty or cannot be parsed.
        String startStr = timeText.getText().toString();
        Calendar startCalendar2 = Calendar.getInstance();
        if (!TextUtils.isEmpty(startStr)) {
            Date startDate = TimeUtils.string2Date(startStr, "yyyy-MM-dd HH:mm");
            if (startDate != null) {
                startCalendar2.setTime(startDate);
            }
        }
        pvTime.setDate(startCalendar2);

        pvTime.show();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Inside HistoryActivity the fragment's own toolbar is hidden.
        if (getActivity() != null && getActivity() instanceof HistoryActivity)
            toolbar.setVisibility(View.GONE);
        toolbar.setTitle("历史轨迹");

        if (getArguments() != null) {
            mCarInfo = getArguments().getParcelable("Object");

            // A car supplied through the arguments fixes the vehicle, so the toolbar and the
            // search entry are hidden.
            if (mCarInfo != null) {
                toolbar.setVisibility(View.GONE);
                view_search_car.setVisibility(View.GONE);
            }
        }

        // Selectable dates span from six months ago to now; showTimePicker reuses these bounds.
        calendarView.setMaxDate(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -6);
        calendarView.setMinDate(calendar.getTimeInMillis());

        List<MenuInfo> menuInfos = LoginManager.INSTANCE.getMenuInfo();
        // Each query button appears only when the user's menu permissions include its code.
        btn_stroke.setVisibility(LoginManager.INSTANCE.checkPermit(menuInfos, "XCCX") ? View.VISIBLE : View.GONE);
        btn_track.setVisibility(LoginManager.INSTANCE.checkPermit(menuInfos, "GJCX") ? View.VISIBLE : View.GONE);
        btn_graph.setVisibility(LoginManager.INSTANCE.checkPermit(menuInfos, "LSQX") ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void findViews(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        view_search_car = view.findViewById(R.id.view_search_car);
        tv_car_number = view.findViewById(R.id.tv_car_number);
        view_start_time = view.findViewById(R.id.view_start_time);
        tv_start_time = view.findViewById(R.id.tv_start_time);
        view_end_time = view.findViewById(R.id.view_end_time);
        tv_end_time = view.findViewById(R.id.tv_end_time);
        et_compression = view.findViewById(R.id.et_compression);
        btn_stroke = view.findViewById(R.id.btn_stroke);
        btn_track = view.findViewById(R.id.btn_track);
        btn_graph = view.findViewById(R.id.btn_graph);
        iv_1h = view.findViewById(R.id.iv_1h);
        iv_3h = view.findViewById(R.id.iv_3h);
        iv_6h = view.findViewById(R.id.iv_6h);
        iv_today = view.findViewById(R.id.iv_today);
        iv_yesterday = view.findViewById(R.id.iv_yesterday);
        iv_3day = view.findViewById(R.id.iv_3day);
        iv_7day = view.findViewById(R.id.iv_7day);
        calendarView = view.findViewById(R.id.calendarView);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fills in today from 00:00 to now only when a field is empty, so times the user already
        // chose survive a resume.
        if (TextUtils.isEmpty(tv_start_time.getText()) || TextUtils.isEmpty(tv_end_time.getText())) {
            Calendar calendar = Calendar.getInstance();
            tv_end_time.setText(DateFormat.format("yyyy-MM-dd HH:mm", calendar));
            tv_start_time.setText(String.format("%s00:00", DateFormat.format("yyyy-MM-dd ", calendar)));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 返回搜索的车辆
        if (resultCode == Activity.RESULT_OK) {
            // Only a successful result with this request code and a non-null car replaces mCarInfo
            // and shows the car's brand in the car field.
            if (requestCode == REQUEST_SEARCH_CAR) {
                if (data != null) {
                    mCarInfo = data.getParcelableExtra("Object");
                    if (mCarInfo != null) {
                        tv_car_number.setText(mCarInfo.getCarBrand());
                    }
                }
            }
        }

    }

    @Override
    protected int getMiddleLayout() {
        // Layout for this fragment, holding every view that findViews looks up.
        return R.layout.fragment_history;
    }
}
