/*
 * A login screen that starts and binds a car-data service, fills fields from saved preferences,
 * and posts credentials over HTTP in a background task. Control runs from onResume's bindService
 * to onServiceConnected, which stores the binder and may fire doLogin from intent extras, then to
 * UserLogin, whose onPostExecute writes session data, calls the bound service and opens the car
 * index screen. mLoginType (1 person, 2 car) is shared by the switch callback, the service
 * callback and the task. Two stores are used: a private file named after the package for session
 * data, and default preferences for the auto_login, isShowLogin and TYPE flags.
 */
package com.alrivel.cyrotia.context.portal;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.context.BaseActivity;
import com.alrivel.cyrotia.context.NetworkConnectivityListener;
import com.alrivel.cyrotia.context.XRGPSApplication;
import com.alrivel.cyrotia.context.car.CarIndexTabActivity;
import com.alrivel.cyrotia.dto.LoginPerson;
import com.alrivel.cyrotia.dto.LoginType;
import com.alrivel.cyrotia.helper.HttpHelper;
import com.alrivel.cyrotia.helper.RequestParams;
import com.alrivel.cyrotia.services.IAsyncUserCars;
import com.alrivel.cyrotia.services.UserCarsService;
import com.alrivel.cyrotia.util.MsgUtil;
import com.alrivel.cyrotia.view.SwitchButton;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * Serves as listener for both the login-type SwitchButton (ChenckChanged sets mLoginType) and the
 * auto-login CheckBox (onCheckedChanged saves the flag).
 */
