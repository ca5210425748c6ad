/*
 * Loads the driver list and saves a driver record through the remote JSON service, following the
 * same request pattern as the other request helpers. Each method reads login_key, builds the body
 * with RequestUtil from the DriverOperate and driver data, and POSTs it with OkGo tagged to the
 * activity. Result code 1 passes the data to the callback, -1 triggers auto-login and then a
 * repeat of the same call, and other codes go to XRErrorCodeUtil. Only the list request exposes
 * onAfter.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.alrivel.xrcl.net.result.GetDriverListResult;
import com.alrivel.xrcl.net.result.SaveCarDriverResult;
import com.alrivel.xrcl.net.result.XRErrorCodeUtil;
import com.alrivel.xrcl.utils.RequestUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.util.net.DialogCallBack;
import com.lanlevio.util.net.JsonCallBack;
import com.alrivel.cyrotia.entity.DreiverInfo;
import com.lanlevio.xrcl.entity.DriverOperate;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class CarInfoUtil {
    /**
     * Receives the driver list on code 1; onAfter runs once for each request sent, so it can run
     * twice when a retry follows a -1 reply.
     */
    public interface GetDriverListCallBack {
        void onSuccess(ArrayList<DreiverInfo> dreiverInfos);

        void onAfter();
    }

    /**
     * 获取驾驶员列表
     */
    public static void GetDriverList(Activity activity, DriverOperate driverOperate, GetDriverListCallBack callBack) {
        String loginkey = SpUtils.getString(activity, "login_key");
        String data = RequestUtil.GetDriverList(loginkey, driverOperate);
        OkGo.<GetDriverListResult>post("https://service.example/Service/Services.svc/json/GetDriverList")
                .tag(activity)
                .upJson(data)
                .execute(new JsonCallBack<GetDriverListResult>(activity) {
                    // Forwarded after the library's own handling so the caller can finish its
                    // completion work whatever the reply code.
                    @Override
                    public void onAfter(GetDriverListResult result, Exception e) {
                        super.onAfter(result, e);
                        callBack.onAfter();
                    }

                    @Override
                    public void onSuccess(GetDriverListResult result, Call call, Response response) {
                        // A result other than 1 never reaches the caller's onSuccess.
                        if (result.GetDriverListResult == 1) {
                            callBack.onSuccess(result.driverInfos);
                        } else if (result.GetDriverListResult == -1) {
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    // Repeats with the same DriverOperate, re-reading login_key so
                                    // that the key stored after auto-login is sent.
                                    GetDriverList(activity, driverOperate, callBack);
                                }
                            });
                        } else {
                            XRErrorCodeUtil.handleErrorCode(activity, result.GetDriverListResult);
                        }
                    }
                });
    }


    /**
     * Receives the photoUrl returned by the server after a successful save.
     */
    public interface SaveCarDriverCallBack {
        void onSuccess(String photoUrl);
    }

    /**
     * 保存驾驶员信息
     */
    public static void SaveCarDriver(Activity activity, DriverOperate driverOperate, DreiverInfo dreiverInfo, SaveCarDriverCallBack callBack) {
        String loginkey = SpUtils.getString(activity, "login_key");
        String data = RequestUtil.SaveCarDriver(loginkey, driverOperate, dreiverInfo);
        OkGo.<SaveCarDriverResult>post("https://service.example/Service/Services.svc/json/SaveCarDriver")
                .tag(activity)
                .upJson(data)
                .execute(new DialogCallBack<SaveCarDriverResult>(activity) {
                    @Override
                    public void onSuccess(SaveCarDriverResult result, Call call, Response response) {
                        if (result.SaveCarDriverResult == 1) {
                            // Only the photo URL is handed back; the rest of the reply is not
                            // passed on.
                            callBack.onSuccess(result.photoUrl);
                        } else if (result.SaveCarDriverResult == -1) {
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    // Resends the same operation and driver object, so the retry
                                    // submits their state as it is when auto-login finishes.
                                    SaveCarDriver(activity, driverOperate, dreiverInfo, callBack);
                                }
                            });
                        } else {
                            // Any code other than 1 or -1 is left to the shared handler.
                            XRErrorCodeUtil.handleErrorCode(activity, result.SaveCarDriverResult);
                        }
                    }
                });
    }
}
