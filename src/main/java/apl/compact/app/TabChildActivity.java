/*
 * A base class for screens. On creation each instance records its context, tag and input method
 * service, registers itself with ActivityStack and reports the app start to the push agent. The
 * lifecycle callbacks keep activityState current and report resume and pause to MobclickAgent. On
 * destroy the activity cancels its OkGo requests and passes itself to
 * ActivityStack.finishActivity. Subclasses share helpers for window sizing, the soft keyboard,
 * toasts, logging, a loading dialog built on first use, and a back key that must be pressed twice
 * to exit through ActivityStack.
 */
package apl.compact.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import apl.compact.ui.ActivityStack;
import apl.compact.view.ScreenUtils;

import com.lzy.okgo.OkGo;
import com.alrivel.xrcl.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.lanlevio.xrcl.R;

import java.util.Timer;
import java.util.TimerTask;

public abstract class TabChildActivity extends Activity {
	protected Context mContext;
	public Activity aty;

	private InputMethodManager inputMethodManager;

	/**
	 * Holds the window attributes last applied by setWindowAttributes and stays null until that
	 * method is called.
	 */
	protected WindowManager.LayoutParams p;

	/**
	 * 设置弹出窗口的宽,高(屏幕宽高的比例,0表示不修改)
	 * 
	 * @param width
	 * @param height
	 */
	protected void setWindowAttributes(float width, float height) {
		// 获取窗口的布局设置参数
		p = getWindow().getAttributes();
		// 设置宽百分比
		if (width != 0) {
			// The fraction scales the screen size and is truncated to whole pixels: a
			// 1080-pixel-wide screen with width 0.8 gives 864. A zero argument keeps the size the
			// window already had.
			p.width = (int) (ScreenUtils.getScreenW(this) * width);
		}
		if (height != 0) {
			// 设置高百分比
			p.height = (int) (ScreenUtils.getScreenH(this) * height);
		}
		// 保存修改后的设置值
		getWindow().setAttributes(p);
	}

	/**
	 * Set in onCreate to the class name relative to the package, for use as a log tag.
	 */
	protected String TAG;

	public enum ActivityState {
		RESUME, PAUSE, STOP, DESTROY
	}

	/**
	 * Starts as DESTROY and is then updated by each lifecycle callback below. It is public, so
	 * callers can read whether the screen is resumed.
	 */
	public ActivityState activityState = ActivityState.DESTROY;

	@Override
	protected void onCreate(Bundle savedInstanceState) // 创建的时候常用此方法
	{
		mContext = getApplicationContext();
		aty = this;
		TAG = getLocalClassName();
		// Registering here lets finishActivity and exitApp find this activity through
		// ActivityStack later.
		ActivityStack.create().addActivity(this);
		inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		PushAgent.getInstance(mContext).onAppStart();
		super.onCreate(savedInstanceState);
	}

	/**
	 * 隐藏软键盘
	 */
	protected void hideSoftInputMethod() {
		// Without a focused view there is no window token to pass, so nothing is hidden.
		if (getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 显示软键盘
	 */
	protected void showSoftInputMethod(View view) {
		inputMethodManager
				.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 关闭Activity界面
	 * 
	 * @param clsList
	 */
	protected void finishActivity(Object[] clsList) {
		// Each element must be a Class, because any other object fails the cast with
		// ClassCastException. Classes with no matching activity on the stack are skipped.
		for (Object ob : clsList) {
			Activity temp = ActivityStack.create().findActivity(
					(Class<?>) ob);
			if (temp != null)
				temp.finish();
		}
	}

	@Override
	protected void onResume() // 界面可见的时候
	{
		super.onResume();
		MobclickAgent.onResume(this);
		this.activityState = ActivityState.RESUME;
	}

	/**
	 * 设置启动Activity返回值
	 * 
	 * @param act
	 *            当前Activity返回的对象
	 * @param key
	 *            Intent传递的关键key值
	 * @param value
	 *            Intent传递int类型的值
	 */
	protected void setResultWithIntValue(Activity act, String key, int value) {
		Intent intent = new Intent();
		intent.putExtra(key, value);
		// The result is recorded on this activity, not on act, and act is then finished.
		setResult(RESULT_OK, intent);
		act.finish();
	}
 
	@Override
	// 暂停时
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		this.activityState = ActivityState.PAUSE;

	}

	@Override
	protected void onStop() // 不可见的时候
	{
		super.onStop();
		this.activityState = ActivityState.STOP;
	}

	@Override
	protected void onDestroy() // 销毁的时候
	{
		this.activityState = ActivityState.DESTROY;
		super.onDestroy();
		// Stops only the OkGo requests tagged with this activity; those of activities that are
		// still open go on.
		OkGo.getInstance().cancelTag(this);
		ActivityStack.create().finishActivity(this);
	}

	/**
	 * 消息提示
	 * 
	 * @param message
	 */
	public void showMessage(int message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT)
				.show();
	}

	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT)
				.show();
	}

	public void exitApp() {
		ActivityStack.create().exitApp(mContext);
	}

	/**
	 * 获得服务端响应key
	 * 
	 * @return
	 */
	protected String getLoginKey() {
		// Reads the value stored under "login_key" in shared preferences through SpUtils.
		return SpUtils.getString(TabChildActivity.this, "login_key");
	}

	// 1:error 2:debug 3:info 4:warn,其他按error打印
	protected void showLog(int level, String tag, String strErrorLog) {
		// If logging itself throws, the same tag and text are shown in a short toast instead.
		try {
			switch (level) {
			case 1:
				Log.e(tag, strErrorLog);
				break;
			case 2:
				Log.d(tag, strErrorLog);
				break;
			case 3:
				Log.i(tag, strErrorLog);
				break;
			case 4:
				Log.w(tag, strErrorLog);
				break;
			default:
				Log.e(tag, strErrorLog);
				break;
			}
		} catch (Exception ex) {
			showMessage("错误日志调试:TAG=" + tag+ ",Txt=" + strErrorLog);
		}
	}

	/** 程序开始加载进度条等待 **/
	private Dialog loadingDialog;

	private void createLoadingDialog() {
		// Built once on the first showLoading and reused after that, with the float_style theme
		// and the refresh_loading_dlg layout.
		loadingDialog = new Dialog(aty, R.style.float_style);
		loadingDialog.setContentView(R.layout.refresh_loading_dlg);
	}

	protected void showLoading() {
		// Nothing is shown while the activity is finishing.
		if (!aty.isFinishing()) {
			if (loadingDialog == null)
				createLoadingDialog();
			loadingDialog.show();
		}
	}

	protected void hideLoading() {
		// Before the first showLoading the dialog is null, and this does nothing.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Set by the first back press and cleared by a timer 3000 ms later; a second press while it is
	 * still true exits.
	 */
	private Boolean isExit = false; // 是否完全退出程序

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isExit == false) {
				isExit = true;
				Toast.makeText(TabChildActivity.this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				// Each first press creates a new Timer. Its task clears the flag on the timer's
				// own thread, then cancels the timer so that thread ends. Example: presses at 0 s
				// and 2 s exit the app, while presses at 0 s and 4 s only show the toast twice.
				final Timer tExit = new Timer();
				tExit.schedule(new TimerTask() {
					@Override
					public void run() {
						isExit = false;
						tExit.cancel();
					}
				}, 3000);
			} else {
				exitApp(); // 完全退出
			}
			return true;
		}
		// Back is consumed above, so its default handling of closing the activity never runs;
		// other keys get the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