public class LoginActivity extends BaseActivity implements
		SwitchButton.OnCheckedChangeListener,CompoundButton.OnCheckedChangeListener {
	/** 登录类型 **/
	public static final String LOGINTYPE = "LOGINTYPE";
	/**
	 * Preference key set to 1 after a person login and 2 after a car login.
	 */
	public static final String AUTOLOGINTYPE = "AUTOLOGINTYPE";
	/** 企业ID **/
	public static final String COMPANYID = "COMPANYID";
	/**
	 * The car branch writes USERNAME and PASSWORD from the typed fields; the person branch writes
	 * the values the server returned.
	 */
	public static final String USERNAME = "USERNAME";
	public static final String PASSWORD = "PASSWORD";
	/** 登录key **/
	public static final String LOGINKEY = "LOGINKEY";
	/** 登录id **/
	public static final String LOGINID = "LOGINID";
	/** 最后已知位置的经度,纬度 **/
	public static final String LASTLON = "LASTLON";
	/**
	 * Stored as a float: the server value divided by 3600000; absent when the server sent no last
	 * GPS fix.
	 */
	public static final String LASTLAT = "LASTLAT";
	/** 部门 **/
	public static final String DEPT = "DEPT";
	/**
	 * Read from the car info of a car login; cleared by the next login of either type.
	 */
	public static final String SOID = "SOID";
	public static final String COMPANY = "COMPANY";
	/** 方向 **/
	public static final String DIRECTION = "DIRECTION";
	/** 速度 **/
	public static final String SPEED = "SPEED";
	/** 车辆品牌 */
	public static final String CARBRAND = "CARBRAND";
	/** 保存自动登录 */
	public static final String AUTOLOGIN = "auto_login";

	/**
	 * Page name passed to MobclickAgent.onPageStart and onPageEnd, which pair up across onResume
	 * and onPause.
	 */
	private final String mPageName = "LoginActivity";

	private EditText mUsernameEdt;
	private EditText mPasswordEdt;
	private TextView mLoginTypeEdt;
	private CheckBox mAutoLoginCheckBox;
	private Button mLoginBtn;
	/**
	 * 1 sends LoginType.PERSON, 2 sends LoginType.CAR; any other value makes doInBackground return
	 * null and onPostExecute show nothing.
	 */
	private int mLoginType;
	private SwitchButton switchButton;
	private SharedPreferences settings;
	private String PREFS_NAME = "Login";
	private Context mContext;

	private TextView mDept;
	private TextView mName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Started as well as bound, so the service keeps running between the unbind in onPause and
		// the next bind in onResume.
		Intent updateCars = new Intent(this, UserCarsService.class);
		startService(updateCars);
		
		XRGPSApplication.getInstance().addActivity(this);
		onCreated(R.layout.portal_login);
		mContext = this;

		MobclickAgent.setDebugMode(true);
		// Automatic activity tracking is off, so page timing comes only from the manual
		// onPageStart/onPageEnd calls.
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);

		/** 推送 */
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// Matches the bindService in onResume; every resume makes a new binding and calls
		// onServiceConnected again.
		unbindService(mConn);
		
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void onResume() {
		super.onResume();

		bindService(new Intent(this, UserCarsService.class), mConn,
				Context.BIND_AUTO_CREATE);

		// isShowLogin is set to true only after a successful person login, so the dept and account
		// labels stay hidden until then.
		boolean isShowLogin = PreferenceManager.getDefaultSharedPreferences(
				this).getBoolean("isShowLogin", false);
		String name = getSharedPreferences(getPackageName(),
				Context.MODE_PRIVATE).getString(USERNAME, null);
		if (isShowLogin) {
			String dept = getSharedPreferences(getPackageName(),
					Context.MODE_PRIVATE).getString(DEPT, null);
			if (!TextUtils.isEmpty(dept)) {
				mDept.setVisibility(View.VISIBLE);
				mDept.setText("部门: " + dept);
			}

			String carBrand = getSharedPreferences(getPackageName(),
					Context.MODE_PRIVATE).getString(CARBRAND, null);
			if (!TextUtils.isEmpty(name)) {
				mName.setVisibility(View.VISIBLE);
				mName.setText("当前账户: " + name);
			}
			// Set after the name, so when both are saved the car brand text is the one shown.
			if (!TextUtils.isEmpty(carBrand)) {
				mName.setVisibility(View.VISIBLE);
				mName.setText("当前账户: " + carBrand);

			}
		}
		// Runs on every resume and replaces any typed username with the saved one, or clears the
		// field when none is saved.
		mUsernameEdt.setText(name);

		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
	}

	/**
	 * Checks the network first, then that both fields are non-empty; the task receives username as
	 * params[0] and password as params[1].
	 */
	private void doLogin() {
		NetworkConnectivityListener.State state = XRGPSApplication
				.sNetworkStateListener.getState();
		if (NetworkConnectivityListener.State.CONNECTED == state) {
			String username = mUsernameEdt.getText().toString();
			String passwrod = mPasswordEdt.getText().toString();
			if (TextUtils.isEmpty(username)) {
				showMessage("用户名不能为空!");
			} else if (TextUtils.isEmpty(passwrod)) {
				showMessage("密码不能为空!");
			} else {
				new UserLogin().execute(username, passwrod);
			}
		} else {
			showMessage("当前网络不可用!");

			PreferenceManager.getDefaultSharedPreferences(this)
					.getInt("show_index", 1);
		}
	}

	/*
	 * 连接用户服务
	 */
	private IAsyncUserCars.Stub mAsyncUserCars;

	/**
	 * Maps server result codes to messages; codes outside 0 to -6 (including 1) show nothing, so a
	 * car login that returns code 1 without car info fails silently.
	 */
	private void showErrorMessage(LoginPerson result) {
		switch (result.getGetLoginInfoResult()) {
		case 0:
			showMessage("账号已被锁定!");
			break;
		case -1:
			showMessage("登陆地址受限制!");
			break;
		case -2:
			showMessage("获取单位信息失败!");
			break;
		case -3:
			showMessage("获取人员信息失败!");
			break;
		case -4:
			showMessage("用户名不存在!");
			break;
		case -5:
			showMessage("密码出错!");
			break;
		case -6:
			showMessage("验证用户信息失败!");
			break;
		}
	}

	/**
	 * Drives auto-login: it runs only after the service is bound, so mAsyncUserCars is set before
	 * any login task can finish.
	 */
	private final ServiceConnection mConn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// A direct cast, not asInterface: it only succeeds when onBind returns this Stub
			// object in the same process.
			mAsyncUserCars = (IAsyncUserCars.Stub) service;

			Bundle bundle = getIntent().getExtras();
			// Without extras nothing happens here; mLoginType keeps the value from bindUI or the
			// switch.
			if (bundle != null) {
				boolean login = bundle.getBoolean("auto_login", false);
				boolean autologin = PreferenceManager
						.getDefaultSharedPreferences(LoginActivity.this)
						.getBoolean("auto_login", false);
				mLoginType = bundle.getInt("login_type");
				final boolean ischange = bundle.getBoolean("ischange");
				View bar = findViewById(R.id.relativeLayout1);
				ImageView img = (ImageView) bar.findViewById(R.id.userload_img);
				Button btn = (Button) bar.findViewById(R.id.back_top);
				TextView titile = (TextView) bar
						.findViewById(R.id.userload_title);
				// A type-change launch swaps the toolbar icon for a cancel button that just closes
				// this screen.
				if (ischange) {
					img.setVisibility(View.GONE);
					btn.setVisibility(View.VISIBLE);
					btn.setText("取消");
					titile.setText("切换用户");
					btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							finish();
						}
					});
				}
				mLoginType = bundle.getInt("login_type");
				// The extra asks for auto-login, but the saved auto_login preference decides
				// whether the password is filled and doLogin is called; without it only the
				// username appears.
				if (login) {
					mAutoLoginCheckBox.setChecked(true);
					if (mLoginType == 1) {
						String username = getSharedPreferences(
								getPackageName(), MODE_PRIVATE)
								.getString(USERNAME, null);
						String password = getSharedPreferences(
								getPackageName(), MODE_PRIVATE)
								.getString(PASSWORD, null);
						if (!TextUtils.isEmpty(username)
								&& !TextUtils.isEmpty(password)) {
							mUsernameEdt.setText(username);
							if (mLoginTypeEdt != null)
								mLoginTypeEdt.setText("用户登录");
							System.out.println("login-------------+"
									+ autologin);
							if (autologin) {
								mPasswordEdt.setText(password);
								doLogin();
							}
						}
					}else{
						// The car branch reads CARBRAND as its username, because a car login saves
						// its log name under that key.
						String username = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CARBRAND, null);
						String password = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(PASSWORD, null);
						if(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)){
							if (mLoginTypeEdt != null)
								mLoginTypeEdt.setText("车辆登录");
							mUsernameEdt.setText(username);
							if(autologin){
								mPasswordEdt.setText(password);
								doLogin();
							}
						}
					}
				} else {
					// With no auto-login extra the checkbox mirrors the saved flag; setChecked
					// fires onCheckedChanged, which writes the same value back.
					if (autologin) {
						mAutoLoginCheckBox.setChecked(true);
					} else {
						mAutoLoginCheckBox.setChecked(false);
					}
					mLoginType = 1;
				}
			}
		}
	};

	/**
	 * Shows progress dialog 1 on the UI thread, makes one request on a worker thread, then removes
	 * the dialog and handles the result back on the UI thread.
	 */
	class UserLogin extends AsyncTask<String, Void, LoginPerson> {
		JsonElement deviceInfoJson;
		long start_time;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(1);
			start_time = System.currentTimeMillis();
			deviceInfoJson = MsgUtil.getClientInfo(LoginActivity.this);
		}

		@Override
		protected LoginPerson doInBackground(String... params) {
			try {
				if (mLoginType == 1) {// 个人登陆
					return HttpHelper
							.getInstance()
							.doHttpRequest(
									"http://gps-service.example/basic/Json/GetLoginInfo",
									RequestParams.createLoginRequestParams(
											params[0], params[1],
											LoginType.PERSON, deviceInfoJson),
									LoginPerson.class);
				} else if (mLoginType == 2) {// 车辆电话登录
					return HttpHelper
							.getInstance()
							.doHttpRequest(
									"http://gps-service.example/basic/Json/GetLoginInfo",
									RequestParams.createLoginRequestParams(
											params[0], params[1],
											LoginType.CAR, deviceInfoJson),
									LoginPerson.class);
				}
			} catch (Exception e) {
				// Any exception becomes a null result, which onPostExecute reports as a
				// weak-signal message.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(LoginPerson result) {
			super.onPostExecute(result);

			removeDialog(1);
			if (getIntent().getExtras() != null)
				getIntent().getExtras().getBoolean("map");
			int showType = PreferenceManager.getDefaultSharedPreferences(
					LoginActivity.this).getInt("show_index", 1);
			if (mLoginType == 1) {// 个人登陆
				// Person success needs code 1, a non-null info object and a non-null login key;
				// otherwise the code goes to showErrorMessage.
				if (result != null) {
					if (result.getGetLoginInfoResult() == 1
							&& result.getInfo() != null
							&& result.getInfo().getLoginKey() != null) {
						// Clearing first removes keys from an earlier login of the other type
						// (such as SOID or LASTLAT) before the new values are written.
						getSharedPreferences(getPackageName(),
								Context.MODE_PRIVATE).edit().clear().commit();
						SharedPreferences.Editor editor = getSharedPreferences(getPackageName(),
								Context.MODE_PRIVATE).edit();
						editor.putString(USERNAME, result.getInfo()
								.getLogName());
						editor.putString(PASSWORD, result.getInfo()
								.getPassword());
						editor.putInt(LOGINID, result.getInfo().getLogID());
						editor.putString(LOGINKEY, result.getInfo()
								.getLoginKey());
						editor.putInt(LOGINTYPE,
								result.getInfo().getLoginType());
						System.out.println("type:"
								+ result.getInfo().getLoginType());
						editor.putInt(COMPANYID, result.getInfo().getPerson()
								.getCompanyID());
						// Copies show_index from default preferences (default 1) into the session
						// file.
						editor.putInt("show_type", showType);
						editor.putInt(AUTOLOGINTYPE, 1);
						editor.putString(DEPT, result.getInfo().getPerson()
								.getDept().getName());
						editor.commit();
						SharedPreferences.Editor ed = PreferenceManager
								.getDefaultSharedPreferences(LoginActivity.this)
								.edit();
						ed.putInt("TYPE", 1);
						if (mAutoLoginCheckBox.isChecked()) {
							ed.putBoolean(AUTOLOGIN, true);
						} else {
							ed.putBoolean(AUTOLOGIN, false);
						}
						ed.putBoolean("isShowLogin", true);
						ed.commit();
						showMessage("登录成功!");
						try {
							// mAsyncUserCars is set in onServiceConnected; a RemoteException is
							// only printed, and navigation still happens.
							mAsyncUserCars.populateUserCars(result.getInfo()
									.getLogName(), result.getInfo().getLogID(),
									result.getInfo().getLoginKey());
							mAsyncUserCars.populateUserPoi(result.getInfo()
									.getLogName(), result.getInfo().getLogID(),
									result.getInfo().getLoginKey(), result
											.getInfo().getPerson()
											.getCompanyID());
						} catch (RemoteException e) {
							e.printStackTrace();
						}
						// CLEAR_TOP plus finish leaves the car index screen without this login
						// screen behind it.
						startActivity(CarIndexTabActivity.class, new int[] { Intent.FLAG_ACTIVITY_CLEAR_TOP });
						finish();
					} else {
						showErrorMessage(result);
					}
				} else {
					showMessage("网络信号弱,未成功连接服务器!");
				}
			} else if (mLoginType == 2) {// 车辆登陆
				// The car branch does not check the result code: success means info and car info
				// are both present.
				if(result != null){
					System.out.println("result:" + result);
					if (result.getInfo() != null
							&& result.getInfo().getCarInfo() != null) {
						getSharedPreferences(getPackageName(),
								Context.MODE_PRIVATE).edit().clear().commit();
						SharedPreferences.Editor editor = getSharedPreferences(getPackageName(),
								Context.MODE_PRIVATE).edit();
						// Last fix is optional; when it is null no position, direction or speed
						// keys are written, and since the file was just cleared they stay absent.
						if (result.getInfo().getCarInfo().getLastGPS() != null) {
							editor.putFloat(LASTLAT, result.getInfo()
									.getCarInfo().getLastGPS().getLatitude()
									/ (float) 3600000);
							editor.putFloat(LASTLON, result.getInfo()
									.getCarInfo().getLastGPS().getLongitude()
									/ (float) 3600000);

						}
						editor.putInt(LOGINID, result.getInfo().getLogID());
						editor.putString(LOGINKEY, result.getInfo()
								.getLoginKey());
						editor.putInt(SOID, result.getInfo().getCarInfo()
								.getSOID());

						editor.putString(CARBRAND, result.getInfo().getLogName());
						if (result.getInfo().getCarInfo().getLastGPS() != null) {
							System.out.println(">>>348>>"+result.getInfo().getCarInfo().getLastGPS().getByLock());
						}
						editor.putString(COMPANY, result.getInfo().getCarInfo()
								.getCompany().getName());
						if (result.getInfo().getCarInfo().getLastGPS() != null) {
							// Integer division truncates: a direction of 357 is stored as 35.
							editor.putInt(DIRECTION, result.getInfo().getCarInfo()
									.getLastGPS().getDirection() / 10);
							editor.putInt(SPEED, result.getInfo().getCarInfo()
									.getLastGPS().getSpeed() / 10);
						}
						// Typed credentials are saved here and also copied into default
						// preferences below, so auto-login can refill them.
						editor.putString(USERNAME, mUsernameEdt.getText().toString());
						editor.putString(PASSWORD, mPasswordEdt.getText().toString());
						editor.putInt("show_type", showType);
						editor.putInt(AUTOLOGINTYPE, 2);
						editor.putString(DEPT, result.getInfo().getCarInfo().getDept().getName());
						System.out.println(">>>>361>>USERNAME=" + mUsernameEdt.getText().toString());
						
						editor.putInt(LOGINTYPE, 2);
						editor.commit();
						SharedPreferences.Editor ed = PreferenceManager
								.getDefaultSharedPreferences(LoginActivity.this)
								.edit();
						ed.putInt("TYPE", 2);
						ed.putInt(LOGINID, result.getInfo().getLogID());
						ed.putString(LOGINKEY, result.getInfo().getLoginKey());

						ed.putString(CARBRAND, result.getInfo().getLogName());
						ed.putString(USERNAME, mUsernameEdt.getText().toString());
						ed.putString(PASSWORD, mPasswordEdt.getText().toString());
						if (mAutoLoginCheckBox.isChecked()) {
							ed.putBoolean(AUTOLOGIN, true);
						} else {
							ed.putBoolean(AUTOLOGIN, false);
						}
						ed.commit();
						showMessage("登录成功!");
						startActivity(CarIndexTabActivity.class, new int[] { Intent.FLAG_ACTIVITY_CLEAR_TOP });
						finish();
					} else {
						showErrorMessage(result);
					}
				}else{
					showMessage("网络信号弱,未成功连接服务器!");
				}
			}
		}
	}

	/**
	 * Builds the dialog for showDialog(1); removeDialog(1) throws it away, so each login attempt
	 * gets a new one.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 1:
			ProgressDialog blockProgressDialog = new ProgressDialog(this);
			blockProgressDialog.setMessage("登录中,请稍等...");
			blockProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog = blockProgressDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public void bindListener() {
		mAutoLoginCheckBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void bindUI() {
		// Person login is the default until the switch or an intent extra changes it.
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		mLoginType = 1;
	}

	@Override
	public void populateUI() {
		// Looks up all widgets; doLogin, onResume and the service callback use these fields, so
		// this must run before them.
		mAutoLoginCheckBox = (CheckBox) findViewById(R.id.auto_login_check);
		mUsernameEdt = (EditText) findViewById(R.id.portal_username_edt);
		mPasswordEdt = (EditText) findViewById(R.id.portal_password_edt);
		mLoginBtn = (Button) findViewById(R.id.portal_login_btn);
		mDept = (TextView) findViewById(R.id.login_dept);
		mName = (TextView) findViewById(R.id.login_name);
		switchButton = (SwitchButton) findViewById(R.id.switchbtn);
		switchButton.setTextOn(getResources().getText(
				R.string.login_Style_userName));
		switchButton.setTextOff(getResources().getText(
				R.string.login_Style_carId));
		switchButton.setOnCheckedChangeListener(this);
		
		// Prefills the username from the session file; onResume does the same again.
		String username = getSharedPreferences(getPackageName(),
				Context.MODE_PRIVATE).getString(USERNAME, null);
		mUsernameEdt.setText(username);

		mLoginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doLogin();
			}
		});
	}

	@Override
	public void ChenckChanged(boolean isChecked) {
		if (isChecked) {
			mLoginType = 1;
		} else {
			mLoginType = 2;
		}
	}

	/*
	 * 设置自动登录到配置文件
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Saves the checkbox's current state under auto_login; it fires for programmatic
		// setChecked calls as well as taps.
		SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(this).edit();
		
		ed.putBoolean("auto_login", mAutoLoginCheckBox.isChecked());
		ed.commit();
		System.out.println(""+PreferenceManager.getDefaultSharedPreferences(this).getBoolean("auto_login", false));
	}
}
