/*
 * Lets the user choose a date range and a set of vehicles, then asks the report service for a
 * mileage and fuel report URL and opens it in a result screen. onCreate wires the header, finds
 * views, fills default dates, loads the user's cars from a content provider grouped by department
 * into an expandable list inside a side drawer, and finally binds listeners. The current vehicle
 * selection lives in carID, which every drawer action and the search result replace wholesale;
 * submit_click reads carID and both date fields to build a JSON filter. The static format must be
 * assigned in findViews before any date is formatted or parsed.
 */
package com.lanlevio.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.alrivel.xrcl.net.request.ReportFormUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.db.Car;
import com.lanlevio.db.ContentValuesUtil;
import com.lanlevio.db.XRGPSTable;
import com.alrivel.cyrotia.activity.report.StatisticsResultActivity;
import com.alrivel.cyrotia.entity.CarItemChild;
import com.alrivel.cyrotia.entity.CarPermissionsInfo;
import com.lanlevio.xrcl.entity.QueryInfo;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 报表统计
 *
 */
public class ReportStatisticsActivity extends CommonActivity {

	/**
	 * 时间类型
	 */
	private int time_type = Time_Type.Day;
	/**
	 * Set to the current moment on each initViews call; both date dialogs first open on its day
	 * and fall back to it when their field is empty.
	 */
	private Calendar start_calendar;
	private RadioGroup rg_time;

	private TextView tv_start_time, tv_end_time;
	/**
	 * 车辆编号集合
	 */
	private ArrayList<String> carID = new ArrayList<String>();//选中的车辆
	/**
	 * Flat list of every loaded car, used by the followed-cars filter and for grouping by
	 * department.
	 */
	private ArrayList<CarItemChild> allCarList = new ArrayList<CarItemChild>(); //所有的车辆
	/**
	 * Car IDs as strings in load order, used as the "all" selection and as the fallback after a
	 * load error.
	 */
	private ArrayList<String> allCarID = new ArrayList<>(); //所有的车辆
	/**
	 * Department names, deduplicated after loading so each entry becomes exactly one list group.
	 */
	private ArrayList<String> deptName = new ArrayList<String>(); //用户所有公司
	/**
	 * One entry per department, backing the adapter directly, so an index here equals an
	 * expandable list group position.
	 */
	private ArrayList<CarPermissionsInfo> carPermissionsInfos = new ArrayList<CarPermissionsInfo>();

	private DrawerLayout drawer;
	private LinearLayout llt_draw_container;
	private Button btn_right;
	private TextView tv_search,tv_byFavor,tv_byAll;
	private ExpandableListView elv;
	/**
	 * Static so stringToDate can use it; it stays null until findViews runs.
	 */
	private static DateFormat format;

	private DatePickerDialog sDatePickerDialog,eDatePickerDialog;

