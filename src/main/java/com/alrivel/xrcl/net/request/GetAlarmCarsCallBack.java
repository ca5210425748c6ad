/*
 * Final step of the alarm retry chain: once the car list has loaded, it sends the alarm request
 * again with the stored guid and caller callback.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.lanlevio.xrcl.cyrotia.entity.CyroTiaLoginResult;

import java.util.ArrayList;

class GetAlarmCarsCallBack implements XRCarsUtil.GetCarsCallBack {
    final GetAlarmAutoLogin parent;
    private final Activity activity;
    private final String guid;
    private final MessageNotificationUtil.GetAlarmCallBack callBack;

    GetAlarmCarsCallBack(GetAlarmAutoLogin parent, Activity activity, String guid, MessageNotificationUtil.GetAlarmCallBack callBack) {
        this.parent = parent;
        this.activity = activity;
        this.guid = guid;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(ArrayList<CyroTiaLoginResult.CarInfo> carInfos) {
        // The loaded car list is ignored here; only its successful arrival triggers the resend.
        MessageNotificationUtil.GetAlarm(activity, guid, callBack);
    }

    @Override
    public void onAfter() {

    }
}
