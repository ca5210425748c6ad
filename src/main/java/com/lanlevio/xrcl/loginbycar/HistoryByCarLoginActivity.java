/*
 * Lets the user pick a time range for one vehicle and then opens trajectory playback for that
 * range. onCreate sets up the title bar, finds the views, fills defaults from the Car passed under
 * the "Object" extra, and only then binds listeners. The quick-range views, the calendar and a
 * date-time picker dialog all write into the same start and end fields. The query button checks
 * the car, then validates both strings with TimeUtil.IsTimeOK, and starts playback only when that
 * returns 1.
 */
package com.lanlevio.xrcl.loginbycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.TextView;

import apl.compact.app.TabChildActivity;

import com.lanlevio.db.Car;
import com.lanlevio.view.DateTimePickDialogUtil;
import com.lanlevio.xrcl.cyrotia.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 历史轨迹查询
 */

public class HistoryByCarLoginActivity extends TabChildActivity{

	//标题栏控件
	private Button btn_left , btn_right;
	private TextView	bar_name;

	/**
	 * Created on the first touch of either time field and then shared by both fields.
	 */
	private DateTimePickDialogUtil picker;

	/**
	 * Stays null unless the launching intent carried a Car under "Object", and the query button
	 * refuses to continue while it is null.
	 */
	private Car car; //保存车类信息
	/**
	 * Backing list for DateAdapter, one displayed string per entry.
	 */
	private ArrayList<String> timeList; //时间列表
	private EditText et_carNumber,et_start_time,et_end_time; //输入车牌、开始时间、结束时间布局

	private Button btn_history_backClick; //查询按钮
	private View iv_1h,iv_3h,iv_yesterday,iv_today; //日期选择提示布局
	private CalendarView calendarView; //日历时间选择布局

