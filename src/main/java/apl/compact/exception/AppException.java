package apl.compact.exception;

import android.content.Context;
import android.content.Intent;

import apl.compact.ui.ActivityStack;

public class AppException{

	public static void execException(Context context, int errorCode) {
		// Each listed code leads to the login screen; any other code is ignored.
		if (errorCode == ErrorInfo.Normal.getValue()) { //正常执行
			gotoLogin(context);
		} else if (errorCode == ErrorInfo.LoginInfoOut.getValue()) { //登录信息变更
			gotoLogin(context);
		} else if (errorCode == ErrorInfo.AutoLogin.getValue()) { //登录异常错误
			gotoLogin(context);
		}else if (errorCode == ErrorInfo.AutoLoginEquipment.getValue()) { //自动登录终端设备号不一致
			gotoLogin(context);
		}
	}

	/**
	 * 转到登录页面
	 * 
	 * @param context
	 *            应用上下文对象context
	 */
	public static void gotoLogin(Context context) {
		// Every activity on the stack is finished, and the login screen is started, before the
		// process is killed.
		ActivityStack.create().exitApp(context.getApplicationContext());
		Intent intent = new Intent();
		intent.setAction("android.intent.action.LADLogin");
		context.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public interface ErrorCallback {
		void onExecMethed();
	}
}
