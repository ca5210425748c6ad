/*
 * Sends the message-list request again with the same query and caller callback once an automatic
 * login succeeds, so the caller's onSuccess and onAfter come from the repeated request.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.lanlevio.xrcl.entity.QueryInfo;

class GetMessageListRetry implements LoginUtil.AutoLoginCallBack {
    final GetMessageListJsonCallBack parent;
    private final Activity activity;
    private final QueryInfo query;
    private final MessageNotificationUtil.GetMessageListCallBack callBack;

    GetMessageListRetry(GetMessageListJsonCallBack parent, Activity activity, QueryInfo query, MessageNotificationUtil.GetMessageListCallBack callBack) {
        this.parent = parent;
        this.activity = activity;
        this.query = query;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess() {
        // The resent call builds a new reply handler, which applies the same -1 handling again.
        MessageNotificationUtil.GetMessageList(activity, query, callBack);
    }
}
