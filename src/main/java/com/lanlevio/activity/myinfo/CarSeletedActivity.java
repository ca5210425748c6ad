/*
 * Lists the logged-in user's cars that belong to the user's company, shows each car's live status
 * and repair flag, and opens a maintenance or moving screen for a car that is not under repair.
 * findCarList queries the car content provider into showList and appends that company's cars to
 * showListInfo. initBaoXiu then asks the server which of those cars are in repair and stores the
 * answer in carInfo, which drives the adapter. The adapter pairs carInfo and showListInfo by
 * position, so both lists must keep the same order and length. A search from the text field clears
 * the lists and reruns both steps.
 */
package com.lanlevio.activity.myinfo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.alrivel.xrcl.net.request.RepairUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.db.Car;
import com.lanlevio.db.ContentValuesUtil;
import com.lanlevio.db.XRGPSTable;
import com.lanlevio.xrcl.entity.DataRegister;
import com.lanlevio.xrcl.entity.RepairCarInfo;
import com.lanlevio.xrcl.cyrotia.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CarSeletedActivity extends CommonActivity {

	private EditText et_input_carnum;
	private ListView lv;
	private SearchCarAdapter adapter;

	/**
	 * Date pattern lastGpsTimelong uses to parse the current-time string.
	 */
	public static String YMDHMS = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Created on the first lastGpsTimelong call and reused for later calls.
	 */
	private static SimpleDateFormat simpleDateFormat;
	/**
	 * Login data read in onCreate; its Company.CompanyID filters the queried cars.
	 */
	private DataRegister readLoginResult;
	/**
	 * Unfiltered result of the last findCarList call; it points at allCarList or searchCarList
	 * rather than holding its own copy.
	 */
	private ArrayList<Car> showList = new ArrayList<Car>();
	private ArrayList<Car> allCarList = new ArrayList<Car>();// 全部车辆
	private ArrayList<Car> searchCarList = new ArrayList<Car>();// 查询车辆
	/**
	 * Cars shown in the list, in query order. findCarList only appends to it, so callers clear it
	 * before a new query.
	 */
	private ArrayList<Car> showListInfo = new ArrayList<Car>();
	/**
	 * Car brands sent to the repair-status service, built from showListInfo in the same order.
	 */
	private ArrayList<String> carNumbers = new ArrayList<String>();
	/**
	 * Repair status per car from the server; the adapter's row count comes from this list.
	 */
	private ArrayList<RepairCarInfo> carInfo = new ArrayList<RepairCarInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintain_car_seleted_lanlevio);
		readLoginResult = SpUtils.readDataRegister(this);
		initTitle();
		findView();
		bindListener();
		// Must run before initBaoXiu, which builds its request from showListInfo.
		findCarList(1, null);// 默认查询所有车
		initBaoXiu();
	}

	/** 获取车辆是否报修的数据 */
	private void initBaoXiu() {
		// The loading indicator is hidden only inside onSuccess.
		showLoading();
		carNumbers.clear();
		for (int i = 0; i < showListInfo.size(); i++) {
			carNumbers.add(showListInfo.get(i).getCarBrand());
		}
		RepairUtil.GetCarIsRepair(this, carNumbers,
				new RepairUtil.GetCarIsRepairCallBack() {
					@Override
					public void onSuccess(ArrayList<RepairCarInfo> infos) {
						hideLoading();
						// A null answer leaves the old carInfo and list untouched. The adapter is
						// created on the first non-null answer, so the list stays empty until the
						// server replies.
						if (null != infos) {
							carInfo = infos;
							if (null != adapter) {
								adapter.notifyDataSetChanged();
							} else {
								adapter = new SearchCarAdapter();
								lv.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						}
					}
				});
	}

	/**
	 * 查询当前用户的车辆，type 1 为全部车辆，3 为按车牌搜索；结果中属于本公司的车辆加入 showListInfo
	 */
	private void findCarList(int type, String inputText) {
		// Without a stored username nothing is queried and every list keeps its current contents.
		if (SpUtils.getString(aty, "username") == null)
			return;// 未登录退出
		// Every query is limited to the current user's rows. Example: type 3 with "A12" gives
		// selection "user=? and car_brand like ?" with arguments {username, "%A12%"}, matching any
		// brand containing A12. Type 3 with null input queries all the user's cars but still fills
		// searchCarList.
		String selection = "user=?";
		String[] selectionArgs = new String[] { SpUtils.getString(aty,
				"username") };
		switch (type) {
		case 3:// 搜索查询当前车辆
			if (inputText != null) {
				selection += " and car_brand like ?";
				selectionArgs = new String[] { selectionArgs[0],
						"%" + inputText + "%" };
			}
			break;
		default:
			break;
		}
		Uri carQueryUri = Uri.withAppendedPath(
				XRGPSTable.Car.CONTENT_URI, "");
		Cursor carInfoCursor = getContentResolver().query(carQueryUri,
				null, selection, selectionArgs, null);
		if (carInfoCursor != null) {
			try {
				// Each cursor row is converted to a Car. Type 1 refills allCarList, type 3 refills
				// searchCarList, and any other type reads nothing.
				if (type == 1) {// 全部车辆
					allCarList.clear();
					carInfoCursor.moveToFirst();
					while (!carInfoCursor.isAfterLast()) {
						allCarList.add(ContentValuesUtil
								.convertCar(carInfoCursor));
						carInfoCursor.moveToNext();
					}
				} else {
					if (type == 3) {// 当前车辆查询
						searchCarList.clear();
						carInfoCursor.moveToFirst();
						while (!carInfoCursor.isAfterLast()) {
							searchCarList.add(ContentValuesUtil
									.convertCar(carInfoCursor));
							carInfoCursor.moveToNext();
						}
					}
				}
			} catch (Exception e) {
				showList = null;
				searchCarList = null;
				allCarList = null;
			} finally {
				carInfoCursor.close();

				// "showList" 显示最终车辆列表
				switch (type) {
				case 1:
					showList = allCarList;
					break;
				case 3:
					showList = searchCarList;
					break;
				default:
					showList = null;
					break;
				}

				// CompanyID is compared as text, so the car's company ID is converted to a string
				// first; matching cars are appended in query order.
				for (int i = 0; i < showList.size(); i++) {
					if (readLoginResult.Company.CompanyID
							.equals(showList.get(i).getCompanyID() + "")) {
						showListInfo.add(showList.get(i));
					}
				}
			}
		} else {
			showMessage("无此条件下车辆!");
		}
	}

	/**
	 * Picks the status icon in this order: service state 0 wins over everything, then a last GPS
	 * fix older than 30 minutes (1,800,000 ms) shows offline, then bit 128 of byLock decides
	 * unlocked versus locked, and a locked car at speed 5 or more shows as running. Math.abs means
	 * a fix time in the future counts by its distance too. Example: state 1, fix 10 minutes old,
	 * byLock 130 (bit 128 set), speed 3 gives carstop.
	 */
	public static int setSmallIcon(int serviseState, int byLock, int speed,
			String edittime) {
		int draw;
		if (serviseState == 0)// 没激活
		{
			draw = R.drawable.carstop;
		} else {
			// 距最后更新gps时间的时长
			long lastgpstime = Math.abs(TimeUtil.lastGpsTimelong(edittime));
			long chao = (long) 30 * 60 * 1000;
			if (lastgpstime > chao)// 超过三十分钟
			{
				draw = R.drawable.carlixian;
			} else// 正常
			{
				if ((byLock & 128) != 128)// 未锁定
				{
					draw = R.drawable.carunlock;
				} else {// 锁定
					if (speed < 5) {// 锁定，速度小于5为静止
						draw = R.drawable.carstop;
					} else {// 锁定，速度不小于5为运动
						draw = R.drawable.carrun;
					}
				}

			}
		}
		return draw;

	}

	/** 获取行驶状态 */
	public static String getStatusType(int byLock, int speed, String edittime) {
		// Follows the same order as setSmallIcon but skips the service-state check and returns a
		// label instead of an icon, so a car with service state 0 still gets a time-based or
		// lock-based label.
		String statusType;
		// 距最后更新gps时间的时长
		long lastgpstime = Math.abs(TimeUtil.lastGpsTimelong(edittime));
		long chao = (long) 30 * 60 * 1000;
		if (lastgpstime > chao)// 超过三十分钟
		{
			statusType = "离线:超过三十天";
		} else// 正常
		{
			if ((byLock & 128) != 128)// 未锁定
			{
				statusType = "未锁定";
			} else {// 锁定
				if (speed < 5) {// 锁定，速度小于5为静止
					statusType = "停止";
				} else {// 锁定，速度不小于5为运动
					statusType = "行驶";
				}
			}

		}
		return statusType;

	}
	public static long lastGpsTimelong(String editTime) {
		// Drops the first 6 and the last 7 characters and parses the rest as epoch milliseconds.
		// That value is subtracted from the TimeUtil.toNowTime string parsed with YMDHMS, giving
		// the elapsed milliseconds. Example: a 26-character input has characters 6 through 18
		// parsed. A parse failure returns 0. An input shorter than 13 characters throws from
		// substring, before the try block.
		String timelong = editTime.substring(6, editTime.length() - 7);
		long alarmlong = 0;
		if (simpleDateFormat == null) {
			simpleDateFormat = new SimpleDateFormat(YMDHMS);
		}
		try {
			Date d1 = simpleDateFormat.parse(TimeUtil.toNowTime());
			alarmlong = d1.getTime() - Long.parseLong(timelong);
		} catch (Exception e) {

		}
		return alarmlong;

	}

	private void bindListener() {
		et_input_carnum
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// IME_NULL covers the Enter key and IME_ACTION_SEARCH covers the
						// keyboard's search button. The lists are cleared first because
						// findCarList only appends to showListInfo, and carInfo must line up with
						// it again.
						if (actionId == EditorInfo.IME_NULL
								|| actionId == EditorInfo.IME_ACTION_SEARCH) {
							showList.clear();
							showListInfo.clear();
							carInfo.clear();
							if (!TextUtils.isEmpty(et_input_carnum.getText()
									.toString())) {
								InputMethodManager imm = (InputMethodManager) et_input_carnum
										.getContext().getSystemService(
												Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										getCurrentFocus().getWindowToken(),
										InputMethodManager.HIDE_NOT_ALWAYS);
								// Text of only spaces passes the isEmpty check but trims to "",
								// which becomes "%%" and matches every car of the user.
								findCarList(
										3,
										et_input_carnum.getText().toString()
												.trim());
								initBaoXiu();
							} else {
								InputMethodManager imm = (InputMethodManager) et_input_carnum
										.getContext().getSystemService(
												Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										getCurrentFocus().getWindowToken(),
										InputMethodManager.HIDE_NOT_ALWAYS);
								findCarList(1, null);// 默认查询所有车
								initBaoXiu();
							}
						}
						// Returning false leaves the editor's default handling of the action in
						// place.
						return false;
					}
				});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only a car whose repair flag is "0" can be opened. The launching intent's
				// "String" extra picks the target: "wh" opens MaintainActivity, "yj" opens
				// MovingActivity, and any other value does nothing. Both targets get the car brand
				// and an Int of -1, and this screen then closes.
				if ("0".equals(carInfo.get(position).getIsRepair())) {
					if ("wh".equals(getIntent().getStringExtra("String"))) {
						Intent intent = new Intent(mContext,
								MaintainActivity.class);
						intent.putExtra("String", showListInfo.get(position)
								.getCarBrand());
						intent.putExtra("Int", -1);
						startActivity(intent);
						finish();
					} else if ("yj"
							.equals(getIntent().getStringExtra("String"))) {
						Intent intent = new Intent(mContext,
								MovingActivity.class);
						intent.putExtra("String", showListInfo.get(position)
								.getCarBrand());
						intent.putExtra("Int", -1);
						startActivity(intent);
						finish();
					}
				}
			}
		});
	}

	private void findView() {
		et_input_carnum = (EditText) findViewById(R.id.et_input_carnum);
		lv = (ListView) findViewById(R.id.lv);
	}

	private void initTitle() {
		Button btn_left = (Button) findViewById(R.id.btn_left);
		TextView bar_name = (TextView) findViewById(R.id.bar_name);
		Button btn_right = (Button) findViewById(R.id.btn_right);

		btn_right.setVisibility(View.GONE);
		bar_name.setText("选择车辆");
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Takes its row count from carInfo and its row contents from showListInfo at the same
	 * position. getItem and getItemId return placeholders, so the click listener reads the lists
	 * directly.
	 */
	private class SearchCarAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return carInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses the holder stored in its tag; only a new row is inflated and
			// has its child views looked up.
			if (null == convertView) {
				LayoutInflater inflater = getLayoutInflater();
				convertView = inflater.inflate(R.layout.item_carselected_lv,
						null);
				holder = new ViewHolder();
				holder.tv_car_info = (TextView) convertView
						.findViewById(R.id.tv_car_info);
				holder.tv_car_number = (TextView) convertView
						.findViewById(R.id.tv_car_number);
				holder.iv_car_statu = (ImageView) convertView
						.findViewById(R.id.iv_car_statu);
				holder.tv_isbaoxiu = (TextView) convertView
						.findViewById(R.id.tv_isbaoxiu);
				holder.ll_item_bg = (LinearLayout) convertView
						.findViewById(R.id.ll_item_bg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_car_number.setText(showListInfo.get(position)
					.getCarBrand()
					+ "(" + showListInfo.get(position).getSelfNum() + ")");
			holder.iv_car_statu.setBackgroundResource(setSmallIcon(
					showListInfo.get(position).getServiceState(),
					showListInfo.get(position).getByLock(),
					showListInfo.get(position).getSpeed(), showListInfo.get(
							position).getEditTime()));
			holder.tv_car_info.setText(getStatusType(
					showListInfo.get(position).getByLock(), showListInfo.get(
							position).getSpeed(), showListInfo.get(position)
							.getEditTime()));
			// 车辆是否报修 0 未送修 1 送修中
			if ("1".equals(carInfo.get(position).getIsRepair())) {
				holder.tv_isbaoxiu.setText("报修中");
				holder.ll_item_bg.setBackgroundResource(R.color.text_f3);
			} else if ("0".equals(carInfo.get(position).getIsRepair())) {
				holder.tv_isbaoxiu.setText("");
				holder.ll_item_bg.setBackgroundResource(R.color.text_white);
			}
			// A row whose flag is neither "1" nor "0" keeps the label and background the recycled
			// view last had.
			return convertView;
		}
	}

	/**
	 * Holds a row's child views and is stored in the row's tag, so getView can reach them again on
	 * reuse.
	 */
	private class ViewHolder {
		private TextView tv_car_number;
		private TextView tv_car_info;
		private ImageView iv_car_statu;
		private TextView tv_isbaoxiu;
		private LinearLayout ll_item_bg;
	}

}
