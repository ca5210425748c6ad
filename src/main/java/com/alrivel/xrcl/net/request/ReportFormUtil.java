/*
 * Fetches a report form URL from the GetReportFormUrl service for the given query, authenticated
 * with the stored login key. A result code of 1 hands the URL to the caller. A code of -1 logs in
 * again and repeats the request. Any other code is passed through as is.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.alrivel.xrcl.net.result.GetReportFormUrlResult;
import com.alrivel.xrcl.utils.RequestUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.util.net.DialogCallBack;
import com.lanlevio.xrcl.entity.QueryInfo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 报表
 */

public class ReportFormUtil {
    /**
     * onOther receives the raw result code rather than a message, and no completion hook is
     * offered.
     */
    public interface GetReportFormUrlCallBack {
        void onOther(int errorCode);

        void onSuccess(String url);
    }

    public static void GetReportFormUrl(final Activity activity, final QueryInfo query, final GetReportFormUrlCallBack callBack) {
        String user_key = SpUtils.getString(activity, "login_key");
        // The request body is built from the login key and the query.
        String json = RequestUtil.GetMessageList(user_key, query);

        PostRequest request = OkGo
                .post("https://api.service.example/xrcl/Service/Services.svc/json/GetReportFormUrl")
                .tag(activity)
                .upJson(json);
        request.execute(new DialogCallBack<GetReportFormUrlResult>(activity) {

            @Override
            public void onSuccess(GetReportFormUrlResult result, Call call, Response response) {
                if (result.getGetReportFormUrlResult() == 1) {
                    callBack.onSuccess(result.getUrl());
                } else if (result.getGetReportFormUrlResult() == -1) {
                    // 登录失效，自动登录后重试
                    LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                        @Override
                        public void onSuccess() {
                            // Repeats the call with the same query and callback once autoLogin
                            // succeeds.
                            GetReportFormUrl(activity, query, callBack);
                        }
                    });
                } else {
                    // The numeric code goes through unchanged, for example 0, so the caller
                    // decides how to treat it.
                    callBack.onOther(result.getGetReportFormUrlResult());
                }
            }
        });
    }
}
