/*
 * Sends the four invoice requests (list, fetch one, save, cancel) to the remote JSON service and
 * passes each reply to a caller's callback. Every method follows the same path: it reads the
 * stored login_key, has RequestUtil build the JSON body, POSTs it with OkGo tagged to the
 * activity, and then branches on the integer result code. Code 1 hands the payload to the caller.
 * Code -1 runs LoginUtil.autoLogin and, once that succeeds, calls the same method again with the
 * same arguments. Any other code goes to XRErrorCodeUtil. Only the list request also reports
 * completion, through onAfter.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.alrivel.xrcl.net.result.CancelBillResult;
import com.alrivel.xrcl.net.result.GetBillListResult;
import com.alrivel.xrcl.net.result.GetBillResult;
import com.alrivel.xrcl.net.result.SaveBillResult;
import com.alrivel.xrcl.net.result.XRErrorCodeUtil;
import com.alrivel.xrcl.utils.RequestUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.util.net.DialogCallBack;
import com.lanlevio.util.net.JsonCallBack;
import com.lanlevio.xrcl.entity.BillContentInfo;
import com.alrivel.cyrotia.entity.BillInfo;
import com.lanlevio.xrcl.entity.QueryInfo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class BillUtil {
    /**
     * Receives one page of invoices plus the total count reported by the server. onAfter fires
     * once for each request sent, so a -1 reply followed by a retry calls it twice.
     */
    public interface GetBillListCallBack {
        void onSuccess(ArrayList<BillInfo> billInfos, int total);

        void onAfter();
    }

    /**
     * 获取发票列表
     */
    public static void GetBillList(Activity activity, QueryInfo queryInfo, GetBillListCallBack callBack) {
        // The key is read on every call, retries included, so a retry after auto-login uses
        // whatever value is stored at that moment rather than the one that failed.
        String loginkey = SpUtils.getString(activity, "login_key");
        String data = RequestUtil.GetBillList(loginkey, queryInfo);
        // Tagging with the activity lets OkGo cancel the request by that tag; upJson sends the
        // RequestUtil string as the JSON body.
        OkGo.<GetBillListResult>post("https://service.example/Service/Services.svc/json/GetBillList")
                .tag(activity)
                .upJson(data)
                .execute(new JsonCallBack<GetBillListResult>(activity) {
                    // The library's onAfter receives the result and any exception, so forwarding
                    // from here tells the caller the request ended whatever its outcome.
                    @Override
                    public void onAfter(GetBillListResult result, Exception e) {
                        super.onAfter(result, e);
                        callBack.onAfter();
                    }

                    @Override
                    public void onSuccess(GetBillListResult result, Call call, Response response) {
                        // Only code 1 reaches the caller's onSuccess; for every other code the
                        // caller hears nothing beyond onAfter.
                        if (result.GetBillListResult == 1) {
                            callBack.onSuccess(result.billInfos, result.total);
                        } else if (result.GetBillListResult == -1) {
                            // For example, with a reply of -1, autoLogin runs first, and only its
                            // onSuccess triggers the retry; if auto-login does not succeed, no
                            // further call is made here.
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    // Re-enters GetBillList with the original query and callback,
                                    // so the retry goes through the full read-key, build, send and
                                    // branch sequence again.
                                    GetBillList(activity, queryInfo, callBack);
                                }
                            });
                        } else {
                            // Other codes, including 0 or any unknown value, are left to the
                            // shared error-code handler with the activity as context.
                            XRErrorCodeUtil.handleErrorCode(activity, result.GetBillListResult);
                        }
                    }
                });
    }


    /**
     * Called only when GetBill returns code 1, with the invoice detail from the reply.
     */
    public interface GetBillCallBack {
        void onSuccess(BillContentInfo billContentInfo);
    }

    /**
     * 获取发票信息
     */
    public static void GetBill(Activity activity, String index, GetBillCallBack callBack) {
        String loginkey = SpUtils.getString(activity, "login_key");
        String data = RequestUtil.GetBill(loginkey, index);
        OkGo.<GetBillResult>post("https://service.example/Service/Services.svc/json/GetBill")
                .tag(activity)
                .upJson(data)
                .execute(new DialogCallBack<GetBillResult>(activity) {
                    @Override
                    public void onSuccess(GetBillResult result, Call call, Response response) {
                        // This follows the same 1 / -1 / other branching as the list request, but
                        // there is no onAfter hook, so the caller gets no signal on failure.
                        if (result.GetBillResult == 1) {
                            callBack.onSuccess(result.billContentInfo);
                        } else if (result.GetBillResult == -1) {
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    GetBill(activity, index, callBack);
                                }
                            });
                        } else {
                            XRErrorCodeUtil.handleErrorCode(activity, result.GetBillResult);
                        }
                    }
                });
    }

    /**
     * Signals only that the server accepted the save with code 1; no data is passed back.
     */
    public interface SaveBillCallBack {
        void onSuccess();
    }

    /**
     * 保存发票信息
     */
    public static void SaveBill(Activity activity, BillContentInfo billContentInfo, SaveBillCallBack callBack) {
        String loginkey = SpUtils.getString(activity, "login_key");
        String data = RequestUtil.SaveBill(loginkey, billContentInfo);
        OkGo.<SaveBillResult>post("https://service.example/Service/Services.svc/json/SaveBill")
                .tag(activity)
                .upJson(data)
                .execute(new DialogCallBack<SaveBillResult>(activity) {
                    @Override
                    public void onSuccess(SaveBillResult result, Call call, Response response) {
                        if (result.SaveBillResult == 1) {
                            callBack.onSuccess();
                        } else if (result.SaveBillResult == -1) {
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    // Resends the same BillContentInfo instance, so any change
                                    // made to it before auto-login finishes is what gets saved.
                                    SaveBill(activity, billContentInfo, callBack);
                                }
                            });
                        } else {
                            XRErrorCodeUtil.handleErrorCode(activity, result.SaveBillResult);
                        }
                    }
                });
    }


    /**
     * Invoked only after the server confirms the cancel with code 1.
     */
    public interface CancelBillCallBack {
        void onSuccess();
    }

    /**
     * 废弃发票
     */
    public static void CancelBill(Activity activity, String index, CancelBillCallBack callBack) {
        String loginkey = SpUtils.getString(activity, "login_key");
        String data = RequestUtil.CancelBill(loginkey, index);
        OkGo.<CancelBillResult>post("https://service.example/Service/Services.svc/json/CancelBill")
                .tag(activity)
                .upJson(data)
                .execute(new DialogCallBack<CancelBillResult>(activity) {
                    @Override
                    public void onSuccess(CancelBillResult result, Call call, Response response) {
                        if (result.CancelBillResult == 1) {
                            callBack.onSuccess();
                        } else if (result.CancelBillResult == -1) {
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    // The retry cancels the same index that was passed in
                                    // originally.
                                    CancelBill(activity, index, callBack);
                                }
                            });
                        } else {
                            XRErrorCodeUtil.handleErrorCode(activity, result.CancelBillResult);
                        }
                    }
                });
    }
}
