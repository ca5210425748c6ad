/*
 * Shows the detail screen for one vehicle passed in through the launching intent, and refreshes
 * its position from the server. onCreate builds the header, looks up views, reads and renders the
 * Car, then wires listeners. On each resume, and on pull-to-refresh, a vehicle with a nonzero
 * service state has its latest GPS record fetched and its address looked up. The record is then
 * copied into the shared Car, passed to the parent tab activity and re-rendered. Vehicles with
 * service state 0 are never refreshed.
 */
package com.lanlevio.xrcl.loginbycar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apl.compact.app.TabChildActivity;

import com.bumptech.glide.Glide;
import com.alrivel.xrcl.net.request.XRCarsUtil;
import com.lanlevio.db.Car;
import com.lanlevio.util.IconUtil;
import com.lanlevio.util.OilHelper;
import com.lanlevio.xrcl.entity.LastGPS;
import com.lanlevio.xrcl.cyrotia.entity.CyroTiaUtils;
import com.lanlevio.xrcl.cyrotia.util.TimeUtil;

import java.util.ArrayList;

public class BusByCarLoginActivity extends TabChildActivity {
	/**
	 * The vehicle on screen, read once from the intent and then changed in place by each location
	 * update and shared with the parent tab.
	 */
	private Car car;
	private ImageView iv_icon_bus, iv_call_driver,iv_icon_bus_right;
	private TextView tv_carNumber, tv_department, tv_driver_name, tv_carModel,
			tv_serviceTime, tv_update_time, tv_local_address, tv_acc_status,
			tv_speed, tv_direction, tv_temperatue, tv_remaining,
			tv_today_mileage, tv_total_mileage;
	private SwipeRefreshLayout srl;
	/**
	 * IDs to query for the last GPS record; it holds only this car's SoID, and only the first
	 * returned record is used.
	 */
	private ArrayList<Integer> SOIDS = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_detail_lanlevio);
		// Header and view lookup must come before initData, whose rendering writes to these views;
		// bindListener needs srl from findviews.
		initHeadViews();
		findviews();
		initData();
		bindListener();
	}

	public void initData() {
		// The launcher must put a Car under the key "Object", because the whole screen reads from
		// it.
		car = (Car) getIntent().getSerializableExtra("Object");
		Log.e("BusByCarLoginActivity", car.toString());
		SOIDS.add(car.getSoID());
		initviews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (car != null) {
			// Service state 0 is the suspended-for-arrears case named in the screen's own message,
			// so no GPS request is sent.
			if (car.getServiceState() != 0) {
				if (SOIDS != null && SOIDS.size() > 0) {
					getLastLatLng(SOIDS);
				}
			}
		}
	}

	private void bindListener() {
		srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (car == null) {
					srl.setRefreshing(false);
					showMessage("车辆信息异常!");
				} else {
					if (car.getServiceState() == 0) {
						srl.setRefreshing(false);
						showMessage("欠费停机车辆不提供监控和轨迹服务");
					} else {
						// Refresh reuses onResume to fetch; the spinner is then cleared inside the
						// location callback.
						onResume();
					}
				}

			}
		});
		iv_call_driver.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callDialog(car.getDriverName(), car.getDriverMobile());
			}
		});

		tv_local_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches the parent tab host to tab 1, only for an active vehicle with a known
				// address; the cast requires hosting by TabMainByCarLoginActivity.
				if (car.getServiceState() != 0) {
					if (!TextUtils.isEmpty(car.getLocation())) {
						((TabMainByCarLoginActivity) getParent())
								.moveToOtherTab(1);
					}

				}
			}
		});
	}

	/**
	 * Renders every field from car and runs again after each location update. With no car photo,
	 * Glide gets null and shows the bus drawable.
	 */
	private void initviews() {
		// 设置车辆图标
		Glide.with(this)
				.load(TextUtils.isEmpty(car.getCarPhoto()) ? null
						: "https://images.example/photo/PreviewImage.ashx?imgUrl="
								+ car.getCarPhoto()).placeholder(R.drawable.bus)
				.error(R.drawable.bus).into(iv_icon_bus);
		tv_speed.setTextColor(getResources().getColor(R.color.red_normal));
		tv_carNumber.setText(car.getCarBrand()
				+ (TextUtils.isEmpty(car.getSelfNum()) ? "" : "（ "
						+ car.getSelfNum() + " ）"));
		tv_department.setText(car.getDeptName());
		tv_driver_name.setText(car.getDriverName() + " "
				+ car.getDriverMobile());
		tv_carModel.setText(car.getModel());
		tv_serviceTime.setText("服务期限：" + car.getSerivceDate());
		tv_update_time.setText(car.getEditTime());
		tv_local_address.setText(car.getServiceState() == 0 ? "欠费停机车辆不提供监控和轨迹服务"
				: car.getLocation());

		// The ACC time must have a digit at index 2. A '0' there shows 未知, any other digit shows
		// the status with the time in brackets, and a non-digit makes parseInt throw.
		if (car.getAccTime() != null
				&& Integer.parseInt(String
						.valueOf(car.getAccTime().charAt(2))) != 0) {
			tv_acc_status.setText(CyroTiaUtils.getAccStatus(car.getACCStatus())
					+ "[" + car.getAccTime() + "]");
		} else {
			tv_acc_status.setText("未知");
		}

		// 车辆图标
		int iconResult = IconUtil.setSmallIcon(car.getServiceState(), car.getByLock(), car.getSpeed(), car.getEditTime());
		// The icon chosen from service state, lock, speed and edit time also decides how speed and
		// direction are labelled below.
		iv_icon_bus_right.setBackgroundResource(iconResult);
		if (iconResult == R.drawable.bus_disconnect) {
			tv_speed.setText("车辆离线");
			tv_direction.setText("未知");
		} else if (iconResult == R.drawable.icon_nolocking) {
			tv_speed.setText("未知");
			tv_direction.setText("未知");
		} else if (iconResult == R.drawable.icon_nolocking) {
			tv_speed.setText("停止");
			tv_direction.setText("无");
		} else {
			// Speeds under 5 count as stopped, so 4 shows 停止 and 5 shows 5km/h.
			tv_speed.setText(car.getSpeed() < 5 ? "停止" : car.getSpeed()
					+ "km/h");
			tv_direction.setText(CyroTiaUtils.getDriection(car.getSpeed(),car.getDirection()));
		}

		tv_temperatue.setText(car.getTemperture1());
		// The remaining-fuel text is derived from the input status, the raw oil value and the tank
		// value together.
		String oil = OilHelper.calcuOil(car.getInStatus1(), car.getOil(), car.getOilBox());
		tv_remaining.setText(oil);
		Log.e("测试",car.getInStatus1()+","+car.getOil()+","+car.getOilBox()+","+oil);
	}


	private void findviews() {
		iv_icon_bus = (ImageView) findViewById(R.id.iv_icon_bus);
		tv_carNumber = (TextView) findViewById(R.id.tv_carNumber);
		tv_department = (TextView) findViewById(R.id.tv_department);
		tv_driver_name = (TextView) findViewById(R.id.tv_driver_name);
		iv_call_driver = (ImageView) findViewById(R.id.iv_call_driver);
		tv_carModel = (TextView) findViewById(R.id.tv_carModel);
		tv_serviceTime = (TextView) findViewById(R.id.tv_serviceTime);
		tv_update_time = (TextView) findViewById(R.id.tv_update_time);
		tv_local_address = (TextView) findViewById(R.id.tv_local_address);
		tv_acc_status = (TextView) findViewById(R.id.tv_acc_status);
		tv_speed = (TextView) findViewById(R.id.tv_speed);
		tv_direction = (TextView) findViewById(R.id.tv_direction);
		tv_temperatue = (TextView) findViewById(R.id.tv_temperatue);
		tv_remaining = (TextView) findViewById(R.id.tv_remaining);
		tv_today_mileage = (TextView) findViewById(R.id.tv_today_mileage);
		tv_total_mileage = (TextView) findViewById(R.id.tv_total_mileage);
		srl = (SwipeRefreshLayout) findViewById(R.id.srl);
		srl.setColorSchemeResources(R.color.blue_norma3, R.color.gray_deep,
				R.color.black, R.color.gray_light);
		iv_icon_bus_right = (ImageView) findViewById(R.id.iv_icon_bus_right);
	}

	/**
	 * 更新与车辆定位相关的View
	 * 
	 * @param gpsResult
	 */
	private void updateLastPosition(LastGPS gpsResult) {
		// Raw coordinates are divided by 3.6E06, so a raw longitude of 432000000 becomes 120.0.
		final double lng = gpsResult.longitude / 3.6E06,// 经度
		lat = gpsResult.latitude / 3.6E06;// 纬度
		// Speed is divided by 10 with integer truncation, so 655 becomes 65; direction below is
		// scaled the same way.
		final int speed = gpsResult.speed / 10, lock = gpsResult.byLock;// 速度,是否锁定

		final String accTime = TimeUtil.byteToTime(gpsResult.ACCTime),
				Temperture1 = CyroTiaUtils.getTemperature(gpsResult.Temperture1);

		final int direc = gpsResult.direction / 10;
		final int AccStatus = gpsResult.InStatus1;// ACC状态
		final int instatus1 = gpsResult.InStatus1;
		final float oil = gpsResult.oil;// 车辆油量
		// 时间
		final String gpsTime = TimeUtil.byteToTime(gpsResult.gpstm);

		// Values are computed into finals first so the callback can capture them. car changes only
		// once the address string arrives, and then the parent gets the updated car and the view
		// is re-rendered.
		XRCarsUtil.GetLocation(this, gpsResult.latitude, gpsResult.longitude,
				new XRCarsUtil.GetLocationCallBack() {

					@Override
					public void onSuccess(String str) {
						car.setLocation(str);
						car.setByLock(lock);
						car.setLat(lat);
						car.setLng(lng);
						car.setDirection(direc);
						car.setSpeed(speed);
						car.setTemperture1(Temperture1);
						car.setEditTime(gpsTime);
						car.setAccTime(accTime);
						car.setACCStatus(AccStatus);
						car.setInStatus1(instatus1);
						car.setOil(oil);
						((TabMainByCarLoginActivity) getParent())
								.setData(car);
						initviews();
						// Only this success path stops the refresh spinner.
						srl.setRefreshing(false);
					}
				});
	}

	/**
	 * 获取车辆的定位信息
	 * 
	 * @param soids
	 */
	private void getLastLatLng(ArrayList<Integer> soids) {
		XRCarsUtil.getLastGPS(this, soids,
				new XRCarsUtil.GetLastGPSCallBack() {
					@Override
					public void onSuccess(ArrayList<LastGPS> list) {
						// Only the first record is used, which matches the single ID in SOIDS.
						// Mileage is divided by 10.0, so a DayDis of 1234 shows 123.4km.
						updateLastPosition(list.get(0));
						double dayDis = list.get(0).DayDis / 10.0,
								dayallDis = list.get(0).alldis / 10.0;// 今日里程,总里程
						tv_today_mileage.setText(dayDis+"km");
						tv_total_mileage.setText(dayallDis+"km");
					}
				});
	}

	/**
	 * 打电话
	 */
	private void callDialog(final String driver, final String phone) {
		AlertDialog.Builder builder = new AlertDialog.Builder(BusByCarLoginActivity.this);
		builder.setTitle("拨打电话");
		// With no phone number, the dialog only informs the user and offers cancel.
		if (TextUtils.isEmpty(phone)) {
			builder.setMessage("驾驶员联系电话为空");
		} else {
			builder.setMessage("是否呼叫 " + driver + " " + phone).setPositiveButton(
					"呼叫", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// ACTION_DIAL opens the dialer with the number filled in rather than
							// placing the call.
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri
									.parse("tel:" + phone));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					});
		}
		builder.setNegativeButton("取消", null).show();

	}
	private void initHeadViews() {
		View tv_back = findViewById(R.id.btn_left);
		// Both header buttons are hidden, leaving only the title.
		tv_back.setVisibility(View.INVISIBLE);
		TextView textview = (TextView) findViewById(R.id.bar_name);
		View btn_right = findViewById(R.id.btn_right);
		btn_right.setVisibility(View.INVISIBLE);
		textview.setText("车辆详情");
	}
}
