/*
 * Handles the reply to the message-setting request. A result code of 1 passes the returned setting
 * to the caller's callback. A code of -1 starts an automatic login, and when that login succeeds
 * DealMessageSettingRetry sends the same request again. Any other code goes to the shared
 * error-code handler. The activity and setting are kept so the retry can rebuild the same request.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.alrivel.xrcl.net.result.DealMessageSettingResult;
import com.alrivel.xrcl.net.result.XRErrorCodeUtil;
import com.lanlevio.util.net.JsonCallBack;
import com.lanlevio.xrcl.entity.MessageSetting;

import okhttp3.Call;
import okhttp3.Response;

class DealMessageSettingJsonCallBack extends JsonCallBack<DealMessageSettingResult> {
    private final MessageNotificationUtil.DealMessageSettingCallBack callBack;
    private final Activity activity;
    private final MessageSetting messageSetting;

    DealMessageSettingJsonCallBack(Activity activity, MessageNotificationUtil.DealMessageSettingCallBack callBack, Activity activity1, MessageSetting messageSetting) {
        super(activity);
        this.callBack = callBack;
        this.activity = activity1;
        this.messageSetting = messageSetting;
    }

    @Override
    public void onSuccess(DealMessageSettingResult result, Call call, Response response) {
        // With -1 the caller's callBack is not called here; it is handed to the retry and fires
        // only when a later attempt returns 1.
        if (result.DealMessageSettingResult == 1) {
            callBack.onSuccess(result.outMessageSetting);
        } else if (result.DealMessageSettingResult == -1) {
            //返回-1时自动登录后重试
            LoginUtil.autoLogin(activity,
                    new DealMessageSettingRetry(DealMessageSettingJsonCallBack.this,
                            activity, messageSetting, callBack));
        } else {
            XRErrorCodeUtil.handleErrorCode(activity, result.DealMessageSettingResult);
        }
    }
}
