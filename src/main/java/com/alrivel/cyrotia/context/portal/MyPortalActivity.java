/*
 * Entry screen that reads stored flags and sends the user on to another screen. bindUI chooses the
 * target from show_index and auto_login in the default preferences, AUTOLOGINTYPE in the
 * preferences file named after the package, and whether the network check returns anything other
 * than -1. The timer field links bindUI, which may schedule a delayed jump to the login screen,
 * with onDestroy, which cancels that jump.
 */
package com.alrivel.cyrotia.context.portal;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.context.BaseActivity;
import com.alrivel.cyrotia.context.XRGPSApplication;
import com.alrivel.cyrotia.context.car.CarIndexTabActivity;
import com.alrivel.cyrotia.helper.NetworkConnectUtil;

import java.util.Timer;
import java.util.TimerTask;

public class MyPortalActivity extends BaseActivity{

	/**
	 * Assigned only on the delayed path of bindUI and null otherwise, which is why onDestroy
	 * checks it first.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreated(R.layout.myportal);
		XRGPSApplication.getInstance().addActivity(MyPortalActivity.this);
	}

	@Override
	public void bindListener() {
		
	}

	@Override
	public void bindUI() {		
		//首页显示标志
        int show = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("show_index",1);
        //获取自动登录值
        int logintype=getSharedPreferences(getPackageName(), MODE_PRIVATE)
        		.getInt("AUTOLOGINTYPE", 0);
        boolean isAuto = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("auto_login", false);
        if(show == 1) {
            // Auto login needs both the flag and a network status other than -1; with show_index
            // 1, auto_login true and a connection, the car index opens with no delay.
            if (isAuto && -1 != NetworkConnectUtil.validateNetworkStatus(this)) {
                startActivity(CarIndexTabActivity.class,
    					new int[]{Intent.FLAG_ACTIVITY_CLEAR_TOP});
            } else {
                timer = new Timer();
                TimerTask tast = new TimerTask() {
                    @Override
                    public void run() {
                    	// Cancelling inside run stops the timer's thread after this single run;
                    	// the task runs on that thread, not on the UI thread.
                    	timer.cancel();
                    	//登陆界面
                         startActivity(LoginActivity.class,
 	                            new int[]{Intent.FLAG_ACTIVITY_CLEAR_TOP});
                    }
                };

                timer.schedule(tast, 1000);//延时一秒
            }
        }
        else{
            if (isAuto && -1 != NetworkConnectUtil.validateNetworkStatus(this)) {
            	Bundle autoLogin = new Bundle();
            	autoLogin.putBoolean("auto_login", isAuto);
            	autoLogin.putInt("login_type", logintype);
            	finishActivity(LoginActivity.class,autoLogin);
            } else {
                finishActivity(CarIndexTabActivity.class);
            }
        }//end of else
	}//end of method

	@Override
	protected void onDestroy() {
		// Drops a login jump that is still pending if the activity goes away within the one-second
		// delay; a second cancel after run's own cancel has no effect.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void populateUI() {
		
	}

}
