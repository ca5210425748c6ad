/*
 * Lets the user pick a vehicle and a time span, then opens a trajectory screen for that vehicle
 * and span. The vehicle comes from a search screen started for result; onActivityResult stores it
 * on the parent TabMainActivity, and onResume reads it back into this screen through initViews.
 * Start and end times live as "yyyy-MM-dd HH:mm" text in two fields, filled by a picker dialog,
 * preset buttons or the calendar. Clicking the query button checks those fields before sending the
 * car and both strings on.
 */
package com.lanlevio.activity.history;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.TextView;

import apl.compact.app.TabChildActivity;
import apl.compact.util.StringUtils;

import com.lanlevio.busdrivermain.TabMainActivity;
import com.lanlevio.db.Car;
import com.lanlevio.view.DateTimePickDialogUtil;
import com.lanlevio.xrcl.main.R;
import com.lanlevio.xrcl.cyrotia.util.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 历史轨迹
 */
public class HistoryActivity extends TabChildActivity {
	private EditText et_carNumber;
	private EditText et_start_time;
	private EditText et_end_time;
	private Button btn_history_backClick;
	private View iv_1h;
	private View iv_3h;
	private View iv_6h;
	private View iv_today;
	private View iv_yesterday;
	private View iv_3day;
	private View iv_7day;
	private CalendarView calendarView;
	/**
	 * Span in milliseconds between the parsed start and end, set on each valid query click.
	 */
	private long diff;
	/**
	 * Vehicle chosen for the query. It is only set in initViews from the parent, so the query is
	 * refused while it is null.
	 */
	private Car car;
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm",
			Locale.CHINA);
	private SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyy-MM-dd",
			Locale.CHINA);
	/**
	 * Created on the first touch of either time field and shared by both fields afterward.
	 */
	private DateTimePickDialogUtil picker;
	private Button btn_left;
	private TextView bar_name;
	private Button btn_right;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_lanlevio);
		initHeadViews();
		// Must run before bindListener, which attaches listeners to the views found here.
		findviews();
		bindListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onActivityResult, so a car just returned by the search screen shows here at
		// once.
		initViews();
	}

	private void bindListener() {
		btn_history_backClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(et_carNumber.getText().toString())) {
					showMessage("请输入需要查询车牌号");
					return;
				}
				if (car == null) {
					showMessage("查询不到该车辆");
					return;
				}
				// Return codes from TimeUtil.IsTimeOK: 1 lets the query go ahead, and -4 to 0 each
				// show a message and end the click.
				switch (TimeUtil.IsTimeOK(et_start_time.getText().toString(),
						et_end_time.getText().toString())) {
				case -4:
					showMessage("查询开始时间必须早于查询结束时间!");
					return;
				case -3:
					showMessage("起始时间必须早于当前时间!");
					break;
				case -2:
					showMessage("请选择查询结束始时间!");
					break;
				case -1:
					showMessage("请选择查询开始时间!");
					break;
				case 0:
					showMessage("查询时间格式异常，请重选!");
					break;
				case 1:
					try {
						Date start = format.parse(et_start_time.getText()
								.toString());
						Date end = format.parse(et_end_time.getText()
								.toString());
						diff = end.getTime() - start.getTime();
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// The limit is seven days of 86,400,000 ms each, 604,800,000 ms, which still
					// fits in an int.
					if (diff > 86400000 * 7) {
						showMessage("最多只能查询七天数据！");
						return;
					}
					// The car and a two-element start/end array are passed as the "Object" and
					// "String_Array" extras.
					Intent it = new Intent("android.intent.action.TrajectoryActivity");
					it.putExtra("Object", car);
					it.putExtra("String_Array", new String[] {
							et_start_time.getText().toString(),
							et_end_time.getText().toString() });
					startActivity(it);
					break;
				default:
					break;
				}
			}
		});
		et_carNumber.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Starting on ACTION_DOWN opens the search once per touch. Request code 1000
					// is the code that onActivityResult checks for.
					startActivityForResult(new Intent(
							"android.intent.action.BusSearchActivity"), 1000);
				}
				// Returning false lets the field still handle the touch normally.
				return false;
			}
		});
		et_start_time.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (picker == null) {
					picker = new DateTimePickDialogUtil(aty);
				}
				// The listener runs for every motion event of a touch, so the picker's own check
				// decides whether a dialog is opened.
				if (picker.needCreateAD()) {
					picker.dateTimePicKDialog(et_start_time);
				}
				return false;
			}
		});
		et_end_time.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (picker == null) {
					picker = new DateTimePickDialogUtil(aty);
				}
				if (picker.needCreateAD()) {
					picker.dateTimePicKDialog(et_end_time);
				}
				return false;
			}
		});
		iv_1h.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Date date = new Date();
				// One hour back is 1000 * 60 * 60 = 3,600,000 ms. The end time is the current
				// minute.
				et_start_time.setText(format.format(date.getTime() - 1000
						* 60 * 60));
				et_end_time.setText(format.format(date));
			}
		});
		iv_3h.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Date date = new Date();
				et_start_time.setText(format.format(date.getTime() - 1000 * 60
						* 60 * 3));
				et_end_time.setText(format.format(date));
			}
		});
		iv_6h.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Date date = new Date();
				et_start_time.setText(format.format(date.getTime() - 1000 * 60
						* 60 * 6));
				et_end_time.setText(format.format(date));
			}
		});
		iv_today.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				Date date = calendar.getTime();
				String today = ymdFormat.format(date);
				// Today runs from midnight to the current minute.
				et_start_time.setText(today + " 00:00");
				et_end_time.setText(format.format(date));
			}
		});
		iv_yesterday.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DATE, -1);
				String yesterday = ymdFormat.format(calendar.getTime());
				et_start_time.setText(yesterday + " 00:00");
				// Yesterday covers the whole day, 00:00 to 23:59.
				et_end_time.setText(yesterday + " 23:59");
			}
		});
		iv_3day.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				// Going back 2 days and ending now covers three calendar days, because today
				// counts as one.
				calendar.add(Calendar.DATE, -2);
				String yesterday = ymdFormat.format(calendar.getTime());
				et_start_time.setText(yesterday + " 00:00");

				et_end_time.setText(format.format(new Date()));
			}
		});
		iv_7day.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				// Going back 6 days and ending now covers seven calendar days, within the
				// seven-day query limit.
				calendar.add(Calendar.DATE, -6);
				String yesterday = ymdFormat.format(calendar.getTime());
				et_start_time.setText(yesterday + " 00:00");
				et_end_time.setText(format.format(new Date()));
			}
		});
		calendarView
				.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {

					@Override
					public void onSelectedDayChange(CalendarView view,
							int year, int month, int dayOfMonth) {
						// CalendarView months are zero-based, so 1 is added, and values below 10
						// get a leading zero. Month 2 and day 5 become "-03-05". The whole chosen
						// day is selected.
						et_start_time
								.setText(year
										+ "-"
										+ (month + 1 < 10 ? "0" + (month + 1)
												: (month + 1))
										+ "-"
										+ (dayOfMonth < 10 ? "0" + dayOfMonth
												: dayOfMonth) + " 00:00");
						et_end_time
								.setText(year
										+ "-"
										+ (month + 1 < 10 ? "0" + (month + 1)
												: (month + 1))
										+ "-"
										+ (dayOfMonth < 10 ? "0" + dayOfMonth
												: dayOfMonth) + " 23:59");

					}
				});
	}

	private void initViews() {
		// Assumes this activity is hosted inside a TabMainActivity. The car is taken once and the
		// parent is reset, so a later resume does not reapply it.
		if (((TabMainActivity) getParent()).getHistoryCar() != null) {
			car = ((TabMainActivity) getParent()).getHistoryCar();
			et_carNumber.setText(car.getCarBrand());
			if (!TextUtils.isEmpty(car.getCarVIN())) {
				et_start_time.setText(car.getCarVIN().substring(0, 16));
			}
			((TabMainActivity) getParent()).resetIntent();
		}
		// Puts the cursor after the plate text.
		et_carNumber.setSelection(et_carNumber.getText().toString().length());
	}

	@SuppressLint("NewApi")
	private void findviews() {
		et_carNumber = (EditText) findViewById(R.id.et_carNumber);
		et_start_time = (EditText) findViewById(R.id.et_start_time);
		et_end_time = (EditText) findViewById(R.id.et_end_time);
		btn_history_backClick = (Button) findViewById(R.id.btn_history_backClick);
		// Sets a default range. Cutting to 16 characters leaves exactly the "yyyy-MM-dd HH:mm"
		// form the query parses.
		et_start_time.setText(TimeUtil.ciTime(0, -1, 0).substring(0, 16));
		et_end_time.setText(TimeUtil.toNowTime().substring(0, 16));
		iv_1h = findViewById(R.id.iv_1h);
		iv_3h = findViewById(R.id.iv_3h);
		iv_6h = findViewById(R.id.iv_6h);
		iv_today = findViewById(R.id.iv_today);
		iv_yesterday = findViewById(R.id.iv_yesterday);
		iv_3day = findViewById(R.id.iv_3day);
		iv_7day = findViewById(R.id.iv_7day);
		calendarView = (CalendarView) findViewById(R.id.calendarView);
		// The 90L keeps the product long. 90 days is 7,776,000,000 ms, which would overflow an
		// int.
		calendarView
				.setMinDate(Calendar.getInstance().getTimeInMillis() - 90L
						* 24 * 60 * 60 * 1000);
		// Days after today cannot be picked.
		calendarView.setMaxDate(Calendar.getInstance().getTimeInMillis());
		calendarView.setShowWeekNumber(false);
		calendarView.setSelectedWeekBackgroundColor(Color.WHITE);
	}

	private void initHeadViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right = (Button) findViewById(R.id.btn_right);
		bar_name.setText("历史轨迹");
		// INVISIBLE keeps the right button's space in the title bar, while GONE removes the left
		// button entirely.
		btn_right.setVisibility(View.INVISIBLE);
		btn_left.setVisibility(View.GONE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	public void history_dateClick(View v) {

	}

	public void history_categoryClick(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned car goes to the parent rather than a field here. initViews reads it from
		// there during the onResume that follows.
		if (resultCode == RESULT_OK && requestCode == 1000) {
			Car car = (Car) data.getSerializableExtra("Object");
			((TabMainActivity) getParent()).setHistoryCar(car);
		}
	}
}