	/**
	 * Full-timestamp layout used by the quick-range shortcuts, so the fields match what IsTimeOK
	 * is given.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);   
	private SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

	/**
	 * 启动主界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_lanlevio);
		// findviews must run before initViews and bindListener, which dereference the view fields
		// it assigns.
		initHeadViews();
		findviews();
		initViews();
		bindListener();
	}

	private void bindListener() {
		//查询所选时间内的历史轨迹
		btn_history_backClick.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				// Checks run in order: no car, then service state 0, then time validation.
				if(car == null){
					showMessage("车辆异常");
				}else if(car.getServiceState() == 0){
					showMessage("欠费停机车辆不提供服务！");
				}else{
					// Each non-1 code only shows its message and leaves the fields as they are,
					// and codes not listed here do nothing.
					switch (TimeUtil.IsTimeOK(et_start_time.getText().toString(), et_end_time.getText().toString())) {
					case 0:
						showMessage("查询时间格式异常，请重选!");
						break;
					case -1:
						showMessage("请选择查询开始时间!");
						break;
					case -2:
						showMessage("请选择查询结束始时间!");
						break;
					case -3:
						showMessage("起始时间必须早于当前时间!");
						break;
					case -4:
						showMessage("查询开始时间必须早于查询结束时间!");
						break;
					case 1: //开始查询
						// The target is resolved by action string. It receives the car as "Object"
						// and a two-element array ordered start, then end.
						Intent it = new Intent("android.intent.action.TrajectoryActivity");   //跳转到轨迹回放
						it.putExtra("Object", car);
						it.putExtra("String_Array",new String[]{et_start_time.getText().toString(),et_end_time.getText().toString()});
						startActivity(it);
						break;
					}
				}
			}}); 

		et_carNumber.setEnabled(false);

		/** 日期选择提示监听 */
		iv_1h.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				Date date = new Date();   
				// 3600*1000 is 3,600,000 ms, one hour; the three-hour case, 10,800,000, also fits
				// in int arithmetic.
				HistoryByCarLoginActivity.this.et_start_time.setText(format.format(date.getTime()- 3600*1000));   
				HistoryByCarLoginActivity.this.et_end_time.setText(format.format(date));   
			}});
		iv_3h.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				Date date = new Date();   
				HistoryByCarLoginActivity.this.et_start_time.setText(format.format(date.getTime()- 3*3600*1000));   
				HistoryByCarLoginActivity.this.et_end_time.setText(format.format(date));   
			}});
		iv_yesterday.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();           //当前日期
				// add() carries across month and year boundaries, so the first of a month yields
				// the last day of the previous month.
				calendar.add(Calendar.DATE, -1);                      // 日期减1
				String yesterday = ymdFormat.format(calendar.getTime());
				HistoryByCarLoginActivity.this.et_start_time.setText(yesterday+" 00:00:00");   
				HistoryByCarLoginActivity.this.et_end_time.setText(yesterday+" 23:59:59");   
			}});
		iv_today.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();           //当前日期
				Date date = calendar.getTime();
				String today = ymdFormat.format(date);
				HistoryByCarLoginActivity.this.et_start_time.setText(today+" 00:00:00");   
				// For today the end is the current moment, not 23:59:59.
				HistoryByCarLoginActivity.this.et_end_time.setText(format.format(date));   
			}});
		calendarView.setOnDateChangeListener(new android.widget.CalendarView.OnDateChangeListener() { 
			//日期选择监听
			public void onSelectedDayChange(CalendarView view, int year, int month,int dayOfMonth) {
				// The month argument is zero-based, so one is added and single digits are padded:
				// month 2 and day 7 become "03" and "07".
				HistoryByCarLoginActivity.this.et_start_time.setText(year+"-"+(month+1<10?"0"+(month+1):(month+1))+"-"+(dayOfMonth<10?"0"+dayOfMonth:dayOfMonth)+" 00:00:00");   
				HistoryByCarLoginActivity.this.et_end_time.setText(year+"-"+(month+1<10?"0"+(month+1):(month+1))+"-"+(dayOfMonth<10?"0"+dayOfMonth:dayOfMonth)+" 23:59:59");   
			}
		});

		et_start_time.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(picker == null){
					// The same picker instance serves both fields, and needCreateAD decides
					// whether a dialog opens on this touch.
					picker = new DateTimePickDialogUtil(HistoryByCarLoginActivity.this.aty);
				}
				if(picker.needCreateAD()){
					picker.dateTimePicKDialog(et_start_time);
				}
				// Returning false lets the EditText still handle the touch itself.
				return false;
			}
		});
		et_end_time.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(picker == null){
					picker = new DateTimePickDialogUtil(HistoryByCarLoginActivity.this.aty);
				}
				if(picker.needCreateAD()){
					picker.dateTimePicKDialog(et_end_time);
				}
				return false;
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		if (getIntent().getSerializableExtra("Object") != null) {  
			// If the extra is absent, car stays null and the time fields keep their layout
			// defaults.
			car = (Car) getIntent().getSerializableExtra("Object");  
		}
		if(car != null){
			et_carNumber.setText(car.getCarBrand());
			// Both defaults keep only their first 16 characters of the TimeUtil strings.
			et_start_time.setText(TimeUtil.ciTime(0,-1,0).substring(0, 16));
			et_end_time.setText(TimeUtil.toNowTime().substring(0, 16));
		}
		// Places the cursor after the plate text; with no car the length is 0.
		et_carNumber.setSelection(et_carNumber.getText().toString().length());
	}

	/**
	 * 获取控件
	 */
	private void findviews(){
		et_carNumber = (EditText) findViewById(R.id.et_carNumber);
		et_start_time = (EditText) findViewById(R.id.et_start_time);
		et_end_time = (EditText) findViewById(R.id.et_end_time);

		btn_history_backClick = (Button) findViewById(R.id.btn_history_backClick);
		iv_1h = findViewById(R.id.iv_1h);
		iv_3h = findViewById(R.id.iv_3h);
		iv_yesterday = findViewById(R.id.iv_yesterday);
		iv_today = findViewById(R.id.iv_today);

		calendarView = (CalendarView)findViewById(R.id.calendarView);
		// The cast to long comes first because 90*24*3600*1000 = 7,776,000,000 exceeds int range
		// and would overflow.
		calendarView.setMinDate(Calendar.getInstance().getTimeInMillis()-(long)90*24*3600*1000); //只能看到今天往前三个月内的轨迹
	    // Future days cannot be picked.
	    calendarView.setMaxDate(Calendar.getInstance().getTimeInMillis());
	}

	/**
	 * 获取标题栏头控件
	 */
	private void initHeadViews() {
		btn_left=(Button)this.findViewById(R.id.btn_left);
		bar_name=(TextView)this.findViewById(R.id.bar_name);
		btn_right=(Button)this.findViewById(R.id.btn_right);

		bar_name.setText("历史轨迹");
		// INVISIBLE keeps the right button's space in the bar, while GONE removes the left one
		// entirely.
		btn_right.setVisibility(View.INVISIBLE);
		btn_left.setVisibility(View.GONE);
	}

	@Override 
	protected void onNewIntent(Intent intent) { 
		super. onNewIntent(intent); 
		// Later getIntent calls see this intent, but the fields are filled from it only in
		// initViews, which onCreate calls.
		this .setIntent(intent); 
	} 

	public void history_dateClick(View v){
	}

	public void history_categoryClick(View v){
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with request code 1000 replaces the current intent, and every other
		// combination is ignored.
		switch (resultCode) /* 根据返回码执行不同的操作 */
		{
		case Activity.RESULT_OK:
			switch (requestCode) /* 根据请求码执行不同的操作 */
			{
			case 1000:
				setIntent(data);
				break;
			}
			break;
		} // end switch
	}

	//时间适配器
	class DateAdapter extends BaseAdapter{

		public int getCount() {
			return timeList.size();
		}

		public String getItem(int position) {
			return timeList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TimeHolder holder;
			// New rows are inflated once and tagged with a holder, while recycled rows reuse the
			// holder's TextView without another lookup.
			if (convertView == null) {
				holder = new TimeHolder();
				convertView = LayoutInflater.from(aty).inflate(R.layout.center_txt, null);
				holder.tv_timeTxt = (TextView) convertView.findViewById(R.id.tv_carName);
				convertView.setTag(holder);  
			} else {
				holder = (TimeHolder) convertView.getTag();
			}
			holder.tv_timeTxt.setText(getItem(position));
			return convertView;
		}
	} 

	/**
	 * 数据显示
	 */
	static class TimeHolder{
		/**
		 * Cached text view of one row, found once by id when the row is inflated.
		 */
		TextView  tv_timeTxt;
	}

}
