/*
 * Handles the alarm reply. Code 1 hands the alarm to the caller. Code -1 starts an automatic
 * login, then a car-list reload, then a repeat of the request. Other codes go to the shared
 * error-code handler.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.alrivel.xrcl.net.result.GetAlarmResult;
import com.alrivel.xrcl.net.result.XRErrorCodeUtil;
import com.lanlevio.util.net.DialogCallBack;

import okhttp3.Call;
import okhttp3.Response;

class GetAlarmJsonCallBack extends DialogCallBack<GetAlarmResult> {
    private final MessageNotificationUtil.GetAlarmCallBack callBack;
    private final Activity activity;
    private final String guid;

    /**
     * The first activity goes to the base class and the second is kept for login, retry and error
     * handling; MessageNotificationUtil passes the same activity for both.
     */
    GetAlarmJsonCallBack(Activity activity, MessageNotificationUtil.GetAlarmCallBack callBack, Activity activity1, String guid) {
        super(activity);
        this.callBack = callBack;
        this.activity = activity1;
        this.guid = guid;
    }

    @Override
    public void onSuccess(GetAlarmResult result, Call call, Response response) {
        // With -1 the caller's callback is not called here but passed down the retry chain.
        if (result.GetAlarmResult == 1) {
            callBack.onSuccess(result.alarm);
        } else if (result.GetAlarmResult == -1) {
            //返回-1时自动登录,重新获取车辆后重试
            LoginUtil.autoLogin(activity,
                    new GetAlarmAutoLogin(GetAlarmJsonCallBack.this,
                            activity, guid, callBack));
        } else {
            XRErrorCodeUtil.handleErrorCode(activity, result.GetAlarmResult);
        }
    }
}
