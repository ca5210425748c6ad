/*
 * Home screen that routes button presses to the map, point-of-interest, login and settings
 * screens. Most routes are gated on the logged-in user from getLoginUser and on the SOID value in
 * the package-named private preferences. populateUI fills the button fields, and it must run
 * before bindListener attaches click handlers to them. The back key needs two presses within two
 * seconds to exit; finish then clears the package preferences unless auto_login is on, and stops
 * the way-point and map services. While the activity is resumed, a handler stays registered with
 * the application's network listener to warn when the connection is down.
 */
package com.alrivel.cyrotia.context.portal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.context.BaseActivity;
import com.alrivel.cyrotia.context.NetworkConnectivityListener;
import com.alrivel.cyrotia.context.XRGPSApplication;
import com.alrivel.cyrotia.services.MapService;
import com.alrivel.cyrotia.services.WayPointsService;
import com.alrivel.cyrotia.settings.SettingsActivity;

public class MainActivity extends BaseActivity {
	private Button mMyLoc;
	private Button mCarLoc;
	private Button mManage;
	private Button mHistory;
	private Button mLogin;
	private Button mSetting;
	private Button mAbout;
	/**
	 * Shared with run: it posts the delayed reset of isExit and is set to null in finish.
	 */
	Handler handler = new Handler();
	Runnable run = new Runnable() {
		public void run() {
			isExit = false;
		}
	};
	/**
	 * True during the two-second window after a first back press; a second back press while it is
	 * true exits.
	 */
	boolean isExit;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreated(R.layout.main);
	}

	@Override
	public void bindUI() {
	}

	@Override
	public void bindListener() {
		mMyLoc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 0我的位置 1监控台 2历史轨迹
				boolean b = PreferenceManager.getDefaultSharedPreferences(
						MainActivity.this).getBoolean(
						"auto_login", false);
				// With auto_login on, a logged-in user gets the first map tab and anyone else gets
				// GCMapActivity, each launched by action string.
				if (b) {
					if (getLoginUser() != null) {
						Bundle bun = new Bundle();
						bun.putInt("tab", 0);
						Intent intent = new Intent(
								"com.alrivel.cyrotia.context.map.GMapTabActivity");
						intent.putExtras(bun);
						startActivity(intent);
					}
					else {
						Intent intent = new Intent(
								"com.alrivel.cyrotia.context.map.GCMapActivity");
						startActivity(intent);
					}
				} else {
					// Without auto_login, the map opens only when SOID is absent or 0; any other
					// SOID leaves this click with no action.
					int soid = getSharedPreferences(getPackageName(),
							MODE_PRIVATE).getInt("SOID", 0);
					if (soid == 0) {
						Intent intent = new Intent(
								"com.alrivel.cyrotia.context.map.GMapTabActivity");
						intent.putExtra("tab", 0);
						startActivity(intent);
					}
				}
			}
		});
		mCarLoc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// SOID is read before the login check but used only when no user is logged in: 0
				// sends the user to LoginActivity with a message, and any other value asks through
				// showLoginDialog.
				int soid = getSharedPreferences(getPackageName(),
						MODE_PRIVATE).getInt("SOID", 0);
				if (getLoginUser() != null) {
					Intent intent = new Intent(
							"com.alrivel.cyrotia.context.map.GMapTabActivity");
					intent.putExtra("tab", 1);
					startActivity(intent);
				} else {
					if (soid == 0) {
						showMessage("请先登录!");
						startActivity(new Intent(MainActivity.this,
								LoginActivity.class));
					} else {
						showLoginDialog();
					}
				}
			}
		});
		mManage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same login gate as the car button, opening the point list instead of a map tab.
				int soid = getSharedPreferences(getPackageName(),
						MODE_PRIVATE).getInt("SOID", 0);
				if (getLoginUser() != null) {
					Intent intent = new Intent(
							"com.alrivel.cyrotia.context.poi.PoiListActivity");
					intent.putExtra("tab", 1);
					startActivity(intent);
				} else {
					if (soid == 0) {
						showMessage("请先登录!");
						startActivity(new Intent(MainActivity.this,
								LoginActivity.class));
					} else {
						showLoginDialog();
					}
				}
			}
		});
		mHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same gate again, for the history tab, index 2.
				int soid = getSharedPreferences(getPackageName(),
						MODE_PRIVATE).getInt("SOID", 0);
				if (getLoginUser() != null) {
					Intent intent = new Intent(
							"com.alrivel.cyrotia.context.map.GMapTabActivity");
					intent.putExtra("tab", 2);
					startActivity(intent);
				} else {
					if (soid == 0) {
						showMessage("请先登录!");
						startActivity(new Intent(MainActivity.this,
								LoginActivity.class));
					} else {
						showLoginDialog();
					}
				}
			}
		});
		mLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The auto flag is passed as false, the same extra that showLoginDialog sends.
				bundle.putBoolean("auto", false);
				startActivity(LoginActivity.class, bundle);
			}
		});
		mSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(SettingsActivity.class);
			}
		});
		mAbout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Yes/no prompt where only the positive button acts, opening LoginActivity; any other button
	 * does nothing here.
	 */
	private void showLoginDialog() {
		AlertDialog yesNoDialog = newYesNoDialog(R.string.loginprompt,
				R.string.loginpromptinfo, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							Bundle bundle = new Bundle();
							bundle.putBoolean("auto", false);
							startActivity(LoginActivity.class, bundle);
							break;
						}
					}
				});
		yesNoDialog.show();
	}

	@Override
	public void populateUI() {
		// Must run before bindListener, which dereferences every one of these fields.
		mMyLoc = (Button) findViewById(R.id.myloc);
		mCarLoc = (Button) findViewById(R.id.carloc);
		mManage = (Button) findViewById(R.id.poimanager);
		mLogin = (Button) findViewById(R.id.loginBt);
		mSetting = (Button) findViewById(R.id.setting);
		mAbout = (Button) findViewById(R.id.about);
		mHistory = (Button) findViewById(R.id.history);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here; other keys fall through to the superclass.
		boolean retval = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (isExit) {

				finish();
			}

			else {

				// Example: a back press at 0 s arms the flag and a press at 1.5 s exits; a press
				// at 2.5 s finds the flag already reset by run and starts a new window.
				isExit = true;

				Toast.makeText(this, "再点击一次退出程序!", Toast.LENGTH_SHORT).show();

				handler.postDelayed(run, 2000);
			}
		} else {
			retval = super.onKeyDown(keyCode, event);
		}
		return retval;
	}

	public void finish() {

		// Removes a pending reset so run cannot fire after the activity is gone; nulling both
		// fields makes this block run only once.
		if (handler != null && run != null) {
			handler.removeCallbacks(run);
			handler = null;
			run = null;
		}

		// The package preferences, including SOID, are kept only when auto_login is on; otherwise
		// the next read of SOID returns 0.
		boolean b = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("auto_login", false);
		if (!b) {
			getSharedPreferences(getPackageName(), MODE_PRIVATE).edit()
					.clear().commit();
		}

		// A failure to stop a service is printed and does not block super.finish().
		try {
			stopService(new Intent(this, WayPointsService.class));
			stopService(new Intent(this, MapService.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}

	/**
	 * Non-null only between onResume and onPause, so at most one handler is registered at a time.
	 */
	private Handler mNetworkHandler;

	@Override
	protected void onPause() {
		if (mNetworkHandler != null) {
			XRGPSApplication.sNetworkStateListener
					.unregisterHandler(mNetworkHandler);
			mNetworkHandler = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mNetworkHandler == null) {
			// Returning false lets the Handler's own handleMessage also run; the toast shows for
			// any message received while the listener state is not CONNECTED.
			mNetworkHandler = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					if (XRGPSApplication.sNetworkStateListener.getState() != NetworkConnectivityListener.State.CONNECTED) {
						Toast.makeText(MainActivity.this, "当前网络不可用!",
								Toast.LENGTH_SHORT).show();
					}
					return false;
				}
			});

			XRGPSApplication.sNetworkStateListener
					.registerHandler(mNetworkHandler, 0);
		}
		super.onResume();
	}

}
