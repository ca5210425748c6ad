/*
 * Requests a list of coupons (card info) from the remote JSON service for the logged-in user. The
 * call reads login_key, builds the body from op and the query with RequestUtil, and POSTs it with
 * OkGo tagged to the activity. Code 1 delivers the list, -1 runs auto-login and repeats the call
 * with the same arguments, and other codes go to XRErrorCodeUtil.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.alrivel.xrcl.net.result.GetCardInfoResult;
import com.alrivel.xrcl.net.result.XRErrorCodeUtil;
import com.alrivel.xrcl.utils.RequestUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.util.net.JsonCallBack;
import com.lanlevio.xrcl.entity.CardInfo;
import com.lanlevio.xrcl.entity.QueryInfo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class CouponsUtil {
    /**
     * onSuccess gets the list only on code 1; onAfter runs once for every request sent, including
     * a retry.
     */
    public interface GetCardInfoCallback {
        void onSuccess(ArrayList<CardInfo> cardInfoList);

        void onAfter();
    }

    /**
     * 获取优惠券列表
     */
    public static void GetCardInfo(Activity activity, int op, QueryInfo queryInfo, GetCardInfoCallback callback) {
        String loginkey = SpUtils.getString(activity, "login_key");
        // op is passed unchanged into the request body.
        String data = RequestUtil.GetCardInfo(loginkey, op, queryInfo);
        OkGo.<GetCardInfoResult>post("https://service.example/Service/Services.svc/json/GetCardInfo")
                .tag(activity)
                .upJson(data)
                .execute(new JsonCallBack<GetCardInfoResult>(activity) {
                    // Forwarding here lets the caller finish its completion work whatever the
                    // reply code.
                    @Override
                    public void onAfter(GetCardInfoResult result, Exception e) {
                        super.onAfter(result, e);
                        callback.onAfter();
                    }

                    @Override
                    public void onSuccess(GetCardInfoResult result, Call call, Response response) {
                        if (result.GetCardInfoResult == 1) {
                            callback.onSuccess(result.cardInfoList);
                        } else if (result.GetCardInfoResult == -1) {
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    // The retry keeps the same op and query, so it requests the
                                    // same page and filter again.
                                    GetCardInfo(activity, op, queryInfo, callback);
                                }
                            });
                        } else {
                            XRErrorCodeUtil.handleErrorCode(activity, result.GetCardInfoResult);
                        }
                    }
                });
    }
}
