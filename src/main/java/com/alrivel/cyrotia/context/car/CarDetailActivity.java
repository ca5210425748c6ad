/*
 * Shows one vehicle's details and live status on a screen with a side drawer menu. The vehicle
 * comes from the launching intent, or from a fresh login with stored credentials when the TYPE
 * preference is 2. Data reaches onLoadData, which fills every view, by two paths: UserLogin posts
 * a new Car to the Handler hd, or refreshCar fetches the latest GPS record over HTTP and writes it
 * into the shared car field. When refreshCar returns an empty string, UserLoginRefreshCar logs in
 * again, stores the new key and repeats the refresh. onCreate must run setContentView, populateUI,
 * bindUI and bindListener in that order, because later steps use the views found earlier.
 */
package com.alrivel.cyrotia.context.car;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.bean.Car;
import com.alrivel.cyrotia.context.BaseActivity;
import com.alrivel.cyrotia.context.XRGPSApplication;
import com.alrivel.cyrotia.context.map.AMapActivity;
import com.alrivel.cyrotia.context.map.async.CarLocAsync;
import com.alrivel.cyrotia.context.map.async.UserLoginAsync;
import com.alrivel.cyrotia.db.XRGPSTable;
import com.alrivel.cyrotia.dto.LastLatLon;
import com.alrivel.cyrotia.dto.Location;
import com.alrivel.cyrotia.dto.LoginPerson;
import com.alrivel.cyrotia.dto.LoginType;
import com.alrivel.cyrotia.helper.HttpHelper;
import com.alrivel.cyrotia.helper.RequestParams;
import com.alrivel.cyrotia.helper.TimeUtil;
import com.alrivel.cyrotia.util.MsgUtil;
import com.alrivel.cyrotia.view.LayoutAdder;
import com.umeng.message.PushAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Overrides the populateUI, bindUI and bindListener hooks of BaseActivity, which onCreate calls in
 * that sequence.
 */
public class CarDetailActivity extends BaseActivity {

	private TextView mCarBrand;
	private TextView mCompany;
	private TextView mDept;
	private TextView mDepName;
	private TextView mSpeed;
	private TextView mDirection;
	private TextView mRemark;
	private TextView mAcc;
	private TextView mCarLoc;
	private TextView mTime;
	private TextView mCarGroup;
	private TextView mCarID;
	private TextView mCarTypeName;
	private TextView mGpsID;
	private TextView mServieDate;

	private LinearLayout mLayout;
	private  LinearLayout mAllTextView;
	private LinearLayout carBaseInfoInner;
	private Button mBaseInfoBtn;
	private Button mAllInfoBtn;
	private RelativeLayout mRelCarbase;
	private DrawerLayout mDrawerLayout;
	private LinearLayout cateMenu;       // 切换菜单
	private TextView mOil;        //oil
	private TextView mTemperture;        //temperature
	
