/*
 * Sets up the analytics and push SDKs and sends taps on push notifications to detail screens.
 * preInit() gives the app key and message secret to PushAgent and pre-initialises UMConfigure.
 * init() then finishes UMConfigure, turns on automatic page collection and crash capture, sets how
 * notifications are shown, installs the click handler and registers the device. The click handler
 * reads the message's custom JSON into a Custom, picks a target activity from its MessageType and
 * passes PrimaryID as an extra.
 */
package com.alrivel.cyrotia.util;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.alrivel.cyrotia.activity.bus.LastReportDetailActivity;
import com.alrivel.cyrotia.activity.message.alarm.AlarmDetailActivity;
import com.alrivel.cyrotia.activity.message.elock.ElockMessageDetailActivity;
import com.alrivel.cyrotia.activity.message.expire.HaltCarQueryActivity;
import com.alrivel.cyrotia.activity.myinfo.service.MyServiceDetailsActivity;
import com.alrivel.cyrotia.activity.order.OrderDetailActivity;
import com.alrivel.cyrotia.entity.Custom;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

public class UMInitHelper {
    /**
     * Both calls use the same app key and channel string that init() passes later, so the values
     * must be changed together.
     */
    public static void preInit(Context mContext) {
        PushAgent.setup(mContext, "YOUR_UMENG_APPKEY", "YOUR_UMENG_MESSAGE_SECRET");
        UMConfigure.preInit(mContext, "YOUR_UMENG_APPKEY", "Umeng");
    }

    /**
     * The PushAgent configured here is the same singleton that pushAdvancedFunction() fetches, so
     * these settings and the click handler end up on one object.
     */
    public static void init(Context mContext) {
        UMConfigure.init(mContext, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        MobclickAgent.setCatchUncaughtExceptions(true);
        PushAgent pushAgent = PushAgent.getInstance(mContext);
        //其他配置
        pushAgent.setNotificationOnForeground(false);
        // Together with setNotificationOnForeground(false) above, nothing is shown while the app
        // is in the foreground, and at most ten notifications stay in the bar.
        pushAgent.setDisplayNotificationNumber(10);
        pushAdvancedFunction(mContext);

        // Registration runs asynchronously. Both callbacks only log, so this class never stores or
        // sends the device token.
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回 deviceToken deviceToken是推送消息的唯一标志
                LogUtils.d("推送注册成功", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.e("推送注册失败", s, s1);
            }
        });
    }

    /**
     * 自定义消息
     *
     * @param mContext
     */
    private static void pushAdvancedFunction(Context mContext) {
        PushAgent pushAgent = PushAgent.getInstance(mContext);
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                Custom custom = GsonUtils.fromJson(uMessage.custom, Custom.class);
                Intent intent = new Intent();
                // The handler's context need not be an Activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // MessageType picks the screen. For example, type 7 opens AlarmDetailActivity with
                // PrimaryID under the extra key "String", while type 5 opens its screen with no
                // extra.
                switch (custom.MessageType) {
                    case 4:
                        //订单
                        intent.setClass(context, OrderDetailActivity.class);
                        intent.putExtra("String", custom.PrimaryID);
                        break;
                    case 5:
                        //禁车
                        intent.setClass(context, HaltCarQueryActivity.class);
                        break;
                    case 6:
                        //服务
                        intent.setClass(context, MyServiceDetailsActivity.class);
                        // Only this case converts PrimaryID, so for type 6 it must be a decimal
                        // integer string. parseInt throws NumberFormatException otherwise.
                        intent.putExtra("Int", Integer.parseInt(custom.PrimaryID));
                        break;
                    case 7:
                        //报警
                        intent.setClass(context, AlarmDetailActivity.class);
                        intent.putExtra("String", custom.PrimaryID);
                        break;
                    case 30:
                        intent.setClass(context, LastReportDetailActivity.class);
                        intent.putExtra("String", custom.PrimaryID);
                        break;
                    case 31:
                        intent.setClass(context, ElockMessageDetailActivity.class);
                        intent.putExtra("String", custom.PrimaryID);
                        break;
                    default:
                        // Any other MessageType returns before startActivity, so the tap opens
                        // nothing.
                        return;
                }
                context.startActivity(intent);
            }
        });
    }
}
