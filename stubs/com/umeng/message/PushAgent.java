// Stand-in for Umeng push (com.umeng.message.PushAgent): a local push service. register always succeeds and
// hands the callback (on the main thread) this install's device token, which getRegistrationId returns from
// then on. A test plays a notification click with getNotificationClickHandler().handleMessage(context, msg).
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final String deviceToken = UUID.randomUUID().toString().replace("-", "");
    private boolean registered;
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();
    private int displayNotificationNumber;
    private boolean notificationOnForeground = true;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public static void setup(Context context, String appKey, String messageSecret) {
    }

    public void register(UPushRegisterCallback callback) {
        registered = true;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceToken));
    }

    /** "" until registered. */
    public String getRegistrationId() {
        return registered ? deviceToken : "";
    }

    public void onAppStart() {
    }

    public void setDebugMode(boolean debug) {
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setNotificationOnForeground(boolean show) {
        notificationOnForeground = show;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
