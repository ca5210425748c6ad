/*
 * Runs after an automatic login succeeds and sends the message-setting request again with the
 * stored activity, setting and caller callback, so the caller gets the result of the second
 * attempt.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.lanlevio.xrcl.entity.MessageSetting;

class DealMessageSettingRetry implements LoginUtil.AutoLoginCallBack {

    private final DealMessageSettingJsonCallBack parent;
    private final Activity activity;
    private final MessageSetting messageSetting;
    private final MessageNotificationUtil.DealMessageSettingCallBack callBack;

    DealMessageSettingRetry(DealMessageSettingJsonCallBack parent, Activity activity, MessageSetting messageSetting, MessageNotificationUtil.DealMessageSettingCallBack callBack) {
        this.parent = parent;
        this.activity = activity;
        this.messageSetting = messageSetting;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess() {
        // The request reads the token via SpUtils when it is sent, so the resend uses whatever
        // token is stored at that moment.
        MessageNotificationUtil.DealMessageSetting(activity, messageSetting, callBack);
    }
}