	private Button mLeftBtn;
	private ImageButton mRightBtn;
	private ListView popListView;
	private SimpleAdapter popAdapter;
	ArrayList<HashMap<String, Object>> meumList;
	/**
	 * Drawer menu labels: refresh data, locate on map, and track. Their order fixes the positions
	 * handled by the item click switch: 0 refreshes, 1 opens the map and 2 opens the history.
	 */
	private final String[] text = { "刷新数据", "地图定位", "轨迹" };
	private LayoutAdder layoutAdder;
	/**
	 * Current vehicle, shared by every task and listener. refreshCar changes it from its
	 * background thread. It must be set, from the intent or by hd, before any refresh, menu action
	 * or location click, because each of these reads its SoID.
	 */
	private Car car;
	private ProgressDialog loaddialog;
	private ProgressDialog refreshdialog;
	/**
	 * GPS time last shown. The pull-to-refresh compares the time returned by refreshCar with it to
	 * choose between the no-update and updated messages. onLoadData also overwrites it with the
	 * car's edit time.
	 */
	private String mGPSTime = "";
	/**
	 * Receives the Car built by UserLogin.onPostExecute on the main thread, keeps it as the
	 * current car and redraws the views. A message with a null obj is ignored.
	 */
	private Handler hd = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			System.out.println("obj"+msg.obj);
			 if(msg.obj!=null){
				 loaddialog.dismiss();
				 car=(Car) msg.obj;
				 System.out.println(">>>>>>>>111>>>");
				 onLoadData(car);
				
			 }
		}
	};
	/**
	 * Looks up every view. getControl must stay last, because its LayoutAdder is built from
	 * carBaseInfoInner and mLayout, which are found above it.
	 */
	@SuppressLint("NewApi")
	@Override
	public void populateUI() {

		cateMenu =  (LinearLayout) findViewById(R.id.detail_cate_menu);
		popListView = (ListView) findViewById(R.id.detail_pupop_lists);
		mBaseInfoBtn = (Button) findViewById(R.id.btn_type_1);
		mAllInfoBtn = (Button) findViewById(R.id.btn_type_2);
		mLeftBtn=(Button)findViewById(R.id.car_top_back);
		mRightBtn=(ImageButton)findViewById(R.id.car_top_right);
		mCarBrand = (TextView) findViewById(R.id.car_base_info_carid);
		mCompany = (TextView) findViewById(R.id.car_base_info_carChName);
		mDept = (TextView) findViewById(R.id.car_base_info_driver);
		mSpeed = (TextView) findViewById(R.id.car_base_info_carSpeed);
		mDirection = (TextView) findViewById(R.id.car_base_info_carToWhere);
		mRemark = (TextView) findViewById(R.id.car_base_info_carBz);
		
		mAcc=(TextView)findViewById(R.id.car_base_info_acc);
		mCarLoc = (TextView) findViewById(R.id.car_base_info_carLocation);
		mTime = (TextView) findViewById(R.id.car_base_info_carUpdate);
		mCarGroup = (TextView) findViewById(R.id.car_base_info_carGroupText);
		mCarID = (TextView) findViewById(R.id.car_base_info_carnum);
		mCarTypeName = (TextView) findViewById(R.id.car_base_info_carStyleText);
		mGpsID = (TextView) findViewById(R.id.car_base_info_carSelNum);
		mServieDate = (TextView) findViewById(R.id.car_base_info_carSerDate);
		mDepName=(TextView)findViewById(R.id.car_base_info_depName);
		
		
		mLayout = (LinearLayout) findViewById(R.id.car_base_info);
		mAllTextView = (LinearLayout) findViewById(R.id.car_base_info_allInfo);
		carBaseInfoInner=(LinearLayout)findViewById(R.id.car_base_info_inner);
		mRelCarbase=(RelativeLayout)findViewById(R.id.rel_carbase);
		mDrawerLayout=(DrawerLayout)findViewById(R.id.drlmaindetail);
		
		mOil=(TextView)findViewById(R.id.car_base_info_oil);
		mTemperture=(TextView)findViewById(R.id.car_base_info_temperture);
		getControl();
	}

	

	/**
	 * Wraps the base-info layout in a LayoutAdder for pull-to-refresh. With TYPE 2 a pull logs in
	 * again with the stored brand and password; otherwise it refreshes the current car by its
	 * SoID. Both branches end with setRefreshingCompleted, which stops the pull indicator.
	 */
	private void getControl() {
		layoutAdder = new LayoutAdder(carBaseInfoInner, mLayout, this);
		layoutAdder.setOnPullToRefreshListener(new LayoutAdder.PullToRefreshListener() {
			
			@Override
			public void onPullToRefreshing() {
				if (PreferenceManager.getDefaultSharedPreferences(CarDetailActivity.this).getInt("TYPE", 1)==2) {
					String username=PreferenceManager.getDefaultSharedPreferences(CarDetailActivity.this).getString("CARBRAND", "");
					String passwrod=PreferenceManager.getDefaultSharedPreferences(CarDetailActivity.this).getString("PASSWORD", "");
					new UserLogin() {
						protected void onPostExecute(LoginPerson result) {
							super.onPostExecute(result);
							layoutAdder.setRefreshingCompleted();
						}
					}.execute(username,passwrod);
					
				}else {
					// Integer.valueOf throws on a non-numeric SoID, so the car must already hold a
					// numeric SoID here.
					int soid=Integer.valueOf(car.getSoID());
					new refreshCar() {
						protected void onPreExecute() {
							super.onPreExecute();
						};

						protected void onPostExecute(String result) {
							super.onPostExecute(result);
							
							hideDialog();
							// An empty result means refreshCar had no stored login ID or key, the
							// server did not report success, no records came back, or the request
							// threw. In each of these cases a fresh login is tried, and it
							// refreshes again.
							if (TextUtils.isEmpty(result)) {

								UserLoginRefreshCar();
							} else {

								// Example: if the shown time equals the returned one, only the
								// no-update message appears and the views stay as they are.
								// Otherwise the views are redrawn and the returned time becomes
								// the new baseline.
								if (mGPSTime.equals(result)) {
									showMessage("暂无更新!");
									
								} else {
									System.out.println(">>>>>>>>176>>>");
									onLoadData(car);
									showMessage("更新成功!");

									mGPSTime = result;
								}

							}
							
							layoutAdder.setRefreshingCompleted();
						};

					}.execute(soid);
				}
			}
		});
	}

	@Override
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	
		// 添加Activity到堆栈
		
		XRGPSApplication.getInstance().addActivity(this);
		setContentView(R.layout.car_detail);
		populateUI();
		bindUI();
		bindListener();
		// With TYPE 2 the top back button is hidden; the back key still closes the drawer or
		// finishes the screen through onKeyDown.
		if (PreferenceManager.getDefaultSharedPreferences(this).getInt("TYPE", 1)==2) {
			
			mLeftBtn.setVisibility(View.GONE);
		}
		
		// Reports the app start to the push service.
		PushAgent.getInstance(this).onAppStart();
	}
	/**
	 * Chooses the data source from TYPE, which defaults to 1. A value of 2 logs in with the stored
	 * credentials and waits for hd to deliver the car. A value of 1 takes the Serializable car
	 * from the intent extras and refreshes it. Any other value loads nothing.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public void bindUI() {
		
		if (PreferenceManager.getDefaultSharedPreferences(this).getInt("TYPE", 1)==2) {
			// This dialog is dismissed in UserLogin.onPostExecute, and again by hd when the car
			// arrives.
			loaddialog=ProgressDialog.show(this, "", "加载数据中...");
			String username=PreferenceManager.getDefaultSharedPreferences(this).getString("CARBRAND", "");
			String passwrod=PreferenceManager.getDefaultSharedPreferences(this).getString("PASSWORD", "");
			new UserLogin().execute(username,passwrod);
			
		}else if (PreferenceManager.getDefaultSharedPreferences(this).getInt("TYPE", 1)==1) {
			Bundle bundle =this.getIntent().getExtras();
			if (bundle != null) {

				// The extra under key "car" must be a Car with a numeric SoID, or the cast or the
				// parse fails.
				car = (Car) bundle.getSerializable("car");
				int soid = Integer.valueOf(car.getSoID());
				
				System.out.println(">>>216>>");
				new refreshCar() {
					protected void onPreExecute() {
						super.onPreExecute();

						showDialog("正在加载...");
					};

					protected void onPostExecute(String result) {
						super.onPostExecute(result);
						
						hideDialog();
						// An empty result falls back to a new login followed by another refresh. A
						// non-empty result redraws straight from the car that refreshCar has just
						// updated.
						if (TextUtils.isEmpty(result)) {

							UserLoginRefreshCar();
						} else {
							System.out.println(">>>>>>>>226>>>");
							onLoadData(car);
						}

					};

				}.execute(soid);

			}
		}
		
			
			
		
		
	}

	/**
	 * Logs in again with AUTOLOGINTYPE from the package-private preferences, which defaults to 0.
	 * The returned session is stored through popularLoginInfo, then the car is refreshed once
	 * more. This second refresh redraws without checking its result, so an empty result cannot
	 * start another login.
	 */
	private void UserLoginRefreshCar() {

		int loginType = getSharedPreferences(getPackageName(),
				MODE_PRIVATE).getInt("AUTOLOGINTYPE", 0);

		UserLoginAsync loginTask = new UserLoginAsync(this) {
			protected void onPostExecute(LoginPerson result) {
				super.onPostExecute(result);

				// popularLoginInfo must run before refreshCar, because refreshCar reads LOGINID
				// and LOGINKEY from the same preferences.
				popularLoginInfo(loginType, result);

				int soid = Integer.valueOf(car.getSoID());
				
				System.out.println(">>>>>>>>712>>>soid="+soid);
				new refreshCar() {

					@Override
					protected void onPreExecute() {
						super.onPreExecute();

						showDialog("正在加载...");
					}

					@Override
					protected void onPostExecute(String result) {
						super.onPostExecute(result);

						System.out.println(">>>>>>>>720>>>");
						onLoadData(car);
						hideDialog();
					}

				}.execute(soid);
			};

		};

		loginTask.execute(getLoginUser(),
				getLoginPassword(),
				String.valueOf(loginType));
	}

	/**
	 * Copies the car's fields into the views, leaving a view unchanged when its value is null. For
	 * several fields the literal string "null" is shown as empty or skipped. A null car leaves
	 * every view as it was.
	 */
	public void onLoadData(Car car) {
		if (car != null) {
			String depname=car.getDeptName();
			if (null != depname) {
				mDepName.setText(depname);
			}
			String selfNum = car.getSelfNum();
			if (null != selfNum) {
				mCarID.setText(selfNum);
			}
			String brand = car.getCarBrand();
			if (null != brand) {

				mCarBrand.setText(brand);
				
			}

			String carGroup = car.getCarGroup();
			if (null != carGroup) {
				mCarGroup.setText(carGroup);

			}
			String carTypeName = car.getCarTypeName();
			if (null != carTypeName) {

				// A carTypeName of "null" is displayed as an empty string, not as the word null.
				this.mCarTypeName.setText(carTypeName.equals("null")?"":carTypeName);

			}
			String mGpsId = car.getSoID();
			if (null != mGpsId) {
				this.mGpsID.setText(mGpsId.equals("null")?"":mGpsId);
			}

			String company = car.getCompanyName();
			if (null != company) {

				mCompany.setText(company);
			}
			String serviceDate = car.getSerivceDate();
			if (null != serviceDate && !serviceDate.equals("null")) {
				// The service date arrives in a parenthesised millisecond form and is shown as
				// yyyy-MM-dd.
				serviceDate = convertJosnDateToDateString(serviceDate);
				mServieDate.setText(serviceDate);
			}
			String dept = car.getDriverName();
			if (null != dept && !dept.equals("null")) {

				mDept.setText(dept);
			}

			// setCarState decides the speed, direction and remark text from the lock bits and the
			// age of the edit time.
			setCarState(car);
			System.out.println(">>>>279>>>");
			String time = car.getEditTime();
			System.out.println(">>>>281>>>time="+time);
			// Only a non-empty edit time updates the shown time and mGPSTime.
			if (!TextUtils.isEmpty(time)) {
				mTime.setText(time);
				mGPSTime = time;
			}
			String loc = car.getLocation();
			if (!TextUtils.isEmpty(loc)) {

				mCarLoc.setText(loc);
			}
			if (mACCTime!="") {
				
				// mACCTime is filled in by refreshCar from the ACC bit and ACC time of the last
				// GPS record.
				mAcc.setText(mACCTime);
			}
			System.out.println(">>>>294>>>car.getTemperture()="+car.getTemperture());
			String temperture="";
			// When the car has no temperature array, the temperature view is cleared to an empty
			// string.
			int[] temperture1 = car.getTemperture1();
			if (temperture1!=null) {
				
				temperture=getTemperature(temperture1);
			}
			
				mTemperture.setText(temperture);
			String oil=GetOil(car);
			mOil.setText(oil);


		}
	}
	/**
	 * Divides each reading by 10 and joins the results with commas, writing 无 (none) for readings
	 * at or above 6253.5. The trailing comma is dropped, then whole-string patterns are collapsed.
	 * An empty array never enters the loop and gives an empty string.
	 */
	private String getTemperature(int[] temperture1) {
		String temperture="";
		int len1 = temperture1.length;
		for (int j = 0; j < len1; j++) {
			System.out.println(">>>>372>>>temperture" + j + "=" + temperture1[j]);
			if (temperture1[j] >= 6253.5) {
				temperture += "无,";
			} else {
				float t1 = temperture1[j] / 10.0f;
				// Readings are integers divided by 10, so only a reading of 0 gives an absolute
				// value below 0.01.
				if (Math.abs(t1) < 0.01) {
					t1 = 0;
				}
				temperture += String.valueOf(t1) + ",";
			}
			// On the last element the trailing comma added just above is removed.
			if (j==len1-1) {
				
				temperture = temperture.substring(0, temperture.length()-1);
				
			}
		}
		// Example: [253, 7000, 7000, 7000] becomes "25.3,无,无,无", and removing ",无,无,无" leaves
		// "25.3". Four none values give an empty string, and four zero readings give "0".
		if (temperture.equals("无,无,无,无")) {
			temperture="";
		}
		temperture=temperture.replace(",无,无,无", "");
		temperture=temperture.replace("0.0,0.0,0.0,0.0", "0");
		return temperture;
	}
	/**
	 * Widens each byte to its unsigned value with & 0xff, so -1 becomes 255 and 127 stays 127. The
	 * output has the same length as the input.
	 */
	public static int[] byteToInt(byte[] content) {
		int len = content.length;
		int[] data = new int[len];
		for (int i = 0; i < content.length; i++) {
			System.out.println(">>>>393>>>content" + i + "=" + content[i]);
			int byteInt = content[i] & 0xff;
			data[i] = byteInt;
		}

		return data;
	}
	/**
	 * Formats the oil reading, divided by 10. When the 64 display flag is set it is shown in
	 * litres. Otherwise, with a positive tank size, it is shown as a percentage of the tank in
	 * litres; with no tank size it is shown as a percent. A reading of 0 or below always gives an
	 * empty string.
	 */
	public String GetOil(Car car) {
		System.out.println(">>>420>>>car.getOil()="+car.getOil());
		int type16=car.getOilDisplayType16();
		double oilValue1=car.getOil() / 10.0;
		String rest= "";
		int type64=car.getOilDisplayType64();
		if (type64==64) {
			rest = String.valueOf(oilValue1) + "升";
		}else {
			 // Example: oil 455 gives 45.5. With a tank of 80 this is 45.5 / 100 * 80, about 36.4
			 // litres; with no tank it is "45.5%". Readings of 100 or more are shown as "99.99%".
			 if (car.getOilBox()> 0) {
					double rsOil1 = (oilValue1 / 100.0) * car.getOilBox();
					rest = String.valueOf(rsOil1) + "升";

				}
				else{

					rest = String.valueOf(oilValue1) + "%";
					if (oilValue1 >= 100) {
						rest = "99.99%";
					}

				}
			
		}
		if (oilValue1 <= 0) {
			rest = "";
		}
		return rest;
	}
	/**
	 * Sets the speed, direction and remark views in priority order: weak signal, then stale data,
	 * then stopped, then moving.
	 */
	private Bitmap setCarState(Car car) {
		int iServiceState = car.getServiceState();
		Bitmap bitmap = null;
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long start = System.currentTimeMillis();
		long difference = 0;
		try {
			String gpstm = car.getEditTime();
			if (gpstm != null)

			{
				// The edit time must match yyyy-MM-dd HH:mm:ss. A parse failure is only printed,
				// and difference stays 0.
				Date d = sDateFormat.parse(gpstm);
				long millionSeconds = d.getTime(); // 毫秒
				difference = start - millionSeconds;

			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		// When bit 0x80 of the lock byte is clear, the remark reports a weak GPRS signal and the
		// speed shows offline, whatever the time or speed.
		if ((car.getByLock() & 0x80) != 128) {
			mRemark.setText("GPRS信号弱");
			mSpeed.setText("离线");
			mDirection.setText("");
		} else if (Math.abs(difference) > 1800000) {
			mSpeed.setText("离线");
			mDirection.setText("");

		} else if (car.getSpeed() < 7) {
			mSpeed.setText("停止");
			mDirection.setText("");
		} else {
			mSpeed.setText(String.valueOf(car.getSpeed()) + "公里/小时");
			int dir = car.getDirection();
			String positionAddress = getDriection(dir);
			mDirection.setText(positionAddress);
		}
		return bitmap;
	}
	/**
	 * ACC text: 开 (on) or 关 (off) followed by the ACC time. refreshCar writes it on its background
	 * thread and onLoadData reads it. It stays empty until the first refresh.
	 */
	String mACCTime="";
	@Override
	public void bindListener() {

		
		// Tapping the base-info area opens the drawer menu. The drawer listener below builds the
		// list the first time the drawer opens.
		mRelCarbase.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(cateMenu);
			}
		});
		popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView,
					int position, long id) {
				switch (position) {
				case 0:
					refreshdialog = ProgressDialog.show(CarDetailActivity.this, "", "刷新数据中...");

					// With TYPE 2 the refresh goes through UserLogin, which delivers the new car
					// to hd. The progress dialog is dismissed as soon as the task starts, not when
					// it ends.
					if (PreferenceManager.getDefaultSharedPreferences(CarDetailActivity.this)
							.getInt("TYPE", 1)==2) {
						String username=PreferenceManager.getDefaultSharedPreferences(CarDetailActivity.this).getString("CARBRAND", "");
						String passwrod=PreferenceManager.getDefaultSharedPreferences(CarDetailActivity.this).getString("PASSWORD", "");
						new UserLogin().execute(username,passwrod);
						mDrawerLayout.closeDrawer(cateMenu);
						refreshdialog.dismiss();
						
					}else {
						
						int soid = Integer.valueOf(car.getSoID());
						// Refreshes by SoID. The task's own dialog, from showDialog, covers the
						// loading, and an empty result falls back to a new login.
						new refreshCar() {

							@Override
							protected void onPreExecute() {
								super.onPreExecute();
								showDialog("正在加载...");

							}

							@Override
							protected void onPostExecute(String result) {
								super.onPostExecute(result);
								System.out.println(">>>>>>>>397>>>");
								onLoadData(car);
								if (TextUtils.isEmpty(result)) {
									UserLoginRefreshCar();
								} else if (mGPSTime.equals(result)) {
									showMessage("暂无更新!");
									
									
								}
								else {
								
								System.out.println(">>>>>>>>405>>>");
								onLoadData(car);
									
									showMessage("更新成功!");
									mGPSTime = result;

								}
								
								hideDialog();
							}

						}.execute(soid);
						mDrawerLayout.closeDrawer(cateMenu);
						refreshdialog.dismiss();
					}
					break;
				case 1:
					// Opens the map tab for this car and closes this screen.
					Intent intent = new Intent(CarDetailActivity.this,
							CarIndexTabActivity.class);

					intent.putExtra("car", car);
					intent.putExtra("TabName", "amap");
					startActivity(intent);
					finish();

					break;
				// Opens the track history for this car's brand. The extra flags tell the history
				// screen that it was opened from here.
				case 2:
					System.out.println(car.getCarBrand());
					Intent intent2 = new Intent(CarDetailActivity.this,
							CarHistoryActivity.class);
					intent2.putExtra("activity","CarDetailActivity");
					intent2.putExtra("carBrand",car.getCarBrand());
					intent2.putExtra("isCarDetailActivity", "1");
					startActivity(intent2);
					finish();
					break;

				default:
					break;
				}

			

			}
		});
		// Tapping the location text opens the map tab for this car. With TYPE 2 it first sets the
		// isloctoamap flag in the default preferences.
		mCarLoc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CarDetailActivity.this,
						CarIndexTabActivity.class);
				if (PreferenceManager.getDefaultSharedPreferences(CarDetailActivity.this)
						.getInt("TYPE", 0)==2) {
					
					SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(
							CarDetailActivity.this).edit();
					ed.putBoolean("isloctoamap", true);
					ed.commit();
				}
				int soid = Integer.valueOf(car.getSoID());
				// The non-monitored map entries are cleared first, so that map holds at most this
				// car. The car is added only when the monitored map has no entry for its SoID.
				AMapActivity.sNoMonitorCar.clear();
				if (AMapActivity.sMonitorCar.get(soid) == null)

				{
					AMapActivity.sNoMonitorCar.put(soid, car);
				}
				intent.putExtra("car", car);
				intent.putExtra("TabName", "amap");
				startActivity(intent);
				finish();
			}
		});
		mLeftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				finish();
			}
		});
	
		// The two tab buttons swap their backgrounds and show either the base layout or the
		// full-information layout, never both.
		mBaseInfoBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mBaseInfoBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_car_left));
				mAllInfoBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_car_right_d));
				mLayout.setVisibility(View.VISIBLE);
				mAllTextView.setVisibility(View.GONE);
			}
		});
		mAllInfoBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mBaseInfoBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_car_left_d));
				mAllInfoBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_car_right));
				mLayout.setVisibility(View.GONE);
				mAllTextView.setVisibility(View.VISIBLE);
			}
		});
		// Opens the drawer and builds the menu adapter once from text. The null check on meumList
		// shares this work with onDrawerOpened, so whichever runs first builds the list.
		mRightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(cateMenu);
				if (meumList == null) {
					meumList = new ArrayList<HashMap<String, Object>>();
					for (int i = 0; i < text.length; i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("ItemText", text[i]);
						meumList.add(map);
					}
					popAdapter = new SimpleAdapter(CarDetailActivity.this,
							meumList, R.layout.window_popup_list_iten,
							new String[] { "ItemText" },
							new int[] { R.id.pupop_list_text });
					popListView.setAdapter(popAdapter);
				}

			}
		});
		// Builds the same menu list if the drawer was opened by swipe before the right button was
		// ever pressed.
		mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
			@Override
			public void onDrawerClosed(android.view.View drawerView) {
				super.onDrawerClosed(drawerView);
			}

			@Override
			public void onDrawerOpened(android.view.View drawerView) {
				super.onDrawerOpened(drawerView);

				if (meumList == null) {
					meumList = new ArrayList<HashMap<String, Object>>();
					for (int i = 0; i < text.length; i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("ItemText", text[i]);
						meumList.add(map);
					}
					popAdapter = new SimpleAdapter(CarDetailActivity.this,
							meumList, R.layout.window_popup_list_iten,
							new String[] { "ItemText" },
							new int[] { R.id.pupop_list_text });
					popListView.setAdapter(popAdapter);
				}
			}

		});
				
		}
	
	/**
	 * Writes a snapshot of the car to the default preferences under lowercase keys. String
	 * concatenation turns a null edit time into the text "null".
	 */
	public void savecar(Car car) {
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(this).edit();

		editor.putString("lat", String.valueOf(car.getLat()));
		editor.putString("lng", String.valueOf(car.getLng()));
		editor.putString("carbrand", car.getCarBrand());
		editor.putInt("speed", car.getSpeed());
		editor.putString("edittime", car.getEditTime() + "");
		editor.putInt("direction", car.getDirection());
		editor.putString("location", car.getLocation());
		editor.putInt("bylock", car.getByLock());
		editor.putString("cartypename", car.getCarTypeName());
		editor.putInt("carid", car.getCarID());
		editor.putString("drivername", car.getDriverName());
		editor.putString("serivcedate", car.getSerivceDate());
		editor.putString("soid", car.getSoID());
		editor.putString("selfnum", car.getSelfNum());
		editor.putString("companyname", car.getCompanyName());

		editor.commit();
	}

	/**
	 * Maps a heading in degrees to one of eight 45-degree compass sectors. Example: 90 gives 正东
	 * (due east) and 30 gives 东北 (north-east). Because dir is an int, 22 is north and 23 is
	 * north-east. Values outside 0 to 360 give an empty string.
	 */
	private String getDriection(int dir) {
		String positionAddress;
		if (dir > 22.5 & dir < 67.5) {
			positionAddress = "东北";
		} else if (dir >= 67.5 & dir <= 112.5) {
			positionAddress = "正东";
		} else if (dir > 112.5 & dir < 157.5) {

			positionAddress = "东南";
		} else if (dir >= 157.5 & dir <= 202.5) {
			positionAddress = "正南";
		} else if (dir > 202.5 & dir < 247.5) {

			positionAddress = "西南";
		} else if (dir >= 247.5 & dir <= 292.5) {
			positionAddress = "正西";
		}

		else if (dir > 292.5 & dir < 337.5) {

			positionAddress = "西北";
		} else if (dir >= 337.5 & dir <= 360 || dir <= 22.5 & dir >= 0) {

			positionAddress = "正北";
		} else {
			positionAddress = "";
		}
		return positionAddress;
	}

	/**
	 * Returns yyyy-MM-dd in the device's default time zone, or null for a null input. A value with
	 * no digits after the parenthesis makes Long.parseLong throw.
	 */
	@SuppressLint("SimpleDateFormat")
	public String convertJosnDateToDateString(String date) {

		long timeMillis;
		String timeMillisStr;
		String sd = null;
		if (date != null) {
			// The millis may carry a sign and be followed by a "+" or "-" offset, or by none.
			int endIndex = date.indexOf("(") + 2;
			while (endIndex < date.length() && Character.isDigit(date.charAt(endIndex))) endIndex++;
			// Example: "/Date(-86400000+0800)/" yields "-86400000". A bare "123" has no "(", so
			// indexOf gives -1, the scan starts at 1, and the whole "123" is taken.
			timeMillisStr = date.substring(date.indexOf("(") + 1, endIndex);
			timeMillis = Long.parseLong(timeMillisStr);

			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(timeMillis);
			sd = formatter.format(calendar.getTime());

		}

		return sd;
	}
	
	/**
	 * Stores the session from a re-login in the package-private preferences. Login type 1 stores
	 * the user fields only when the result code is 1 and a login key is present. Type 2 stores the
	 * vehicle fields whenever car info exists. Any other type stores nothing. AUTOLOGINTYPE is
	 * written again, so later re-logins use the same type.
	 */
	private void popularLoginInfo(int loginType, LoginPerson result){
		if (loginType == 1) {
			if (result != null
					&& result.getGetLoginInfoResult() == 1
					&& result.getInfo() != null
					&& result.getInfo().getLoginKey() != null) {

				SharedPreferences.Editor editor = getSharedPreferences(
						getPackageName(), MODE_PRIVATE).edit();
				editor.putString("USERNAME", result
						.getInfo().getLogName());
				editor.putString("PASSWORD",result
						.getInfo().getPassword());
				editor.putInt("LOGINID",result
						.getInfo().getLogID());
				editor.putString("LOGINKEY",result
						.getInfo().getLoginKey());
				editor.putInt("LOGINTYPE",result
						.getInfo().getLoginType());
				editor.putInt(
						"COMPANYID",
						result.getInfo().getPerson().getCompanyID());
				editor.putInt(
						"AUTOLOGINTYPE",
						1);
				editor.commit();

			}
		} else if (loginType == 2) {
			if (result != null && result.getInfo() != null && result.getInfo().getCarInfo() != null) {

				SharedPreferences.Editor editor = getSharedPreferences(
						getPackageName(), MODE_PRIVATE).edit();

				LoginPerson.Info.CarInfo.LastGPS lastGps = result.getInfo()
						.getCarInfo().getLastGPS();
				if (lastGps != null) {
					// LASTLAT, LASTLON, DIRECTION and SPEED are written only when a last GPS
					// record exists, so earlier values remain otherwise.
					editor.putFloat(
							"LASTLAT",
							result.getInfo().getCarInfo().getLastGPS()
									.getLatitude() / 3600000.0f);
					editor.putFloat(
							"LASTLON",
							result.getInfo().getCarInfo().getLastGPS()
									.getLongitude() / 3600000.0f);
				}

				editor.putInt("LOGINID",result
						.getInfo().getLogID());
				editor.putString("LOGINKEY",result
						.getInfo().getLoginKey());
				editor.putInt("SOID",result
						.getInfo().getCarInfo().getSOID());
				editor.putString("CARBRAND",result
						.getInfo().getLogName());
				editor.putString("COMPANY",result
						.getInfo().getCarInfo().getCompany().getName());
				if (lastGps != null) {
					editor.putInt("DIRECTION", result
							.getInfo().getCarInfo().getLastGPS().getDirection());
					editor.putInt("SPEED", result
							.getInfo().getCarInfo().getLastGPS().getSpeed());
				}
				editor.putInt("AUTOLOGINTYPE",
						2);
				editor.commit();
			}
		}

	}

	/**
	 * Back closes the drawer if it is open, and otherwise finishes the screen. The method returns
	 * false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mDrawerLayout.isDrawerOpen(cateMenu)) {
				mDrawerLayout.closeDrawer(cateMenu);
			} else {
				finish();
			}
		}
		return false;
	}

	/**
	 * The options menu is inflated only with TYPE 2. Otherwise the menu stays empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu1) {
		if (PreferenceManager.getDefaultSharedPreferences(this).getInt("TYPE", 1)==2) {
			getMenuInflater().inflate(R.menu.main, menu1);
		}
		return true;
	}

	/**
	 * Any selected item exits the whole application through XRGPSApplication.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		XRGPSApplication.getInstance().exit();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Logs in as a vehicle with the brand and password passed to execute. The client info is
	 * gathered in onPreExecute on the main thread, then sent from the background.
	 */
	class UserLogin extends AsyncTask<String, Void, LoginPerson> {
		JsonElement deviceInfoJson;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			deviceInfoJson = MsgUtil.getClientInfo(CarDetailActivity.this);
		}

		@Override
		protected LoginPerson doInBackground(String... params) {
			LoginPerson map = null;
			try {
				map = HttpHelper.getInstance().doHttpRequest(
						"http://gmm.example/basic/Json/GetLoginInfo",
						RequestParams.createLoginRequestParams(params[0],
								params[1], LoginType.CAR, deviceInfoJson),
						LoginPerson.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any exception leaves the result null, which onPostExecute reports as no data.
			return map;
		}

		@Override
		protected void onPostExecute(LoginPerson result) {
			super.onPostExecute(result);
			if (loaddialog != null) {
				loaddialog.dismiss();
			}
			if (result != null) {
				
				if (result.getInfo() != null && result.getInfo().getCarInfo() != null) {

					// Clears the package-private preferences before storing the new login ID and
					// key.
					getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().clear().commit();
					
					SharedPreferences.Editor editor=getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
					editor.putInt("LOGINID", result.getInfo().getLogID());
					editor.putString("LOGINKEY", result.getInfo().getLoginKey());
					editor.commit();
					LoginPerson.Info.CarInfo.LastGPS lg = result.getInfo().getCarInfo()
							.getLastGPS();
					LoginPerson.Info.CarInfo cif=result.getInfo().getCarInfo();
					String brand=cif.getCarBrand();
					int carId=cif.getCarID();
					String carGroup=cif.getCarGroup();
					String serviceDate = result.getInfo().getCarInfo()
							.getServiceDate();
				String dept=cif.getDeptName();
				int speed=lg != null ? lg.getSpeed() : 0;
				int dir=lg != null ? lg.getDirection() : 0;
				String selfnum=cif.getSelfNum();
				double[] edittim=lg != null ? cif.getLastGPS().getGpstm() : null;
				// The edit time is converted from the record's time values by TimeUtil.byteToTime,
				// or left empty when there is no GPS record.
				String edittime=edittim != null ? TimeUtil.byteToTime(edittim) : "";
				
				
					String loc=cif.getLastLoaction();
					double lat = lg != null ? lg.getLatitude()/3.6e6 : 0;
							double lon = lg != null ? lg.getLongitude()/3.6e6 : 0;
							int lock = lg != null ? lg.getByLock() : 0;
							int direc = lg != null ? lg.getDirection() : 0;
							int gpsid = cif.getSOID();
							String myselfnum = cif.getSelfNum();
							String mRemark = cif.getRemark();
							String mCompany = cif.getCompany()
									.getName();
							int soid = cif.getSOID();

					SharedPreferences.Editor ed = PreferenceManager
							.getDefaultSharedPreferences(CarDetailActivity.this)
							.edit();
					ed.putString("CARBRAND", brand);
					ed.commit();
					// 清空登陆信息
					
					getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().clear().commit();
					
					SharedPreferences.Editor ede=getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
					ede.putInt("LOGINID", carId);
					ede.putString("LOGINKEY", result.getInfo().getLoginKey());
					ede.commit();
				
					
					// 更新会话车辆信息
					Message msg = new Message();
				
					// This local Car shadows the field. It becomes the current car only when hd
					// receives it.
					Car	car = new Car();
					car.setLat(lat);
					car.setLng(lon);
					car.setSpeed(speed);
					car.setDirection(direc);
					car.setByLock(lock);
					car.setEditTime(edittime);
					car.setCarBrand(brand);
					car.setCarID(carId);
					car.setCarGroup(carGroup);
					car.setDeptName(dept);
					car.setSerivceDate(serviceDate);
					car.setDirection(dir);
					car.setSelfNum(selfnum);
				
					car.setLocation(loc);
					car.setSoID(gpsid + "");
					car.setSelfNum(myselfnum);
					car.setRemark(mRemark);
					car.setCompanyName(mCompany);
					car.setSoID(soid + "");
					// The car is upserted into the car table, mirrored into the default
					// preferences, and then handed to hd, which redraws the screen.
					new updatetabcar().execute(car);
					
					savecar(car);
					msg.obj = car;
					hd.sendMessage(msg);
				}
			} else {
				Toast.makeText(CarDetailActivity.this, "没有相关数据！",
						Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Fetches the latest GPS record for the given SoID, using LOGINID and LOGINKEY from the
	 * package-private preferences. It returns that record's time, or an empty string when
	 * credentials are missing, the return code is not 1, no records come back, or an exception is
	 * thrown.
	 */
	class refreshCar extends AsyncTask<Integer, Void, String> {

		@SuppressLint("UseValueOf")
		@Override
		protected String doInBackground(Integer... params) {
			Integer id = getSharedPreferences(getPackageName(), MODE_PRIVATE)
					.getInt("LOGINID", 0);
			String key = getSharedPreferences(getPackageName(), MODE_PRIVATE)
					.getString("LOGINKEY",
							null);
			String  gpstime="";
			System.out.println(">>>>>>>>632>>>id=" + id);
			
			try {
				if (id != 0 && key != null) {
					LastLatLon lastLatLon = HttpHelper
							.getInstance()
							.doHttpRequest(
									"http://gmm.example/basic/Json/GetLastGPS",
									RequestParams
											.createSearchToGetLastLatLonParams(
													id, key, LoginType.PERSON,
													new Integer[] { params[0]}),
									LastLatLon.class);
					System.out.println(">>>>>>>>639>>>(null != lastLatLon)="
							+ (null != lastLatLon));
					if (null != lastLatLon) {
						System.out
								.println(">>>>>>>>641>>>lastLatLon.getIntReturn()="
										+ lastLatLon.getIntReturn());
						if (lastLatLon.getIntReturn() == 1) {
							LastLatLon.GpsResult[] gris = lastLatLon.getGetLastGPSResult();

							
							System.out
							.println(">>>>>>>>641>>>(null !=gris )="
									+ (null !=gris ));
							if (null != gris) {

								// Each record overwrites the same car field and gpstime, so with
								// several records the last one wins.
								for (LastLatLon.GpsResult gr : gris) {
									final double lat = gr.getLatitude();
									final double lon = gr.getLongitude();
									final int speed = gr.getSpeed();
									final int lock = gr.getByLock();
									final int direc = gr.getDirection();
									byte s1=gr.getInStatus1();
									double[] gpstm=gr.getGpstm();
									final String time=TimeUtil.byteToTime(gpstm);
									double[] acctm=gr.getACCTime();
									gpstime=time;
									String acctime=TimeUtil.byteToTime(acctm);
									// Bit 0 of InStatus1 selects 开 (on) or 关 (off) for the ACC
									// text.
									if ((s1&1)==1) {
										 mACCTime=" 开  "+acctime;
									}else {
										 mACCTime=" 关  "+acctime;
									}
									double oil=gr.getOil();
									System.out.println(">>807>>oil="+oil);

									byte tmp[]=gr.getTemperture();
									
									int temper[] = gr.getTemperture1();
									System.out.println(">>809>>temperture1="+temper);	
									System.out.println(">>811>>temper="+Arrays.toString(temper));
									
									// These values are either 64 or 0, and either 16 or 0. GetOil
									// compares the first with 64 to show litres.
									int type64=s1&(byte)64;
									int type16=s1&(byte)16;
									car.setOilDisplayType64(type64);
									car.setOilDisplayType16(type16);
									System.out.println(">>>707>>>temperture="+tmp);
									car.setRestOil(gr.getOil() / 10.0);
									// 定位数据更新到车辆信息中
									car.setLat(lat / 3.6e6);
									car.setLng(lon / 3.6e6);
									// Speed and direction use integer division by 10; for example,
									// 655 becomes 65.
									car.setSpeed(speed / 10);
									car.setByLock(lock);
									car.setDirection(direc / 10);
									car.setEditTime(time);
									car.setOil(oil);
									car.setTemperture(tmp);
									car.setTemperture1(temper);//温度
									
									// 更新地址信息
									String location = RequestParams
											.createLocation(id, key,
													LoginType.PERSON,
													gr.getLongitude(),
													gr.getLatitude());
									final String[] lastParams = new String[] { location };
									
									// The address lookup runs as a further task. Its onPostExecute
									// shows the address, stores it on the car, and then saves the
									// position and address through UpdateCar.
									new CarLocAsync() {

										protected void onPostExecute(
												Location result) {
											super.onPostExecute(result);

											 String location = result.getGetLocationResult();

											
											 mCarLoc.setText(location);
											 car.setLocation(location);
										
											 new UpdateCar().execute(car.getId(),
											 lat / 3.6e6, lon / 3.6e6,
											 speed / 10, direc / 10, lock, time ,
											 location);
											System.out.println(">>>>>>>>717>>>>time="+time);

										};

									}.execute(lastParams);

								}
								return gpstime;

							}
						} else {
							System.out.println(">>>>>>>>670>>>重新登陆>");

							gpstime = "";

						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return gpstime;

		}

	}

	/**
	 * Updates the row car/<id> with position data. The arguments must come in this order: id,
	 * Double lat, Double lng, Integer speed, Integer direction, Integer lock, String time, String
	 * location. A wrong type makes the cast throw, and the exception is only printed.
	 */
	class UpdateCar extends AsyncTask<Object, Void, Void> {

		@Override
		protected Void doInBackground(Object... params) {
			try {
				Uri uri = Uri.withAppendedPath(XRGPSTable.CONTENT_URI,
						"car/" + params[0]);
				ContentValues values = new ContentValues();
				values.put("lat", (Double) params[1]);
				values.put("lng", (Double) params[2]);
				values.put("speed", (Integer) params[3]);
				values.put("direction", (Integer) params[4]);
				values.put("bylock", (Integer) params[5]);
				values.put("editTime", (String) params[6]);
				values.put("location", (String) params[7]);
				getContentResolver().update(uri, values, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}
	/**
	 * Upserts the car into the car table, keyed by car_id equal to the SoID. A matching row has
	 * its car_id and brand updated by _id. Otherwise a new row is inserted with monitor set to 1.
	 */
	class updatetabcar extends AsyncTask<Car, Void, Void> {

		@SuppressWarnings("resource")
		@Override
		protected Void doInBackground(Car... params) {
			Uri uri = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI,
					"");
			Uri uri1 = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI,
					"");
			ContentValues values = new ContentValues();
			
			values.put("car_id", params[0].getSoID());
			values.put("car_brand", params[0].getCarBrand());
			Cursor c=getContentResolver().query(uri1, null, "car_id=?", new String[]{params[0].getSoID()+""}, null);
			System.out.println(">>>701>>params[0].getCarBrand()="+params[0].getCarBrand());
			try {
				// Only the first matching row is updated, even if several rows share the SoID.
				if (c.moveToFirst()) {
					
					uri1 = Uri.withAppendedPath(XRGPSTable.CONTENT_URI,
							"car/" + c.getInt(c.getColumnIndex("_id")));
					
					getContentResolver().update(uri1, values, null, null);
				}
				else {
					
					uri1 = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI,
							"");
					
					values.put("monitor", 1);
					getContentResolver().insert(uri1, values);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}finally {
				// The cursor is closed on every path, including the exception return.
				c.close();
			}
			return null;
		}
		
	}

}
