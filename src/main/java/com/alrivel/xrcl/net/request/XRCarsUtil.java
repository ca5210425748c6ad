/*
 * Static helpers that post JSON requests to a car-tracking web service through OkGo and hand the
 * parsed results to small caller-supplied callback interfaces. Most methods build a login Info
 * from values saved in SpUtils; GetCarList and TermianlCheck send only the saved login_key. Each
 * response carries a status code: 1 passes the payload to the callback, -1 runs
 * LoginUtil.autoLogin and then reissues the same call with the same arguments, and any other code
 * goes to XRErrorCodeUtil without calling the callback. RecData works differently: it repeats its
 * request and gathers each answer until the server stops sending data.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.alrivel.xrcl.net.result.GetCarListResult;
import com.alrivel.xrcl.net.result.GetCarsResult;
import com.alrivel.xrcl.net.result.GetHistoryDataResult;
import com.alrivel.xrcl.net.result.GetLastGPSResult;
import com.alrivel.xrcl.net.result.GetLocationResult;
import com.alrivel.xrcl.net.result.RecDataResult;
import com.alrivel.xrcl.net.result.TerminalCheckInfoResult;
import com.alrivel.xrcl.net.result.XRErrorCodeUtil;
import com.alrivel.xrcl.utils.RequestUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.util.net.DialogCallBack;
import com.lanlevio.util.net.JsonCallBack;
import com.lanlevio.xrcl.entity.CarInfomation;
import com.lanlevio.xrcl.entity.LastGPS;
import com.lanlevio.xrcl.entity.QueryInfo;
import com.lanlevio.xrcl.entity.TerminalCheckInfo;
import com.lanlevio.xrcl.cyrotia.entity.GPSQuery;
import com.lanlevio.xrcl.cyrotia.entity.CyroTiaLoginResult;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class XRCarsUtil {

    /**
     * onAfter is forwarded from the request's onAfter hook, so it fires after every round of
     * response handling. On a -1 answer it fires once for the failed attempt and again for the
     * retried call.
     */
    public interface GetCarsCallBack {
        void onAfter();

        void onSuccess(ArrayList<CyroTiaLoginResult.CarInfo> cars);
    }

    public interface GetLastGPSCallBack {
        void onSuccess(ArrayList<LastGPS> gps);
    }

    public interface GetLocationCallBack {
        void onSuccess(String txt);
    }

    public interface GetCarListCallBack {
        void onAfter();

        void onSuccess(ArrayList<CarInfomation> list);
    }

    public interface TermianlCheckCallBack {
        void onSuccess(ArrayList<TerminalCheckInfo> list);
    }

    public interface GetHistoryDataCallBack {
        void onSuccess(String txt);
    }

    /**
     * The list handed over is the chain's own retList, which is cleared as soon as onSuccess returns,
     * so a caller that keeps the data must copy it inside the callback.
     */
    public interface RecDataCallBack {
        void onSuccess(ArrayList<LastGPS> list);
    }

    /**
     * 获取车辆列表
     */
    public static void getCars(final Activity activity, final GetCarsCallBack callBack) {
        // Info is rebuilt from preferences on every call, so a retry after autoLogin picks up the
        // new login_key. Missing integer entries default to 0.
        CyroTiaLoginResult.Info info = new CyroTiaLoginResult.Info();
        info.LogID = SpUtils.getInt(activity, "log_id", 0);
        info.LoginKey = SpUtils.getString(activity, "login_key");
        info.LogName = SpUtils.getString(activity, "username");
        info.Password = SpUtils.getString(activity, "password");
        info.LoginType = SpUtils.getInt(activity, "login_type", 0);
        // Tagging each request with the activity lets OkGo cancel all of that activity's requests
        // by tag.
        OkGo.<GetCarsResult>post("https://cars.example/json/GZIP/GetCars")
                .tag(activity)
                .upJson(RequestUtil.GetCars(info))
                .execute(new JsonCallBack<GetCarsResult>(activity) {
                    @Override
                    public void onAfter(GetCarsResult t, Exception e) {
                        super.onAfter(t, e);
                        callBack.onAfter();
                    }

                    @Override
                    public void onSuccess(GetCarsResult result, Call call,
                                          Response response) {
                        // intReturn 1 means success, -1 means the login has to be renewed, and any
                        // other value is an error code for XRErrorCodeUtil.
                        if (result.intReturn == 1) {
                            callBack.onSuccess(result.GetCarsResult);
                        } else if (result.intReturn == -1) {
                            // After autoLogin succeeds, getCars runs again with the same callback.
                            // Each further -1 answer starts another login and another retry.
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {

                                @Override
                                public void onSuccess() {
                                    getCars(activity, callBack);
                                }
                            });
                        } else {
                            XRErrorCodeUtil.handleErrorCode(activity, result.intReturn);
                        }
                    }
                });
    }

    /**
     * 获取最新GPS
     */
    public static void getLastGPS(final Activity activity, final ArrayList<Integer> SOID, final GetLastGPSCallBack callBack) {
        // Info is final because the nested re-login callback reuses it. Only its LoginKey is
        // refreshed there; the other fields keep the values read here.
        final CyroTiaLoginResult.Info info = new CyroTiaLoginResult.Info();
        info.LogID = SpUtils.getInt(activity, "log_id", 0);
        info.LoginKey = SpUtils.getString(activity, "login_key");
        info.LogName = SpUtils.getString(activity, "username");
        info.Password = SpUtils.getString(activity, "password");
        info.LoginType = SpUtils.getInt(activity, "login_type", 0);
        String json = RequestUtil.GetLastGPS(info, SOID);

        OkGo.<GetLastGPSResult>post("https://cars.example/json/GZIP/GetLastGPS")
                .tag(activity)
                .upJson(json)
                .execute(new DialogCallBack<GetLastGPSResult>(activity) {

                    @Override
                    public void onSuccess(GetLastGPSResult result,
                                          Call call, Response response) {
                        // A success code alone is not enough here. A null or empty GPS list shows
                        // a toast, and the callback is not called.
                        if (result.intReturn == 1) {
                            if (result.GetLastGPSResult == null || result.GetLastGPSResult.size() == 0) {
                                Toast.makeText(activity, "获取GPS数据失败", Toast.LENGTH_SHORT).show();
                            } else {
                                callBack.onSuccess(result.GetLastGPSResult);
                            }
                        } else if (result.intReturn == -1) {
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {

                                @Override
                                public void onSuccess() {
                                    // This overwrites the key captured before the login with the
                                    // one autoLogin has just saved, so the GetCars request below
                                    // is sent with the new session.
                                    info.LoginKey = SpUtils.getString(activity, "login_key");
                                    // After re-login, request the car list first, then retry the GPS query
                                    OkGo.<GetCarsResult>post("https://cars.example/json/GZIP/GetCars")
                                            .tag(activity)
                                            .upJson(RequestUtil.GetCars(info))
                                            .execute(new DialogCallBack<GetCarsResult>(activity) {

                                                @Override
                                                public void onSuccess(GetCarsResult carsResult,
                                                                      Call call, Response response) {
                                                    // Only a successful car-list answer leads to the GPS
                                                    // retry. The retried getLastGPS rebuilds its own
                                                    // Info from preferences, so it does not depend on
                                                    // the object patched above.
                                                    if (carsResult.intReturn == 1) {
                                                        getLastGPS(activity, SOID, callBack);
                                                    } else {
                                                        XRErrorCodeUtil.handleErrorCode(activity, carsResult.intReturn);
                                                    }
                                                }
                                            });
                                }
                            });
                        } else {
                            XRErrorCodeUtil.handleErrorCode(activity, result.intReturn);
                        }
                    }
                });
    }

    /**
     * 获取位置
     */
    public static void GetLocation(final Activity activity, final long Latitude,
                                   final long Longitude, final GetLocationCallBack callBack) {
        // Latitude and Longitude are passed to RequestUtil unchanged as longs. This method does no
        // scaling or conversion.
        CyroTiaLoginResult.Info info = new CyroTiaLoginResult.Info();
        info.LogID = SpUtils.getInt(activity, "log_id", 0);
        info.LoginKey = SpUtils.getString(activity, "login_key");
        info.LogName = SpUtils.getString(activity, "username");
        info.Password = SpUtils.getString(activity, "password");
        info.LoginType = SpUtils.getInt(activity, "login_type", 0);
        String json = RequestUtil.GetLocation(info, Latitude, Longitude);

        OkGo.<GetLocationResult>post("https://cars.example/json/GZIP/GetLocation")
                .tag(activity)
                .upJson(json)
                .execute(new DialogCallBack<GetLocationResult>(activity) {

                    @Override
                    public void onSuccess(GetLocationResult result,
                                          Call call, Response response) {
                        if (result.intReturn == 1) {
                            // The location text is passed on as received, with no null or empty
                            // check like the one in getLastGPS.
                            callBack.onSuccess(result.GetLocationResult);
                        } else if (result.intReturn == -1) {
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {

                                @Override
                                public void onSuccess() {
                                    // On retry the same coordinates and callback are reused, and
                                    // the request body is rebuilt with the refreshed login.
                                    GetLocation(activity, Latitude, Longitude, callBack);
                                }
                            });
                        } else {
                            XRErrorCodeUtil.handleErrorCode(activity, result.intReturn);
                        }
                    }
                });
    }

    /**
     * 查询服务器车辆列表
     */
    public static void GetCarList(final Activity activity, final QueryInfo query, final GetCarListCallBack callBack) {
        // This request carries only the saved login_key and the caller's query, not the full Info
        // that the other methods send.
        String json = RequestUtil.GetCarList(SpUtils.getString(activity, "login_key"), query);

        OkGo.<GetCarListResult>post("https://cars.example/xrcl/Service/Services.svc/json/GetCarList")
                .tag(activity)
                .upJson(json)
                .execute(new JsonCallBack<GetCarListResult>(activity) {

                    @Override
                    public void onAfter(GetCarListResult t, Exception e) {
                        super.onAfter(t, e);
                        // As in getCars, callBack.onAfter runs after each completed request,
                        // including the failed attempt before a re-login retry.
                        callBack.onAfter();
                    }

                    @Override
                    public void onSuccess(GetCarListResult result,
                                          Call call, Response response) {
                        // The status code comes from the GetCarListResult field instead of
                        // intReturn, and the car list is in the car field.
                        if (result.GetCarListResult == 1) {
                            callBack.onSuccess(result.car);
                        } else if (result.GetCarListResult == -1) {
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {

                                @Override
                                public void onSuccess() {
                                    // The same QueryInfo object is sent again, so any change the
                                    // caller makes to it before the login finishes is included in
                                    // the retry.
                                    GetCarList(activity, query, callBack);
                                }
                            });
                        } else {
                            XRErrorCodeUtil.handleErrorCode(activity, result.GetCarListResult);
                        }
                    }
                });
    }

    /**
     * 终端自检
     */
    public static void TermianlCheck(final Activity activity, final int carID,
                                     final TermianlCheckCallBack callBack) {
        // The terminal check is addressed by carID plus the saved login_key only.
        String json = RequestUtil.TermianlCheck(SpUtils.getString(activity, "login_key"), carID);
        OkGo.<TerminalCheckInfoResult>post("https://cars.example/xrcl/Service/Services.svc/json/TermianlCheck")
                .tag(activity)
                .upJson(json)
                .execute(new DialogCallBack<TerminalCheckInfoResult>(activity) {

                    @Override
                    public void onSuccess(TerminalCheckInfoResult result,
                                          Call call, Response response) {
                        // The status code is in TermianlCheckResult and the payload is in
                        // checkInfos. The list goes to the callback without a null or empty check.
                        if (result.TermianlCheckResult == 1) {
                            callBack.onSuccess(result.checkInfos);
                        } else if (result.TermianlCheckResult == -1) {
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {

                                @Override
                                public void onSuccess() {
                                    TermianlCheck(activity, carID, callBack);
                                }
                            });
                        } else {
                            XRErrorCodeUtil.handleErrorCode(activity, result.TermianlCheckResult);
                        }
                    }
                });
    }


    /**
     * 获取历史轨迹
     */
    public static void getHistoryData(final Activity activity, final GPSQuery gps, final GetHistoryDataCallBack callBack) {
        // The credential block matches the one in getCars, so a retry sends the refreshed key.
        CyroTiaLoginResult.Info info = new CyroTiaLoginResult.Info();
        info.LogID = SpUtils.getInt(activity, "log_id", 0);
        info.LoginKey = SpUtils.getString(activity, "login_key");
        info.LogName = SpUtils.getString(activity, "username");
        info.Password = SpUtils.getString(activity, "password");
        info.LoginType = SpUtils.getInt(activity, "login_type", 0);
        String json = RequestUtil.getHistoryData(info, gps);

        OkGo.<GetHistoryDataResult>post("https://cars.example/json/GZIP/getHistoryData")
                .tag(activity)
                .upJson(json)
                .execute(new DialogCallBack<GetHistoryDataResult>(activity) {

                    @Override
                    public void onSuccess(GetHistoryDataResult result,
                                          Call call, Response response) {
                        if (result.intReturn == 1) {
                            // The history result is a string passed through as is. Any parsing of
                            // the track is left to the caller.
                            callBack.onSuccess(result.getHistoryDataResult);
                        } else if (result.intReturn == -1) {
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {

                                @Override
                                public void onSuccess() {
                                    // The retry sends the same GPSQuery, so the requested time
                                    // range and vehicle stay unchanged.
                                    getHistoryData(activity, gps, callBack);
                                }
                            });
                        } else {
                            XRErrorCodeUtil.handleErrorCode(activity, result.intReturn);
                        }
                    }
                });
    }

    // Keeps requesting until the server returns no more data, then hands over everything collected
    public static void RecData(final Activity activity, final String Key,
                               final RecDataCallBack callBack) {
        // Each public call starts with a fresh empty list, so two separate chains never add to the
        // same list.
        RecData(activity, Key, callBack, new ArrayList<LastGPS>());
    }

    /**
     * This overload does one round of the loop. retList carries everything gathered in earlier
     * rounds into each new request.
     */
    private static void RecData(final Activity activity, final String Key,
                                final RecDataCallBack callBack, final ArrayList<LastGPS> retList) {
        // The request body depends only on Key and the constant true, so every round sends
        // identical JSON. Which data comes back next is decided by the server.
        String json = RequestUtil.RecData(Key, true);

        // Unlike the other methods, RecData reads no preferences and has no status-code or
        // re-login branch. The key passed in is the only credential sent.
        OkGo.<RecDataResult>post("https://cars.example/json/GZIP/RecData")
                .tag(activity)
                .upJson(json)
                .execute(new JsonCallBack<RecDataResult>(activity) {

                    @Override
                    public void onSuccess(RecDataResult result, Call call,
                                          Response response) {
                        // The loop stops only when the result or its RecDataResult list is null. A
                        // non-null empty list still starts another round. For example, rounds
                        // returning 3 items, then 2, then null deliver 5 items to the callback.
                        if (result != null && result.RecDataResult != null) {
                            retList.addAll(result.RecDataResult);
                            // Each round's items are added before the next request, so retList
                            // keeps the server's order.
                            RecData(activity, Key, callBack, retList);
                        } else {
                            // The callback receives retList itself, not a copy. The clear below
                            // runs only after onSuccess has returned.
                            callBack.onSuccess(retList);
                            retList.clear();
                        }
                    }
                });
    }

}