	/**
	 * Request code that onActivityResult matches to pick up the car chosen on the search screen.
	 */
	protected static final int SEARCH = 100;//跳转到搜索车辆的界面标记

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_statistics);
		// Must run before any listener fires, because those listeners write the selection label
		// into btn_right, which this call assigns.
		initHeadView();
		findViews();
		// initViews needs the text views and format from findViews, so the order of these two
		// calls matters.
		initViews();

		// Runs after findViews because it expands groups on elv.
		findCarList();

		bindListener();
	}

	/**
	 * 初始化用户下的所有车辆
	 */
	private void findCarList() {
		//通过用户名筛选
		if (SpUtils.getString(aty, "username") != null) {
			// Only cars stored for the user name kept in preferences are loaded.
			String where = "user=?";
			//表示所有
			Uri carQueryUri = Uri.withAppendedPath(
					XRGPSTable.Car.CONTENT_URI, "");
			Cursor cursor = getContentResolver().query(carQueryUri, null, where,
					new String[]{SpUtils.getString(aty, "username")}, null);
			if (cursor != null) {
				try {
					allCarList.clear();
					deptName.clear();

					// On an empty cursor isAfterLast is true at once, so the loop is skipped and
					// every list stays empty.
					cursor.moveToFirst();

					while (!cursor.isAfterLast()) {
						Car c = ContentValuesUtil.convertCar(cursor);
						// A null department would make the equals calls below throw, so such cars
						// are grouped under "其他".
						if (c.getDeptName() == null) {
							c.setDeptName("其他");
						}

						CarItemChild car = new CarItemChild();
						car.setCarBrand(c.getCarBrand());//车牌号
						car.setCarID(c.getSoID());
						car.setDeptName(c.getDeptName());//公司名
						car.setMonitor(c.isMonitor());
						allCarList.add(car);

						// IDs are turned into strings here so they can later be joined into the
						// comma-separated SOIDs field.
						allCarID.add(c.getSoID() + "");
						deptName.add(c.getDeptName());
						cursor.moveToNext();
					}
					// The default selection is every car, matching the "全部" label set in
					// initHeadView.
					carID.addAll(allCarID);

					//过滤相同的部门
					for (int i = 0; i < deptName.size(); i++) {
						for (int j = deptName.size() - 1; j > i; j--) {
							if (deptName.get(i).equals(deptName.get(j))) {
								deptName.remove(j);
							}
						}
					}

					// Each department group collects its matching cars in their original load
					// order.
					for (int i = 0; i < deptName.size(); i++) {

						ArrayList<BaseNode> carList = new ArrayList<BaseNode>();
						for (int j = 0; j < allCarList.size(); j++) {
							if (deptName.get(i).equals(allCarList.get(j).getDeptName())) {
								carList.add(allCarList.get(j));
							}
						}
						CarPermissionsInfo carPermissionsInfo = new CarPermissionsInfo(deptName.get(i), carList);
						carPermissionsInfos.add(carPermissionsInfo);
					}

					//默认展开孩子
					for (int i = 0; i < carPermissionsInfos.size(); i++) {
						elv.expandGroup(i);
					}

				} catch (Exception e) {
					// On any failure the selection is reset to all IDs collected before the error.
					e.printStackTrace();
					carID.clear();
					carID.addAll(allCarID);
				} finally {
					cursor.close();
				}
			} else {
				// A null cursor means the provider query failed, which is reported as no matching
				// cars.
				showMessage("无此条件下车辆!");
			}
		}
	}

	public void submit_click(View v) {
		if (TextUtils.isEmpty(tv_start_time.getText().toString()) || TextUtils.isEmpty(tv_end_time.getText().toString())) {
			showMessage("请输入开始和结束时间");
		} else {
			// Both dates are parsed as midnight of their day, so equal dates pass and a single-day
			// range is allowed.
			if (stringToDate(tv_start_time.getText().toString()).getTime() > stringToDate(tv_end_time.getText().toString()).getTime()) {
				showMessage("开始时间不能大于结束时间");
			} else {

				QueryInfo queryInfo = new QueryInfo();
				String jsonStr = "";

				// 日和月的查询类型在接口中互换
				int btn_num = time_type;

				// Day (1) is sent as 3 and Month (3) as 1, while Week (2) and CUSTOM (0) are sent
				// unchanged.
				if (time_type == Time_Type.Day) {
					btn_num = 3;
				} else if (time_type == Time_Type.Month) {
					btn_num = 1;
				}

				// carID.toString() gives "[12, 34]"; dropping the brackets and spaces yields
				// "12,34", and an empty selection yields an empty SOIDs string.
				jsonStr = "{\"QueryType\":" + btn_num + ",\"SOIDs\":\"" + carID.toString().substring(1, carID.toString().length() - 1).replace(" ", "") + "\",";
				jsonStr += "\"From\":\"" + tv_start_time.getText().toString() + "\",\"To\":\"" + tv_end_time.getText().toString() + "\"}";

				queryInfo.Filter = jsonStr;
				// On success the report URL is handed to StatisticsResultActivity under the
				// "String" extra; onOther is empty, so any other result gives the user no
				// feedback.
				ReportFormUtil.GetReportFormUrl(aty, queryInfo, new ReportFormUtil.GetReportFormUrlCallBack() {
					@Override
					public void onSuccess(String url) {
						startActivity(new Intent(aty, StatisticsResultActivity.class).putExtra("String", url));
					}

					@Override
					public void onOther(int result) {

					}
				});

			}
		}
	}

	/**
	 * 初始化时间文本框
	 */
	private void initViews() {
		// The end date is always today; the start is today for Day, six days earlier for Week so
		// the range spans seven days, and one calendar month earlier for Month.
		start_calendar = Calendar.getInstance();
		tv_end_time.setText(getTimeStr(start_calendar.getTime()));

		Calendar start = null;
		start = Calendar.getInstance();
		switch (time_type) {
			case Time_Type.Day:
				break;
			case Time_Type.Week:
				start.add(Calendar.DATE, -6);
				break;
			case Time_Type.Month:
				start.add(Calendar.MONTH, -1);
				break;
			default:
				break;
		}
		tv_start_time.setText(getTimeStr(start.getTime()));
	}

	private void bindListener() {

		// Preset choices recompute both dates at once; custom clears both fields and shows hints,
		// so submit_click refuses until both dates are picked.
		rg_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_time_day) {
					time_type = Time_Type.Day;
					initViews();
				} else if (checkedId == R.id.rb_time_week) {
					time_type = Time_Type.Week;
					initViews();
				} else if (checkedId == R.id.rb_time_month) {
					time_type = Time_Type.Month;
					initViews();
				} else if (checkedId == R.id.rb_customize) {
					time_type = Time_Type.CUSTOM;

					tv_end_time.setText("");
					tv_start_time.setText("");
					tv_end_time.setHint("请选择");
					tv_start_time.setHint("请选择");
				}
			}
		});
		tv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//跳转到搜索车辆
				startActivityForResult(new Intent("android.intent.action.XRCL_BusSearchActivity"), SEARCH);
			}
		});
		// Only cars marked as monitored are selected; when there are none the previous selection
		// and label stay untouched.
		tv_byFavor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//选中关注
				ArrayList<String> monitors = new ArrayList<String>();
				for (int i = 0; i < allCarList.size(); i++) {
					if (allCarList.get(i).isMonitor()) {
						monitors.add(allCarList.get(i).getCarID() + "");
					}
				}
				if (monitors.isEmpty()) {
					showMessage("您还没有关注车辆");
				} else {
					carID.clear();
					carID.addAll(monitors);
					btn_right.setText("关注");
					drawer.closeDrawers();
				}
			}
		});
		tv_byAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//选中全部
				carID.clear();
				carID.addAll(allCarID);
				btn_right.setText("全部");
				drawer.closeDrawers();
			}
		});


		// Returning true consumes the click, so tapping a department selects all its cars instead
		// of expanding or collapsing that group.
		elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				carID.clear();
				CarPermissionsInfo carPermissionsInfo = carPermissionsInfos.get(groupPosition);
				for (int i = 0; i < carPermissionsInfo.getCarItemChilds().size(); i++) {
					carID.add(carPermissionsInfo.getCarItemChilds().get(i).getCarID() + "");
				}
				btn_right.setText(carPermissionsInfo.getCompanyName());
				drawer.closeDrawers();
				return true;
			}
		});

		// Selects just the tapped car and shows its plate number on the header button.
		elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {
				carID.clear();
				carID.add(carPermissionsInfos.get(groupPosition).getCarItemChilds().get(childPosition).getCarID() + "");
				btn_right.setText(carPermissionsInfos.get(groupPosition).getCarItemChilds().get(childPosition).getCarBrand());
				drawer.closeDrawers();
				return true;
			}
		});

	}

	/**
	 * Each dialog is created lazily on its first tap and opened on start_calendar's date; later
	 * taps reuse it, moving it to the date currently shown in the field, or back to start_calendar
	 * when the field is empty.
	 */
	public void onClick(View v) {
		if(v.getId()==R.id.tv_start_time){
			if(sDatePickerDialog==null){
				sDatePickerDialog=new DatePickerDialog(aty,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
												  int monthOfYear, int dayOfMonth) {
								String monthStr, dayStr;
								// monthOfYear is zero-based and both parts are padded to two
								// digits so the text matches format; March 5 arrives as 2 and 5
								// and becomes year-03-05.
								if (monthOfYear + 1 < 10) {
									monthStr = "0" + (monthOfYear + 1);
								} else {
									monthStr = (monthOfYear + 1) + "";
								}
								if (dayOfMonth < 10) {
									dayStr = "0" + dayOfMonth;
								} else {
									dayStr = dayOfMonth + "";
								}
								tv_start_time.setText(year + "-" + monthStr + "-" + dayStr);
							}
						}, start_calendar.get(Calendar.YEAR), start_calendar.get(Calendar.MONTH),
						start_calendar.get(Calendar.DAY_OF_MONTH));
				Calendar startdate=Calendar.getInstance();
				// 设置最大日期不能超过当天日期
				sDatePickerDialog.getDatePicker().setMaxDate(startdate.getTimeInMillis());
				sDatePickerDialog.show();
			}else{
				if(!TextUtils.isEmpty(tv_start_time.getText().toString())){

					Date d = null;
					try {
						// The field text was written by this class in yyyy-MM-dd, which format
						// reads back.
						d = format.parse(tv_start_time.getText().toString());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					Calendar startdate=Calendar.getInstance();
					startdate.setTime(d);
					sDatePickerDialog.updateDate(startdate.get(Calendar.YEAR), startdate.get(Calendar.MONTH), startdate.get(Calendar.DAY_OF_MONTH));
				}else{
					sDatePickerDialog.updateDate(start_calendar.get(Calendar.YEAR), start_calendar.get(Calendar.MONTH), start_calendar.get(Calendar.DAY_OF_MONTH));
				}
				sDatePickerDialog.show();
			}
		}else if (v.getId() == R.id.tv_end_time) {
			// Mirrors the start dialog but writes the end field; it also first opens on
			// start_calendar, which is today.
			if (eDatePickerDialog == null) {
				eDatePickerDialog = new DatePickerDialog(aty,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
												  int monthOfYear, int dayOfMonth) {
								String monthStr, dayStr;
								if (monthOfYear + 1 < 10) {
									monthStr = "0" + (monthOfYear + 1);
								} else {
									monthStr = (monthOfYear + 1) + "";
								}
								if (dayOfMonth < 10) {
									dayStr = "0" + dayOfMonth;
								} else {
									dayStr = dayOfMonth + "";
								}
								tv_end_time.setText(year + "-" + monthStr + "-" + dayStr);
							}
						}, start_calendar.get(Calendar.YEAR), start_calendar.get(Calendar.MONTH),
						start_calendar.get(Calendar.DAY_OF_MONTH));
				Calendar startdate=Calendar.getInstance();
				// 设置最大日期不能超过当天日期
				eDatePickerDialog.getDatePicker().setMaxDate(startdate.getTimeInMillis());
				eDatePickerDialog.show();
			} else {

				if (!TextUtils.isEmpty(tv_end_time.getText().toString())) {

					Date d = null;
					try {
						d = format.parse(tv_end_time.getText().toString());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					Calendar startdate = Calendar.getInstance();
					startdate.setTime(d);
					eDatePickerDialog.updateDate(startdate.get(Calendar.YEAR), startdate.get(Calendar.MONTH), startdate.get(Calendar.DAY_OF_MONTH));
				} else {
					eDatePickerDialog.updateDate(start_calendar.get(Calendar.YEAR), start_calendar.get(Calendar.MONTH), start_calendar.get(Calendar.DAY_OF_MONTH));
				}

				eDatePickerDialog.show();
			}
		}
	}

	/**
	 * 时间转为字符串
	 */
	public String getTimeStr(Date d) {
		// Depends on format having been assigned in findViews.
		return format.format(d);
	}

	private void findViews() {
		rg_time = (RadioGroup) findViewById(R.id.rg_time);

		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		drawer = (DrawerLayout) findViewById(R.id.drawer);
		llt_draw_container = (LinearLayout) findViewById(R.id.llt_draw_container);

		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_byFavor = (TextView) findViewById(R.id.tv_byFavor);
		tv_byAll = (TextView) findViewById(R.id.tv_byAll);
		elv = (ExpandableListView) findViewById(R.id.elv);

		// The adapter reads carPermissionsInfos live, so groups added later by findCarList still
		// appear.
		final MyExpandableListViewAdapter adapter = new MyExpandableListViewAdapter();
		elv.setAdapter(adapter);

		//定义格式
		format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	}

	private void initHeadView() {
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv = (TextView) findViewById(R.id.bar_name);
		tv.setText("里程油耗统计");
		btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setCompoundDrawables(null, null, null, null);
		btn_right.setText("全部");
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (drawer.isDrawerOpen(llt_draw_container)) {
					drawer.closeDrawers();
				} else {
					drawer.openDrawer(llt_draw_container);
				}
			}
		});
	}

	/**
	 * These values are remapped in submit_click before they reach the report request.
	 */
	private interface Time_Type {
		public static final int Day = 1;
		public static final int Week = 2;
		public static final int Month = 3;
		public static final int CUSTOM = 0;
	}

	/**
	 * 字符串转为时间
	 */
	public static Date stringToDate(String strTime) {
		// Returns null when the text does not match yyyy-MM-dd, after printing the parse error.
		Date date = null;
		try {
			date = format.parse(strTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result with the SEARCH code is handled; the car arrives as a
		// serializable "Object" extra, and a null car leaves the selection unchanged.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
				case SEARCH:
					Car c= (Car) data.getSerializableExtra("Object");
					if(c!=null){
						carID.clear();
						carID.add(c.getSoID() + "");
						btn_right.setText(c.getCarBrand());
						drawer.closeDrawers();
					}
					break;
			}
		}
	}

	/**
	 * Shows departments as groups and plate numbers as children; every id is 0 and ids are
	 * declared unstable.
	 */
	private class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return carPermissionsInfos.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return carPermissionsInfos.get(groupPosition).getCarItemChilds().size();
		}

		@Override
		public CarPermissionsInfo getGroup(int groupPosition) {
			return carPermissionsInfos.get(groupPosition);
		}

		@Override
		public CarItemChild getChild(int groupPosition, int childPosition) {
			return carPermissionsInfos.get(groupPosition).getCarItemChilds().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
								 View convertView, ViewGroup parent) {
			GroupHolder holder;
			// A new row is inflated only when none is recycled; its TextView is cached in the view
			// tag for reuse.
			if (convertView == null) {
				holder = new GroupHolder();
				convertView = View.inflate(aty, R.layout.item_carselect_group,
						null);
				holder.tv_company = (TextView) convertView
						.findViewById(R.id.tv_company);
				convertView.setTag(holder);
			} else {
				holder = (GroupHolder) convertView.getTag();
			}
			holder.tv_company.setText(getGroup(groupPosition).getCompanyName());

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
								 boolean isLastChild, View convertView, ViewGroup parent) {
			ChildHolder holder;
			// Same recycling pattern as the group rows, caching the plate number view.
			if (convertView == null) {
				holder = new ChildHolder();
				convertView = View.inflate(aty, R.layout.item_carselect_child,
						null);
				holder.tv_carnum = (TextView) convertView
						.findViewById(R.id.tv_carnum);
				convertView.setTag(holder);
			} else {
				holder = (ChildHolder) convertView.getTag();
			}
			holder.tv_carnum.setText(getChild(groupPosition, childPosition).getCarBrand());
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children must be selectable for the child click listener to receive taps.
			return true;
		}
	}

	/**
	 * Caches the department name view of a recycled group row.
	 */
	private class GroupHolder {
		TextView tv_company;
	}

	/**
	 * Caches the plate number view of a recycled child row.
	 */
	private class ChildHolder {
		TextView tv_carnum;
	}
}
