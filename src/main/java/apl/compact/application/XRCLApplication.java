/*
 * Sets up the app process: it initialises OkGo and registers with the push service, saving the
 * device token in shared preferences when registration succeeds. When a push notification with a
 * custom action is clicked, its custom JSON is parsed into a Custom and MessageType selects a
 * detail screen. If the app is alive, the main tab screen opens with the detail screen on top.
 * Otherwise the app's launcher activity is started and receives the detail intent as its "intent"
 * extra.
 */
package apl.compact.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import apl.compact.info.Custom;
import apl.compact.util.SystemTool;

import com.lzy.okgo.OkGo;
import com.alrivel.xrcl.utils.SpUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.lanlevio.util.net.JsonConvert;

public class XRCLApplication extends Application {
	public static IUmengRegisterCallback mRegisterCallback;

    @Override
    public void onCreate() {
        super.onCreate();
        OkGo.init(this);//使用OkGo
        pushMessageTask();
    }

    private void pushMessageTask() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.setDebugMode(false);
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                SpUtils.put(XRCLApplication.this, "device_token", deviceToken);
                Log.e("友盟推送", "注册成功");
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("友盟推送", "注册失败：" + s + ", " + s1);
            }
        });
        // Limits the number of this app's notifications the push agent keeps on display to 10.
        mPushAgent.setDisplayNotificationNumber(10);
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Custom custom= JsonConvert.fromJson(msg.custom, Custom.class);
                Intent detailIntent = new Intent();
                // Types 4 and 7 pass PrimaryID as a String extra, and type 6 passes it as an int
                // under "Int", where a non-numeric id throws NumberFormatException. Type 5 passes
                // nothing, and any other type leaves the intent without an action.
                switch (custom.MessageType){
                    case 4:// 工单消息
                        detailIntent.setAction("android.intent.action.OrderDetailActivity");
                        detailIntent.putExtra("String", custom.PrimaryID);
                        break;
                    case 5: // 停车消息
                        detailIntent.setAction("android.intent.action.HaltCarQueryActivity");
                        break;
                    case 6: // 报修消息
                        detailIntent.setAction("android.intent.action.MyServiceDetailsActivity");
                        detailIntent.putExtra("Int", Integer.parseInt(custom.PrimaryID));
                        break;
                    case 7: // 告警信息
                        detailIntent.setAction("android.intent.action.AlarmDetailActivity");
                        detailIntent.putExtra("String", custom.PrimaryID);
                        break;
                }
                // NEW_TASK is needed to start an activity from a non-activity context, and
                // CLEAR_TOP finishes any activities above an existing instance of the target.
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (SystemTool.isAppAlive(context)){ // 程序已运行
                    Intent mainIntent = new Intent("android.intent.action.TabMainActivity");
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Extra "Int" with value 4 goes to the main tab screen, which decides what it
                    // means.
                    mainIntent.putExtra("Int", 4);
                    // With no action set, only the main screen starts. Otherwise startActivities
                    // places the detail screen on top of it, so back returns to the main screen.
                    Intent[] intents = detailIntent.getAction() != null ? new Intent[]{mainIntent, detailIntent} : new Intent[]{mainIntent};
                    context.startActivities(intents);
                } else { // 程序已结束
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    // The detail intent travels as the "intent" extra, and starting it is left to
                    // the launched activity.
                    launchIntent.putExtra("intent", detailIntent);
                    context.startActivity(launchIntent);
                }
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }
}
