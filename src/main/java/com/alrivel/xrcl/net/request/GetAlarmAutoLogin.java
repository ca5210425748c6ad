/*
 * Runs after an automatic login that a -1 alarm reply started. It first reloads the car list, and
 * only then does GetAlarmCarsCallBack request the alarm for the same guid again.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

class GetAlarmAutoLogin implements LoginUtil.AutoLoginCallBack {
    final GetAlarmJsonCallBack parent;
    private final Activity activity;
    private final String guid;
    private final MessageNotificationUtil.GetAlarmCallBack callBack;

    GetAlarmAutoLogin(GetAlarmJsonCallBack parent, Activity activity, String guid, MessageNotificationUtil.GetAlarmCallBack callBack) {
        this.parent = parent;
        this.activity = activity;
        this.guid = guid;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess() {
        // The alarm is not sent again until getCars reports success.
        XRCarsUtil.getCars(activity, new GetAlarmCarsCallBack(GetAlarmAutoLogin.this,
                activity, guid, callBack));
    }
}
