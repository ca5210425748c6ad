/*
 * Sends three JSON POST requests to the service: save a message setting, fetch a list of messages,
 * and fetch one alarm. Each one reads the user token stored under "login_key" via SpUtils, has
 * RequestUtil build the body, tags the request with the activity and passes the reply to a handler
 * class made for that request. Those handlers call back into these methods to retry after an
 * automatic login, so the token is read again on every send.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.alrivel.xrcl.utils.RequestUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.xrcl.entity.Alarm;
import com.lanlevio.xrcl.entity.Message;
import com.lanlevio.xrcl.entity.MessageSetting;
import com.lanlevio.xrcl.entity.QueryInfo;

import java.util.ArrayList;

public class MessageNotificationUtil {
    public interface DealMessageSettingCallBack {
        void onSuccess(MessageSetting setting);
    }

    public static void DealMessageSetting(Activity context, MessageSetting messageSetting, DealMessageSettingCallBack callBack) {
        String userToken = SpUtils.getString(context, "login_key");

        String json = RequestUtil.DealMessageSetting(userToken, messageSetting);
        // The activity tag lets OkGo cancel this request by that tag.
        OkGo.post("https://service.example/xrcl/Service/Services.svc/json/DealMessageSetting")
                .tag(context)
                .upJson(json)
                .execute(new DealMessageSettingJsonCallBack(context, callBack, context, messageSetting));
    }

    public interface GetMessageListCallBack {
        void onSuccess(ArrayList<Message> messages, int total);

        /**
         * Called when each list request ends, after the reply handler's own onAfter.
         */
        void onAfter();
    }

    public static void GetMessageList(Activity context, QueryInfo queryInfo, GetMessageListCallBack callBack) {
        String userToken = SpUtils.getString(context, "login_key");

        String json = RequestUtil.GetMessageList(userToken, queryInfo);
        OkGo.post("https://service.example/xrcl/Service/Services.svc/json/GetMessageList")
                .tag(context)
                .upJson(json)
                .execute(new GetMessageListJsonCallBack(context, callBack, context, queryInfo));
    }

    public interface GetAlarmCallBack {
        void onSuccess(Alarm alarm);
    }

    public static void GetAlarm(Activity context, String guid, GetAlarmCallBack callBack) {
        String userToken = SpUtils.getString(context, "login_key");

        String json = RequestUtil.GetAlarm(userToken, guid);
        OkGo.post("https://service.example/xrcl/Service/Services.svc/json/GetAlarm")
                .tag(context)
                .upJson(json)
                .execute(new GetAlarmJsonCallBack(context, callBack, context, guid));
    }
}
