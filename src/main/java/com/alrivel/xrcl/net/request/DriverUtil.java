/*
 * Posts a driver record as JSON to the DealDriver service, using the login key stored under
 * "login_key", and reports the outcome through DealDriverCallBack. A result code of 1 means
 * success. A code of -1 triggers autoLogin and then repeats the same call with the same arguments.
 * Any other code passes the server's error message on.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.alrivel.xrcl.net.result.DealDriverResult;
import com.alrivel.xrcl.utils.RequestUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.util.net.DialogCallBack;
import com.alrivel.cyrotia.entity.DreiverInfo;
import com.lanlevio.xrcl.entity.QueryInfo;

import okhttp3.Call;
import okhttp3.Response;

public class DriverUtil {
    /**
     * onAfter is forwarded from the request's own onAfter hook, so it fires once for each attempt,
     * including a first attempt that is followed by a retry.
     */
    public interface DealDriverCallBack {
        void onAfter();

        void onOther(String msg);

        void onSuccess();
    }

    public static void DealDriver(final Activity activity, final QueryInfo query, final DreiverInfo driverInfo, final DealDriverCallBack callBack) {
        // Read on every call, so a retry after autoLogin reads the key again instead of reusing an
        // earlier value.
        String user_key = SpUtils.getString(activity, "login_key");
        String json = RequestUtil.DealDriver(user_key, query, driverInfo);

        PostRequest request = OkGo
                .post("https://api.service.example/xrcl/Service/Services.svc/json/DealDriver")
                .tag(activity)
                .upJson(json);
        request.execute(new DialogCallBack<DealDriverResult>(activity) {

            @Override
            public void onAfter(DealDriverResult t, Exception e) {
                // The super call keeps DialogCallBack's own finishing work before the caller is
                // notified.
                super.onAfter(t, e);
                callBack.onAfter();
            }

            @Override
            public void onSuccess(DealDriverResult result, Call call, Response response) {
                if (result.DealDriverResult == 1) {
                    callBack.onSuccess();
                } else if (result.DealDriverResult == -1) {
                    // 登录失效，自动登录后重试
                    LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                        @Override
                        public void onSuccess() {
                            // Each -1 reply leads to another login and another call with identical
                            // inputs.
                            DealDriver(activity, query, driverInfo, callBack);
                        }
                    });
                } else {
                    // For codes other than 1 and -1, for example 0, the server's errorMsg is
                    // passed on.
                    callBack.onOther(result.errorMsg);
                }
            }
        });
    }
}
