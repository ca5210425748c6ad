/*
 * Holds two calls to the car share service, and both follow the same steps. Each reads the key
 * stored under "login_key", posts JSON with the activity as tag, and treats code 1 as success.
 * Code -1 means log in again and repeat, and any other code counts as failure. GetCarShareList
 * fetches shares for a query and reports them with the server's total. DealCarShare submits a list
 * of shares and returns the resulting share URL and share ID.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.alrivel.xrcl.net.result.DealCarShareResult;
import com.alrivel.xrcl.net.result.GetCarShareListResult;
import com.alrivel.xrcl.utils.RequestUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.util.net.DialogCallBack;
import com.lanlevio.util.net.JsonCallBack;
import com.alrivel.cyrotia.entity.CarShare;
import com.lanlevio.xrcl.entity.QueryInfo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class ShareUtil {
    /**
     * onOther carries no details. listSum comes from the result's total field, separate from the
     * size of ml.
     */
    public interface GetCarShareListCallBack {
        void onAfter();

        void onOther();

        void onSuccess(ArrayList<CarShare> ml, int listSum);
    }

    public static void GetCarShareList(final Activity activity, final QueryInfo query, final GetCarShareListCallBack callBack) {
        String user_key = SpUtils.getString(activity, "login_key");
        String json = RequestUtil.GetMessageList(user_key, query);

        PostRequest request = OkGo
                .post("https://api.service.example/xrcl/Service/Services.svc/json/GetCarShareList")
                .tag(activity)
                .upJson(json);
        // Uses JsonCallBack, while the other requests in this file and its siblings use
        // DialogCallBack.
        request.execute(new JsonCallBack<GetCarShareListResult>(activity) {

            @Override
            public void onAfter(GetCarShareListResult t, Exception e) {
                super.onAfter(t, e);
                // Forwarded after each attempt, including one that ends in an autoLogin retry.
                callBack.onAfter();
            }

            @Override
            public void onSuccess(GetCarShareListResult result, Call call, Response response) {
                if (result.getGetCarShareListResult() == 1) {
                    callBack.onSuccess(result.getCarShares(), result.getTotal());
                } else if (result.getGetCarShareListResult() == -1) {
                    // 登录失效，自动登录后重试
                    LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                        @Override
                        public void onSuccess() {
                            // Retries with the same query and callback after login.
                            GetCarShareList(activity, query, callBack);
                        }
                    });
                } else {
                    // Any code besides 1 and -1 ends here without the server's message.
                    callBack.onOther();
                }
            }
        });
    }

    /**
     * Has no onAfter, so the caller hears back only through onSuccess or onOther.
     */
    public interface DealCarShareCallBack {
        void onOther(String error);

        void onSuccess(String url, String shareId);
    }

    public static void DealCarShare(final Activity activity, final QueryInfo queryInfo, final ArrayList<CarShare> cs, final DealCarShareCallBack callBack) {
        String user_key = SpUtils.getString(activity, "login_key");
        // The selected shares are serialized into the body together with the query and login key.
        String json = RequestUtil.DealCarShare(user_key, queryInfo, cs);

        PostRequest request = OkGo
                .post("https://api.service.example/xrcl/Service/Services.svc/json/DealCarShare")
                .tag(activity)
                .upJson(json);
        request.execute(new DialogCallBack<DealCarShareResult>(activity) {

            @Override
            public void onSuccess(DealCarShareResult result, Call call, Response response) {
                if (result.getDealCarShareResult() == 1) {
                    // The share URL and share ID are read from the same successful result.
                    callBack.onSuccess(result.getShareUrl(), result.getShareID());
                } else if (result.getDealCarShareResult() == -1) {
                    // 登录失效，自动登录后重试
                    LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                        @Override
                        public void onSuccess() {
                            // The retry resends the same share list.
                            DealCarShare(activity, queryInfo, cs, callBack);
                        }
                    });
                } else {
                    // The server's error message is passed on, for example when the code is 0.
                    callBack.onOther(result.getErrorMsg());
                }
            }
        });
    }
}
