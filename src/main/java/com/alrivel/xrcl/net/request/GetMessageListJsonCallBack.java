/*
 * Handles the message-list reply. Code 1 delivers the messages and the total count. Code -1 starts
 * an automatic login, and when it succeeds GetMessageListRetry sends the same query again. Other
 * codes go to the shared error-code handler. Unlike the other reply handlers, it also passes the
 * end of each request on to the caller's onAfter.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.alrivel.xrcl.net.result.GetMessageListResult;
import com.alrivel.xrcl.net.result.XRErrorCodeUtil;
import com.lanlevio.util.net.JsonCallBack;
import com.lanlevio.xrcl.entity.QueryInfo;

import okhttp3.Call;
import okhttp3.Response;

class GetMessageListJsonCallBack extends JsonCallBack<GetMessageListResult> {
    private final MessageNotificationUtil.GetMessageListCallBack callBack;
    private final Activity activity;
    private final QueryInfo query;

    GetMessageListJsonCallBack(Activity activity, MessageNotificationUtil.GetMessageListCallBack callBack, Activity activity1, QueryInfo query) {
        super(activity);
        this.callBack = callBack;
        this.activity = activity1;
        this.query = query;
    }

    @Override
    public void onAfter(GetMessageListResult getMessageListResult, Exception e) {
        // The base class's onAfter runs first, then the caller's. A -1 reply leads to a second
        // request with its own handler, so the caller can get onAfter more than once for one call.
        super.onAfter(getMessageListResult, e);
        callBack.onAfter();
    }

    @Override
    public void onSuccess(GetMessageListResult result, Call call, Response response) {
        if (result.GetMessageListResult == 1) {
            callBack.onSuccess(result.messages, result.total);
        } else if (result.GetMessageListResult == -1) {
            //返回-1时自动登录后重试
            LoginUtil.autoLogin(activity,
                    new GetMessageListRetry(GetMessageListJsonCallBack.this,
                            activity, query, callBack));
        } else {
            XRErrorCodeUtil.handleErrorCode(activity, result.GetMessageListResult);
        }
    }

}
