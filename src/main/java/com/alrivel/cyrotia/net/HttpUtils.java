/*
 * Wraps each backend endpoint of the vehicle app in a static method that posts a JSON body built
 * by RequestUtil, decodes the reply into a matching result class, and reports back through an
 * HttpResultCallback on the main thread for as long as the given LifecycleOwner is alive. Each
 * reply carries an integer status. In the session-bound calls, 1 means success and -1 means the
 * login key was rejected, which sends the call through autoLogin and then replays the same method
 * with the same arguments, so the body is rebuilt with the fresh key. autoLogin keeps process-wide
 * state (a pending-callback list, an in-flight flag and an attempt counter) so that several
 * expired requests share one login request. When there is no stored login, the attempt cap is
 * reached or the re-login fails, toLoginActivity wipes the locally stored session data and returns
 * the user to the login screen.
 */
package com.alrivel.cyrotia.net;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.lifecycle.LifecycleOwner;

import com.amap.api.maps.AMapUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.activity.login.LoginActivity;
import com.alrivel.cyrotia.app.CommonActivity;
import com.alrivel.cyrotia.constants.UrlConstant;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.AccountInfo;
import com.alrivel.cyrotia.entity.AddressInfo;
import com.alrivel.cyrotia.entity.Alarm;
import com.alrivel.cyrotia.entity.AlarmHandle;
import com.alrivel.cyrotia.entity.AlarmHandleRecord;
import com.alrivel.cyrotia.entity.AlarmItem;
import com.alrivel.cyrotia.entity.Area;
import com.alrivel.cyrotia.entity.BaseData;
import com.alrivel.cyrotia.entity.BillContentInfo;
import com.alrivel.cyrotia.entity.BluetoothLock;
import com.alrivel.cyrotia.entity.CarAlarmSetting;
import com.alrivel.cyrotia.entity.CarAuth;
import com.alrivel.cyrotia.entity.CarException;
import com.alrivel.cyrotia.entity.CarInfo;
import com.alrivel.cyrotia.entity.CarInformation;
import com.alrivel.cyrotia.entity.CarInspeInfo;
import com.alrivel.cyrotia.entity.CarInspeQuery;
import com.alrivel.cyrotia.entity.CarMTCoupon;
import com.alrivel.cyrotia.entity.CarMTQuery;
import com.alrivel.cyrotia.entity.CarPreparation;
import com.alrivel.cyrotia.entity.CarShare;
import com.alrivel.cyrotia.entity.CardInfo;
import com.alrivel.cyrotia.entity.CompanyAuth;
import com.alrivel.cyrotia.entity.ComplainInfo;
import com.alrivel.cyrotia.entity.DataRegister;
import com.alrivel.cyrotia.entity.DeviceInfo;
import com.alrivel.cyrotia.entity.DreiverInfo;
import com.alrivel.cyrotia.entity.DriverOperate;
import com.alrivel.cyrotia.entity.Drivers;
import com.alrivel.cyrotia.entity.DrivingAuth;
import com.alrivel.cyrotia.entity.DrivingInfo;
import com.alrivel.cyrotia.entity.ELock;
import com.alrivel.cyrotia.entity.ELockApplyRecord;
import com.alrivel.cyrotia.entity.ELockQuery;
import com.alrivel.cyrotia.entity.ELockRecord;
import com.alrivel.cyrotia.entity.GPSInfo;
import com.alrivel.cyrotia.entity.GPSQuery;
import com.alrivel.cyrotia.entity.GetAddressListParam;
import com.alrivel.cyrotia.entity.InvoiceInfo;
import com.alrivel.cyrotia.entity.JudgeInfo;
import com.alrivel.cyrotia.entity.LoginInfo;
import com.alrivel.cyrotia.entity.MessageSetting;
import com.alrivel.cyrotia.entity.MyCar;
import com.alrivel.cyrotia.entity.MyCarShare;
import com.alrivel.cyrotia.entity.OCRRecognition;
import com.alrivel.cyrotia.entity.OrderInfo;
import com.alrivel.cyrotia.entity.PackageType;
import com.alrivel.cyrotia.entity.ParameterCofig;
import com.alrivel.cyrotia.entity.PayInfo;
import com.alrivel.cyrotia.entity.PayOrderInfo;
import com.alrivel.cyrotia.entity.PayValueBean;
import com.alrivel.cyrotia.entity.PersonManage;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.entity.RepairCarInfo;
import com.alrivel.cyrotia.entity.RepairContentInfo;
import com.alrivel.cyrotia.entity.RepairFormInfo;
import com.alrivel.cyrotia.entity.ReportFormData;
import com.alrivel.cyrotia.entity.ReportFormQuery;
import com.alrivel.cyrotia.entity.ReportInfo;
import com.alrivel.cyrotia.entity.SimFlowStatus;
import com.alrivel.cyrotia.entity.StopData;
import com.alrivel.cyrotia.entity.Suggestion;
import com.alrivel.cyrotia.entity.TempOpen;
import com.alrivel.cyrotia.entity.TempOpenQuery;
import com.alrivel.cyrotia.entity.TerminalCheckInfo;
import com.alrivel.cyrotia.entity.TerminalCommand;
import com.alrivel.cyrotia.entity.TerminalCommandQuery;
import com.alrivel.cyrotia.entity.TripData;
import com.alrivel.cyrotia.entity.VehicleQuery;
import com.alrivel.cyrotia.entity.VehicleService;
import com.alrivel.cyrotia.entity.VideoDLInfo;
import com.alrivel.cyrotia.entity.VideoServer;
import com.alrivel.cyrotia.entity.WebPayParam;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.exception.HttpResultNullException;
import com.alrivel.cyrotia.net.result.AddSuggestionResult;
import com.alrivel.cyrotia.net.result.BindWXResult;
import com.alrivel.cyrotia.net.result.CancelBillResult;
import com.alrivel.cyrotia.net.result.CancelRepairResult;
import com.alrivel.cyrotia.net.result.CloseOrderResult;
import com.alrivel.cyrotia.net.result.ComplainRepairResult;
import com.alrivel.cyrotia.net.result.DealAlarmResult;
import com.alrivel.cyrotia.net.result.DealCarAlarmMsgSettingResult;
import com.alrivel.cyrotia.net.result.DealCarAuthResult;
import com.alrivel.cyrotia.net.result.DealCarInspectionResult;
import com.alrivel.cyrotia.net.result.DealCarShareResult;
import com.alrivel.cyrotia.net.result.DealCompanyAuthResult;
import com.alrivel.cyrotia.net.result.DealDriverResult;
import com.alrivel.cyrotia.net.result.DealDrivingAuthResult;
import com.alrivel.cyrotia.net.result.DealMessageSettingResult;
import com.alrivel.cyrotia.net.result.DealMyCarShareResult;
import com.alrivel.cyrotia.net.result.DealMyCarsResult;
import com.alrivel.cyrotia.net.result.DealPersonResult;
import com.alrivel.cyrotia.net.result.DealReportResult;
import com.alrivel.cyrotia.net.result.DealTempOpenResult;
import com.alrivel.cyrotia.net.result.DealTerminalCommandResult;
import com.alrivel.cyrotia.net.result.DealViceDriverResult;
import com.alrivel.cyrotia.net.result.DeleteAddressInfoResult;
import com.alrivel.cyrotia.net.result.DeleteInvoiceInfoResult;
import com.alrivel.cyrotia.net.result.ExistElockResult;
import com.alrivel.cyrotia.net.result.GetAddressListResult;
import com.alrivel.cyrotia.net.result.GetAlarmItemResult;
import com.alrivel.cyrotia.net.result.GetAlarmNoticeResult;
import com.alrivel.cyrotia.net.result.GetAlarmResult;
import com.alrivel.cyrotia.net.result.GetAreaArrayResult;
import com.alrivel.cyrotia.net.result.GetBillListResult;
import com.alrivel.cyrotia.net.result.GetBillOrderListResult;
import com.alrivel.cyrotia.net.result.GetBillResult;
import com.alrivel.cyrotia.net.result.GetBluetoothRecordsResult;
import com.alrivel.cyrotia.net.result.GetBluetoothResult;
import com.alrivel.cyrotia.net.result.GetCarAlarmListResult;
import com.alrivel.cyrotia.net.result.GetCarInspectionListResult;
import com.alrivel.cyrotia.net.result.GetCarInspectionResult;
import com.alrivel.cyrotia.net.result.GetCarIsRepairResult;
import com.alrivel.cyrotia.net.result.GetCarListResult;
import com.alrivel.cyrotia.net.result.GetCarMTCouponResult;
import com.alrivel.cyrotia.net.result.GetCarShareListResult;
import com.alrivel.cyrotia.net.result.GetCarStopDataResult;
import com.alrivel.cyrotia.net.result.GetCardInfoResult;
import com.alrivel.cyrotia.net.result.GetCarsResult;
import com.alrivel.cyrotia.net.result.GetCodeByLogNameResult;
import com.alrivel.cyrotia.net.result.GetDataRegisterResult;
import com.alrivel.cyrotia.net.result.GetDriverListResult;
import com.alrivel.cyrotia.net.result.GetELockApplyRecordDetailResult;
import com.alrivel.cyrotia.net.result.GetELockApplyRecordsResult;
import com.alrivel.cyrotia.net.result.GetELockRecordResult;
import com.alrivel.cyrotia.net.result.GetEnumsResult;
import com.alrivel.cyrotia.net.result.GetFunListResult;
import com.alrivel.cyrotia.net.result.GetHistoryDataResult;
import com.alrivel.cyrotia.net.result.GetIdentifyingCodeResult;
import com.alrivel.cyrotia.net.result.GetInvoiceListResult;
import com.alrivel.cyrotia.net.result.GetLastGPSResult;
import com.alrivel.cyrotia.net.result.GetLocationResult;
import com.alrivel.cyrotia.net.result.GetLoginInfoResult;
import com.alrivel.cyrotia.net.result.GetMessageListResult;
import com.alrivel.cyrotia.net.result.GetMyAccountResult;
import com.alrivel.cyrotia.net.result.GetMyOrderResult;
import com.alrivel.cyrotia.net.result.GetMyRepairListResult;
import com.alrivel.cyrotia.net.result.GetMyRepairResult;
import com.alrivel.cyrotia.net.result.GetOCRResult;
import com.alrivel.cyrotia.net.result.GetPackageTypeResult;
import com.alrivel.cyrotia.net.result.GetParamConfigResult;
import com.alrivel.cyrotia.net.result.GetPayQrCodeResult;
import com.alrivel.cyrotia.net.result.GetPersonListResult;
import com.alrivel.cyrotia.net.result.GetPersonPermitResult;
import com.alrivel.cyrotia.net.result.GetRecDataResult;
import com.alrivel.cyrotia.net.result.GetRepairCarInfoResult;
import com.alrivel.cyrotia.net.result.GetRepairFormInfoResult;
import com.alrivel.cyrotia.net.result.GetReportFormDataResult;
import com.alrivel.cyrotia.net.result.GetReportFormUrlResult;
import com.alrivel.cyrotia.net.result.GetReportInfoListResult;
import com.alrivel.cyrotia.net.result.GetReportRecordsResult;
import com.alrivel.cyrotia.net.result.GetSIMNumberRankResult;
import com.alrivel.cyrotia.net.result.GetSMSCodeResult;
import com.alrivel.cyrotia.net.result.GetSTAddressListResult;
import com.alrivel.cyrotia.net.result.GetTempOpenResult;
import com.alrivel.cyrotia.net.result.GetTerminalCommandListResult;
import com.alrivel.cyrotia.net.result.GetTripDataResult;
import com.alrivel.cyrotia.net.result.GetUpdateUrlResult;
import com.alrivel.cyrotia.net.result.GetUserNameByMobileResult;
import com.alrivel.cyrotia.net.result.GetVehicleServiceInfoResult;
import com.alrivel.cyrotia.net.result.GetVideoDownLoadRecordResult;
import com.alrivel.cyrotia.net.result.GetVideoServerResult;
import com.alrivel.cyrotia.net.result.JudgeRepairResult;
import com.alrivel.cyrotia.net.result.LogOutResult;
import com.alrivel.cyrotia.net.result.LoginByCodeResult;
import com.alrivel.cyrotia.net.result.LoginOutResult;
import com.alrivel.cyrotia.net.result.PayOrderResult;
import com.alrivel.cyrotia.net.result.RestPasswordResult;
import com.alrivel.cyrotia.net.result.SaveAddressInfoResult;
import com.alrivel.cyrotia.net.result.SaveBillResult;
import com.alrivel.cyrotia.net.result.SaveCarDriverResult;
import com.alrivel.cyrotia.net.result.SaveInvoiceInfoResult;
import com.alrivel.cyrotia.net.result.SaveOrderResult;
import com.alrivel.cyrotia.net.result.SaveRegisterResult;
import com.alrivel.cyrotia.net.result.SaveRepairResult;
import com.alrivel.cyrotia.net.result.SetElockResult;
import com.alrivel.cyrotia.net.result.TerminalCheckInfoResult;
import com.alrivel.cyrotia.net.result.UserRegisterAuthResult;
import com.alrivel.cyrotia.net.result.VehicleServiceDealResult;
import com.alrivel.cyrotia.net.result.WebPayOrderResult;
import com.alrivel.cyrotia.util.DataRegisterUtils;
import com.alrivel.cyrotia.util.LoginInfoUtils;
import com.alrivel.cyrotia.util.LoginManager;
import com.alrivel.cyrotia.util.MyAccountUtils;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.util.SettingsCarListManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rxhttp.RxHttp;

/**
 * Every member is static, so the auto-login fields below are shared by every screen and every
 * request in the process; nothing here is tied to one caller.
 */
public class HttpUtils {

    /**
     * Cap checked in autoLogin against sAutoLoginCount: with the counter at 2, a third request for
     * auto-login is refused and the user is sent to the login screen instead of another login
     * being posted.
     */
    private static final int AUTO_LOGIN_MAX = 2;
    /**
     * Auto-login requests started since the last reset. A successful auto-login and
     * toLoginActivity both put it back to 0, so the cap limits attempts since the last good login
     * or forced sign-out rather than over the app's lifetime.
     */
    private static int sAutoLoginCount = 0;
    /**
     * True while one auto-login request is in flight; later expired requests only queue their
     * callback and return. It is cleared in the observer's onError and onComplete, never in
     * onNext.
     */
    private static boolean sIsAutoLogging = false;
    /**
     * Callbacks waiting on the in-flight auto-login, in arrival order. Success or failure removes
     * and notifies each one, and onComplete empties the list.
     */
    private static List<HttpResultCallback<LoginInfo>> sAutoLoginCallbackList = new ArrayList<>();

    // 登录
    public static void login(LifecycleOwner owner,
                             LoginInfo loginInfo,
                             final HttpResultCallback<LoginInfo> callback) {

        // Manual login with the given credentials; there is no auto-login branch here, so a
        // rejected login goes straight to onError. The body comes from the same RequestUtil.Login
        // builder that autoLogin uses with the stored credentials.
        RxHttp.postJson(UrlConstant.HTTP_LOGIN)
                .addAll(RequestUtil.Login(loginInfo))
                .toObservable(GetLoginInfoResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    // The status field carries the result class name; 1 is the only value treated
                    // as success, any other value becomes an error.
                    if (result.GetLoginInfoResult == 1) {
                        // The new session is stored before onSuccess, so code run from the
                        // callback already sees the new login key through LoginInfoUtils.
                        LoginInfoUtils.set(result.info);
                        callback.onSuccess(result.info);
                    } else if (result.info != null && !TextUtils.isEmpty(result.info.Msg)) {
                        // When the reply still carries a LoginInfo with a non-empty Msg, that
                        // server text travels with the status code; otherwise only the code is
                        // reported.
                        callback.onError(new HttpResultNullException(result.GetLoginInfoResult, result.info.Msg));
                    } else {
                        callback.onError(new HttpResultNullException(result.GetLoginInfoResult));
                    }
                    // onFinish follows both the success and the error branch, letting callers
                    // close progress UI in one place.
                    callback.onFinish();
                }, throwable -> {
                    // Transport, HTTP or decoding failures arrive here instead of a status code;
                    // the callback still gets onFinish right after onError.
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }


    // 验证码登录
    public static void loginByCode(LifecycleOwner owner,
                                   LoginInfo loginInfo,
                                   final HttpResultCallback<LoginInfo> callback) {

        // Code-based login: same body builder as login, but a different endpoint and result class.
        // A failure reports only the status code, with no server message.
        RxHttp.postJson(UrlConstant.HTTP_LOGIN_BY_CODE)
                .addAll(RequestUtil.Login(loginInfo))
                .toObservable(LoginByCodeResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.LoginByCodeResult == 1) {
                        // Stored before onSuccess, as in login, so later session-bound calls use
                        // this key.
                        LoginInfoUtils.set(result.info);
                        callback.onSuccess(result.info);
                    } else {
                        callback.onError(new HttpResultNullException(result.LoginByCodeResult));
                    }
                    callback.onFinish();
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 自动登录
    private static synchronized void autoLogin(LifecycleOwner owner, final HttpResultCallback<LoginInfo> callback) {
        // Re-posts the stored credentials to the login endpoint. If nothing is stored, or the
        // counter already equals AUTO_LOGIN_MAX, the session is dropped at once and the callback
        // is neither queued nor called.
        LoginInfo loginInfo = LoginInfoUtils.get();
        if (loginInfo == null || sAutoLoginCount >= AUTO_LOGIN_MAX) {
            toLoginActivity();
            return;
        }
        // Queued before the in-flight check, so a caller that arrives while a login is running is
        // notified by that login's outcome. Example: getCars and getGPS both receive -1; the first
        // call starts the request, the second only lands here and returns.
        sAutoLoginCallbackList.add(callback);
        if (sIsAutoLogging) return;
        // Flag and counter are changed inside this synchronized method, so two threads entering
        // autoLogin together cannot both pass the check above and post two logins.
        sIsAutoLogging = true;
        sAutoLoginCount ++;

        // Same endpoint, body and result class as login, but with a full Observer so onComplete
        // can release the shared state after a reply.
        RxHttp.postJson(UrlConstant.HTTP_LOGIN)
                .addAll(RequestUtil.Login(loginInfo))
                .toObservable(GetLoginInfoResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(new Observer<GetLoginInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Logging only; the Disposable is not kept anywhere.
                        LogUtils.d("自动登录：onSubscribe，Disposable = " + d.toString());
                    }

                    @Override
                    public void onNext(GetLoginInfoResult result) {
                        LogUtils.d("自动登录：onNext， GetLoginInfoResult = " + result.GetLoginInfoResult);
                        // Success is judged the same way as in login: status 1 only.
                        if (result.GetLoginInfoResult == 1) {
                            // Clearing the counter on success gives the next expiry a full
                            // allowance of attempts again.
                            sAutoLoginCount = 0;
                            // The fresh session is stored before any waiting request is replayed,
                            // because each replay builds its body from the stored login key.
                            LoginInfoUtils.set(result.info);
                            // Walks from the end so remove(i) never shifts an index still to be
                            // visited; the callback queued last is notified first. Each onSuccess
                            // normally re-issues its original request, which then reads the new
                            // key.
                            for (int i = sAutoLoginCallbackList.size() - 1; i >= 0; i--) {
                                sAutoLoginCallbackList.remove(i).onSuccess(result.info);
                            }
                        } else if (result.info != null && !TextUtils.isEmpty(result.info.Msg)) {
                            // A rejected login is routed through this observer's own onError, so
                            // waiting callbacks fail and the login screen opens exactly as for a
                            // network error.
                            onError(new HttpResultNullException(result.GetLoginInfoResult, result.info.Msg));
                        } else {
                            // Without a server message, a fixed text saying that auto-login failed
                            // is attached together with the status code.
                            onError(new HttpResultNullException(result.GetLoginInfoResult, "自动登录失败"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("自动登录：onError， Throwable = " + e.getMessage());
                        // Every queued callback gets the same throwable and the list ends up
                        // empty. The wrappers built by the request methods override only
                        // onSuccess, so the original caller's callback is not itself notified by
                        // this path.
                        for (int i = sAutoLoginCallbackList.size() - 1; i >= 0; i--) {
                            sAutoLoginCallbackList.remove(i).onError(e);
                        }
                        // Clears the stored session and resets the counter before the flag is
                        // released.
                        toLoginActivity();
                        sIsAutoLogging = false;
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.d("自动登录：onComplete");
                        // A reply also completes the stream after onNext, so this runs on the
                        // success path and after a rejected login, freeing the flag for the next
                        // expiry and emptying the list.
                        sIsAutoLogging = false;
                        sAutoLoginCallbackList.clear();
                    }
                });
    }

    /**
     * Drops the session state this class knows about: stored login, owner registration, car-list
     * settings, repository data and the login message. It then opens LoginActivity and finishes
     * every other activity, so Back cannot return to a signed-in screen. Package-private so other
     * code in this package can force the same reset.
     */
    static void toLoginActivity() {
        LoginInfoUtils.remove();
        DataRegisterUtils.remove();
        SettingsCarListManager.remove();
        CarRepository.getInstance().logoutDeletData();
        LoginManager.INSTANCE.removeLoginMessage();
        ActivityUtils.startActivity(LoginActivity.class);
        ActivityUtils.finishOtherActivities(LoginActivity.class);
        // Reset here so a new manual login starts with a full allowance of auto-login attempts.
        sAutoLoginCount = 0;
    }

    // 退出登陆
    public static void logout(LifecycleOwner owner) {
        // Fires a second logout through NewHttpUtils; its result is neither observed nor tied to
        // the owner's lifecycle.
        NewHttpUtils.INSTANCE.loginOut().subscribe();

        // Read before the local data is removed below, because the logout body is built from these
        // credentials.
        LoginInfo loginInfo = LoginInfoUtils.get();
        if (loginInfo == null) {
            // Nothing stored: there is no server session to end, so only the local reset and
            // navigation happen.
            toLoginActivity();
            return;
        }
        // Local data is cleared before the server request is sent, so the app counts as signed out
        // even if that request fails. Unlike toLoginActivity, this path does not remove the login
        // message or change screens.
        LoginInfoUtils.remove();
        DataRegisterUtils.remove();
        SettingsCarListManager.remove();
        CarRepository.getInstance().logoutDeletData();
        // The reply is not inspected and no callback is involved; the request is bound to the
        // owner's lifecycle like the others.
        RxHttp.postJson(UrlConstant.HTTP_LOGINOUT)
                .addAll(RequestUtil.Logout(loginInfo))
                .toObservable(LoginOutResult.class)
                .to(RxLife.toMain(owner))
                .subscribe();
    }

    // 重置密码
    public static void resetPwd(LifecycleOwner owner,
                                String account,
                                String IdentifyingCode,
                                String new_pwd,
                                final HttpResultCallback<Integer> callback) {

        // Unauthenticated reset from account, verification code and new password; there is no
        // auto-login branch, and on success the value handed over is the status itself, which is 1
        // at that point.
        RxHttp.postJson(UrlConstant.HTTP_REST_PASSWORD)
                .addAll(RequestUtil.ResetPwd(account, IdentifyingCode, new_pwd))
                .toObservable(RestPasswordResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    // Any status other than 1 becomes an error carrying only that code.
                    if (result.RestPasswordResult == 1) {
                        callback.onSuccess(result.RestPasswordResult);
                    } else {
                        callback.onError(new HttpResultNullException(result.RestPasswordResult));
                    }
                    callback.onFinish();
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 根据手机号查看用户名
    public static void getUserNameByMobile(LifecycleOwner owner,
                                           String mobile,
                                           final HttpResultCallback<List<String>> callback) {

        // Looks up the user names registered to a mobile number without a session, so there is no
        // auto-login branch; status 1 delivers the userNames list.
        RxHttp.postJson(UrlConstant.HTTP_GET_USER_NAME_BY_MOBILE)
                .addAll(RequestUtil.GetUserNameByMobile(mobile))
                .toObservable(GetUserNameByMobileResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetUserNameByMobileResult == 1) {
                        callback.onSuccess(result.userNames);
                    } else {
                        // A failure reports only the status code; the reply's list is dropped.
                        callback.onError(new HttpResultNullException(result.GetUserNameByMobileResult));
                    }
                    callback.onFinish();
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 绑定微信
    public static void bindWeChat(LifecycleOwner owner, LoginInfo loginInfo, String openID,
                                  final HttpResultCallback<LoginInfo> callback) {

        // Links a WeChat open ID to the given login. On success the returned LoginInfo replaces
        // the stored session before onSuccess, so later calls use whatever key it carries.
        RxHttp.postJson(UrlConstant.HTTP_BIND_WX)
                .addAll(RequestUtil.bindWX(loginInfo, openID))
                .toObservable(BindWXResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.BindWXResult == 1) {
                        LoginInfoUtils.set(result.info);
                        callback.onSuccess(result.info);
                    } else {
                        // Errors carry only the status; there is no -1 handling, since this call
                        // runs outside the session-bound pattern.
                        callback.onError(new HttpResultNullException(result.BindWXResult));
                    }
                    callback.onFinish();
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 保存车主注册信息
    public static void saveRegister(LifecycleOwner owner,
                                    DataRegister dataRegister,
                                    int operateType,
                                    final HttpResultCallback<String> callback) {

        // Submits owner registration data with an operate type. delay holds a successful reply for
        // two seconds before the callback; RxJava's delay does not hold errors unless asked, so
        // failures surface without the wait. delay emits on a computation thread, and toMain after
        // it brings the result back to the main thread.
        RxHttp.postJson(UrlConstant.HTTP_SAVE_REGISTER)
                .addAll(RequestUtil.SaveRegister(dataRegister, operateType))
                .toObservable(SaveRegisterResult.class)
                .delay(2, TimeUnit.SECONDS)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    // Success passes the reply's errorMsg text as the value; on failure the same
                    // field becomes the exception message.
                    if (result.SaveRegisterResult == 1) {
                        callback.onSuccess(result.errorMsg);
                    } else {
                        callback.onError(new HttpResultNullException(result.SaveRegisterResult, result.errorMsg));
                    }
                    callback.onFinish();
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取车主注册信息
    public static void getDataRegister(LifecycleOwner owner,
                                       final HttpResultCallback<DataRegister> callback) {
        // The request is built from the three stored session values, not from caller input, so it
        // always describes the signed-in account.
        String logName = LoginInfoUtils.getLogName();
        String password = LoginInfoUtils.getPassword();
        String loginKey = LoginInfoUtils.getLoginKey();
        DataRegister register = new DataRegister(logName, password, loginKey);
        String content = RequestUtil.GetDataRegister(register);

        RxHttp.postJson(UrlConstant.HTTP_GET_DATA_REGISTER)
                .addAll(content)
                .toObservable(GetDataRegisterResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    // This endpoint reports its status in a field named LoginResult. On 1 the
                    // registration data is cached through DataRegisterUtils before the callback
                    // runs.
                    if (result.LoginResult == 1) {
                        DataRegisterUtils.set(result.register);
                        callback.onSuccess(result.register);
                        callback.onFinish();

                    } else if (result.LoginResult == -1) {
                        // Status -1: the session key was rejected. The wrapper reruns this method
                        // with the same owner and callback once auto-login succeeds, and onFinish
                        // is left to that rerun. If auto-login fails or is refused, this callback
                        // gets neither onError nor onFinish from here; the login screen opens
                        // instead.
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getDataRegister(owner, callback);
                            }
                        });
                    } else {
                        // Any other status is an error with only the code attached.
                        callback.onError(new HttpResultNullException(result.LoginResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 用户注册
    public static void userRegisterAuth(LifecycleOwner owner,
                                        int type,
                                        String mobile,
                                        String code,
                                        LoginInfo dataLogin,
                                        final HttpResultCallback<LoginInfo> callback) {
        // Registration or authentication by mobile and code with a type selector. On success the
        // reply's dataLogin becomes the stored session, so later session-bound calls use its key.
        RxHttp.postJson(UrlConstant.HTTP_USER_REGISTER_AUTH)
                .addAll(RequestUtil.UserRegisterAuth(type, mobile, code, dataLogin))
                .toObservable(UserRegisterAuthResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.UserRegisterAuthResult == 1) {
                        LoginInfoUtils.set(result.dataLogin);
                        callback.onSuccess(result.dataLogin);
                    } else {
                        // Failure reports only the status; the stored session is left untouched.
                        callback.onError(new HttpResultNullException(result.UserRegisterAuthResult));
                    }
                    callback.onFinish();
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 注销
    public static void logOut(LifecycleOwner owner,
                              DataRegister dataRegister,
                              final HttpResultCallback<LoginInfo> callback) {

        // Account deregistration: sends the stored login key together with the given registration
        // data.
        RxHttp.postJson(UrlConstant.HTTP_LOGOUT)
                .addAll(RequestUtil.logOut(LoginInfoUtils.getLoginKey(), dataRegister))
                .toObservable(LogOutResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    // On status 1 the callback never receives onSuccess; toLoginActivity has
                    // already cleared the session and switched screens by the time onFinish runs.
                    if (result.LogOutResult == 1) {
                        toLoginActivity();
                        callback.onFinish();
                    } else if (result.LogOutResult == -1) {
                        // Expired key: re-login first, then resend the same registration data with
                        // the new key.
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                logOut(owner, dataRegister, callback);
                            }
                        });
                    } else {
                        // Any other status reports the code; the session stays in place.
                        callback.onError(new HttpResultNullException(result.LogOutResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取验证码
    public static void getCodeByLogName(LifecycleOwner owner,
                                        String LogName,
                                        int CodeType,
                                        final HttpResultCallback<String> callback) {
        // Requests a verification code for a login name and code type.
        String content = RequestUtil.GetCodeByLogName(LogName, CodeType);

        RxHttp.postJson(UrlConstant.HTTP_GET_CODE_BY_LOGNAME)
                .addAll(content)
                .toObservable(GetCodeByLogNameResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    // Success hands over the IdentifyingCode field from the reply as the string
                    // value.
                    if (result.GetCodeByLogNameResult == 1) {
                        callback.onSuccess(result.IdentifyingCode);
                        callback.onFinish();
                    } else if (result.GetCodeByLogNameResult == -1) {
                        // Even this code request treats -1 as an expired session and retries with
                        // the same name and code type after re-login.
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getCodeByLogName(owner, LogName, CodeType, callback);
                            }
                        });
                    } else {
                        // Failures carry the server's errorMsg along with the status.
                        callback.onError(new HttpResultNullException(result.GetCodeByLogNameResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取验证码
    public static void getIdentifyingCode(LifecycleOwner owner,
                                          String Mobile,
                                          int MobileType,
                                          int codeType,
                                          final HttpResultCallback<String> callback) {
        // Same handling as getCodeByLogName, but keyed by mobile number, mobile type and code
        // type.
        String content = RequestUtil.GetIdentifyingCode(Mobile, MobileType, codeType);

        RxHttp.postJson(UrlConstant.HTTP_GET_IDENTIFYING_CODE)
                .addAll(content)
                .toObservable(GetIdentifyingCodeResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetIdentifyingCodeResult == 1) {
                        callback.onSuccess(result.IdentifyingCode);
                        callback.onFinish();
                    } else if (result.GetIdentifyingCodeResult == -1) {
                        // Retry keeps all three arguments unchanged.
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getIdentifyingCode(owner, Mobile, MobileType, codeType, callback);
                            }
                        });
                    } else {
                        // errorMsg from the reply becomes the exception message.
                        callback.onError(new HttpResultNullException(result.GetIdentifyingCodeResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取短信验证码
    public static void getSMSCode(LifecycleOwner owner,
                                  int type,
                                  String code,
                                  DeviceInfo deviceInfo,
                                  final HttpResultCallback<GetSMSCodeResult> callback) {
        // Body built from the type, code and device info given by the caller.
        String content = RequestUtil.GetSMSCode(type, code, deviceInfo);

        RxHttp.postJson(UrlConstant.HTTP_GET_SMS_CODE)
                .addAll(content)
                .toObservable(GetSMSCodeResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    // Three status values count as success and the whole result is handed over, so
                    // the caller decides what 1, 2 and 3 each mean; only -1 and the remaining
                    // values take other paths.
                    if (result.GetSMSCodeResult == 1 || result.GetSMSCodeResult == 2 || result.GetSMSCodeResult == 3) {
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.GetSMSCodeResult == -1) {
                        // Expired key: after re-login the same type, code and device info are sent
                        // again.
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getSMSCode(owner, type, code, deviceInfo, callback);
                            }
                        });
                    } else {
                        // Every other status, including 0, is an error with errorMsg attached.
                        callback.onError(new HttpResultNullException(result.GetSMSCodeResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }




    // 获取车辆列表
    public static void getCars(LifecycleOwner owner,
                               final HttpResultCallback<List<CarInfo>> callback) {
        // Delegates with refresh false, which sends the Refresh flag as 0.
        getCars(owner, false, callback);
    }

    // 获取车辆列表
    public static void getCars(LifecycleOwner owner,
                               boolean refresh,
                               final HttpResultCallback<List<CarInfo>> callback) {
        // Returns early to the login screen when no session is stored, so this callback is never
        // called in that case.
        LoginInfo loginInfo = LoginInfoUtils.get();
        if (loginInfo == null) {
            toLoginActivity();
            return;
        }
        // 是否为主动刷新:1:刷新，0:不刷新
        loginInfo.Refresh = refresh ? 1 : 0;

        // Body built from the whole stored LoginInfo, including the Refresh value just written
        // onto it.
        RxHttp.postJson(UrlConstant.HTTP_GET_CARS)
                .addAll(RequestUtil.GetCars(loginInfo))
                .toObservable(GetCarsResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    // This endpoint puts the status in intReturn and the car list in
                    // GetCarsResult.
                    if (result.intReturn == 1) {

                        // Records when the car list was last fetched, as the string from
                        // TimeUtils.getNowString(), through SettingsCarListManager.
                        SettingsCarListManager.setCarRefreshHttpTime(TimeUtils.getNowString());
                        callback.onSuccess(result.GetCarsResult);
                        callback.onFinish();

                    } else if (result.intReturn == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                // The retry keeps the original refresh flag, so a forced refresh
                                // stays forced after re-login.
                                getCars(owner, refresh, callback);
                            }
                        });
                    } else {
                        // Other statuses report the code only.
                        callback.onError(new HttpResultNullException(result.intReturn));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取地址及GPS信息
    public static void getGPSAndAddress(LifecycleOwner owner,
                                        List<Integer> SOIdList,
                                        SparseArray<GPSInfo> map,
                                        final HttpResultCallback<List<GPSInfo>> callback) {
        // First request: latest positions for the given SOID list, built from the whole stored
        // LoginInfo. map is a cache owned by the caller and keyed by SOID; this method reads
        // earlier addresses from it and writes every new fix into it.
        String content = RequestUtil.GetLastGPS(LoginInfoUtils.get(), SOIdList);

        RxHttp.postJson(UrlConstant.HTTP_GET_LAST_GPS)
                .addAll(content)
                .toObservable(GetLastGPSResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    // intReturn carries the status; positions come in GetLastGPSResult.
                    if (result.intReturn == 1) {
                        List<GPSInfo> gpsInfos = result.GetLastGPSResult;
                        // A null or empty list is delivered as is, with no address lookup.
                        if(ObjectUtils.isEmpty(gpsInfos)){
                            callback.onSuccess(gpsInfos);
                            callback.onFinish();
                        }else{
                            // Collects the fixes that need a new reverse-geocode from the address
                            // service.
                            List<GetAddressListParam.Coordinate> coordinates = new ArrayList<>();
                            for (GPSInfo gps : gpsInfos) {
                                GPSInfo gpsInfo = map.get(gps.getSOID());
                                // A fix needs a lookup when both coordinates are positive and
                                // either nothing is cached for its SOID, the cached entry has no
                                // address, or the vehicle moved more than 20 m
                                // (AMapUtils.calculateLineDistance returns metres). Example: a fix
                                // 15 m from the cached one keeps its address; 25 m away it joins
                                // the lookup list.
                                if (gps.latitude > 0 && gps.longitude > 0 &&
                                        (gpsInfo == null || TextUtils.isEmpty(gpsInfo.getAddress())
                                                || AMapUtils.calculateLineDistance(CyroTiaUtils.getLatLng(gps), CyroTiaUtils.getLatLng(gpsInfo)) > 20)) {
                                    coordinates.add(new GetAddressListParam.Coordinate(gps));
                                } else if (gpsInfo != null) {
                                    // The fix inherits the cached address when it did not move far
                                    // enough, or when a coordinate is zero or negative but an
                                    // earlier entry exists.
                                    gps.setAddress(gpsInfo.getAddress());
                                }
                                // The new fix replaces the cache entry whether or not it has an
                                // address yet.
                                map.put(gps.getSOID(), gps);
                            }
                            // Second request to an external address service with all pending
                            // coordinates in one body; it is sent even when the list is empty. The
                            // reply is not bound to the first request's subscription, only to the
                            // same owner.
                            RxHttp.postJson("https://stapp.vendor.example/STZX/GZip/JsonSSL/ERP/Basic/Bs_GetAddrByParam").addAll(GsonUtils.toJson(new GetAddressListParam(coordinates))).toObservable(GetSTAddressListResult.class).to(RxLife.toMain(owner)).subscribe(results -> {
                                // Only a successful reply with data changes anything; otherwise
                                // fixes keep the addresses they already had.
                                if (results.Suc && !ObjectUtils.isEmpty(results.Data)) {
                                    for (GetSTAddressListResult.Address address : results.Data) {
                                        for (GPSInfo gps : gpsInfos) {
                                            // Matches each returned address to fixes by comparing
                                            // its ID with getSOID(); each address is checked
                                            // against every fix.
                                            if (gps.getSOID() == address.ID) {
                                                gps.setAddress(address.Address);
                                                // Written to the cache again so the next call can
                                                // reuse this address without a lookup.
                                                map.put(gps.getSOID(), gps);
                                            }
                                        }
                                    }
                                }
                                // onSuccess receives the same list object that was fetched, now
                                // with addresses filled in where found.
                                callback.onSuccess(gpsInfos);
                                callback.onFinish();
                            }, msg -> {
                                // A failed address lookup still counts as success: the positions
                                // are delivered with whatever addresses were reused from the
                                // cache.
                                callback.onSuccess(gpsInfos);
                                callback.onFinish();
                            });
                        }
                    } else if (result.intReturn == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                // The retry sends the same SOID list and reuses the same cache
                                // map.
                                getGPSAndAddress(owner, SOIdList, map, callback);
                            }
                        });
                    } else {
                        // Other statuses report the code only; the cache is not touched.
                        callback.onError(new HttpResultNullException(result.intReturn));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取GPS信息
    public static void getGPS(LifecycleOwner owner,
                              List<Integer> SOIdList,
                                       final HttpResultCallback<List<GPSInfo>> callback) {
        // Same endpoint and body as the first step of getGPSAndAddress, returning raw positions
        // without address lookups or caching.
        String content = RequestUtil.GetLastGPS(LoginInfoUtils.get(), SOIdList);

        RxHttp.postJson(UrlConstant.HTTP_GET_LAST_GPS)
                .addAll(content)
                .toObservable(GetLastGPSResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.intReturn == 1) {
                        callback.onSuccess(result.GetLastGPSResult);
                        callback.onFinish();
                    } else if (result.intReturn == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                // Retry after re-login with the same SOID list.
                                getGPS(owner, SOIdList, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.intReturn));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取GPS信息
    public static void getGPS(LifecycleOwner owner,
                              Integer SOId,
                              final HttpResultCallback<List<GPSInfo>> callback) {
        // Wraps the single SOID in an immutable one-element list and reuses the list version.
        getGPS(owner, Collections.singletonList(SOId), callback);
    }

    // 获取地址
    public static void getAddress(LifecycleOwner owner,
                                  long latitude,
                                  long longitude,
                                  final HttpResultCallback<String> callback) {
        // Reverse-geocodes one point through the backend, using the whole stored LoginInfo;
        // latitude and longitude go to RequestUtil.GetLocation as long values.
        String content = RequestUtil.GetLocation(LoginInfoUtils.get(), latitude, longitude);

        RxHttp.postJson(UrlConstant.HTTP_GET_LOCATION)
                .addAll(content)
                .toObservable(GetLocationResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.intReturn == 1) {
                        // Success delivers the address string from GetLocationResult; status again
                        // comes in intReturn.
                        callback.onSuccess(result.GetLocationResult);
                        callback.onFinish();
                    } else if (result.intReturn == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                // Retry resends the same coordinates.
                                getAddress(owner, latitude, longitude, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.intReturn));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取功能列表接口
    public static void getFunList(LifecycleOwner owner,
                                  int SOID,
                                  final HttpResultCallback<List<TerminalCheckInfo>> callback) {

        // Body holds only the login key and the SOID. Success delivers infos, typed with the same
        // TerminalCheckInfo item class that terminalCheck returns.
        RxHttp.postJson(UrlConstant.HTTP_GET_FUN_LIST)
                .addAll(RequestUtil.GetFunList(LoginInfoUtils.getLoginKey(), SOID))
                .toObservable(GetFunListResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetFunListResult == 1) {
                        callback.onSuccess(result.infos);
                        callback.onFinish();
                    } else if (result.GetFunListResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                // Retry for the same SOID after re-login.
                                getFunList(owner, SOID, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetFunListResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 查询车辆终端的状态
    public static void terminalCheck(LifecycleOwner owner,
                                     int SOID,
                                     final HttpResultCallback<List<TerminalCheckInfo>> callback) {

        // The status field is spelled TermianlCheckResult in the result class and request builder;
        // success delivers checkInfos.
        RxHttp.postJson(UrlConstant.HTTP_TERMIANL_CHECK)
                .addAll(RequestUtil.TermianlCheck(LoginInfoUtils.getLoginKey(), SOID))
                .toObservable(TerminalCheckInfoResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.TermianlCheckResult == 1) {
                        callback.onSuccess(result.checkInfos);
                        callback.onFinish();
                    } else if (result.TermianlCheckResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                // Retry for the same SOID; the body is rebuilt with the new key.
                                terminalCheck(owner, SOID, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.TermianlCheckResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 处理终端指令
    public static void dealTerminalCommand(LifecycleOwner owner,
                                           QueryInfo queryInfo,
                                           TerminalCommand terminalCommand,
                                           final HttpResultCallback<TerminalCommand> callback) {
        // The query and the command object go into one body with the login key.
        String content = RequestUtil.DealTerminalCommand(LoginInfoUtils.getLoginKey(), queryInfo, terminalCommand);

        RxHttp.postJson(UrlConstant.HTTP_DEAL_TERMINAL_COMMAND)
                .addAll(content)
                .toObservable(DealTerminalCommandResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.DealTerminalCommandResult == 1) {
                        // Success returns the command from the reply, not the object that was
                        // passed in.
                        callback.onSuccess(result.command);
                        callback.onFinish();
                    } else if (result.DealTerminalCommandResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                dealTerminalCommand(owner, queryInfo, terminalCommand, callback);
                            }
                        });
                    } else {
                        // Failures carry errorMsg from the server.
                        callback.onError(new HttpResultNullException(result.DealTerminalCommandResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取终端指令列表
    public static void getTerminalCommandList(LifecycleOwner owner,
                                              TerminalCommandQuery terminalCommandQuery,
                                              final HttpResultCallback<GetTerminalCommandListResult> callback) {
        // Body built from the login key and the command query.
        String content = RequestUtil.GetTerminalCommandList(LoginInfoUtils.getLoginKey(), terminalCommandQuery);

        RxHttp.postJson(UrlConstant.HTTP_GET_TERMINAL_COMMAND_LIST)
                .addAll(content)
                .toObservable(GetTerminalCommandListResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetTerminalCommandListResult == 1) {
                        // Success hands over the whole result object, so the caller reads the list
                        // and any other fields from it directly.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.GetTerminalCommandListResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                // Retry with the same query after re-login.
                                getTerminalCommandList(owner, terminalCommandQuery, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetTerminalCommandListResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 我的车辆相关操作
    public static void dealMyCars(LifecycleOwner owner,
                                  int opType,
                                  List<MyCar> myCars,
                                  final HttpResultCallback<List<MyCar>> callback) {
        // opType selects the operation applied to the given car list.
        String content = RequestUtil.DealMyCars(LoginInfoUtils.getLoginKey(), opType, myCars);

        RxHttp.postJson(UrlConstant.HTTP_DEAL_MY_CARS)
                .addAll(content)
                .toObservable(DealMyCarsResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.DealMyCarsResult == 1) {
                        // Success returns the cars list from the reply.
                        callback.onSuccess(result.cars);
                        callback.onFinish();
                    } else if (result.DealMyCarsResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                dealMyCars(owner, opType, myCars, callback);
                            }
                        });
                    } else {
                        // errorMsg from the reply becomes the exception message.
                        callback.onError(new HttpResultNullException(result.DealMyCarsResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 我的车辆共享相关操作
    public static void dealMyCarShare(LifecycleOwner owner, int opType, MyCarShare query, List<MyCarShare> shares,
                                      final HttpResultCallback<List<MyCarShare>> callback) {
        // Combines an operation type, a query record and a list of share records into one body.
        String content = RequestUtil.DealMyCarShare(LoginInfoUtils.getLoginKey(), opType, query, shares);

        RxHttp.postJson(UrlConstant.HTTP_DEAL_MY_CAR_SHARE)
                .addAll(content)
                .toObservable(DealMyCarShareResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.DealMyCarShareResult == 1) {
                        // Success delivers the shares list returned by the server.
                        callback.onSuccess(result.shares);
                        callback.onFinish();
                    } else if (result.DealMyCarShareResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                // All four inputs are resent unchanged after re-login.
                                dealMyCarShare(owner, opType, query, shares, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.DealMyCarShareResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取共享记录列表
    public static void getCarShareList(LifecycleOwner owner,
                                       QueryInfo queryInfo,
                                       final HttpResultCallback<GetCarShareListResult> callback) {
        // Body built with RequestUtil.GetMessageList, the builder also used for persons,
        // permissions, report URLs and messages whenever only the login key plus a QueryInfo is
        // needed.
        String content = RequestUtil.GetMessageList(LoginInfoUtils.getLoginKey(), queryInfo);

        RxHttp.postJson(UrlConstant.HTTP_GET_CAR_SHARE_LIST)
                .addAll(content)
                .toObservable(GetCarShareListResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetCarShareListResult == 1) {
                        // The full result object is delivered on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.GetCarShareListResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getCarShareList(owner, queryInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetCarShareListResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 车辆共享管理相关操作
    public static void dealCarShare(LifecycleOwner owner,
                                    QueryInfo queryInfo,
                                    List<CarShare> carShares,
                                    final HttpResultCallback<DealCarShareResult> callback) {
        // Body from the login key, a query and the list of share records to act on.
        String content = RequestUtil.DealCarShare(LoginInfoUtils.getLoginKey(), queryInfo, carShares);

        RxHttp.postJson(UrlConstant.HTTP_DEAL_CAR_SHARE)
                .addAll(content)
                .toObservable(DealCarShareResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.DealCarShareResult == 1) {
                        // Success delivers the whole DealCarShareResult.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.DealCarShareResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                dealCarShare(owner, queryInfo, carShares, callback);
                            }
                        });
                    } else {
                        // Failures include the server's errorMsg.
                        callback.onError(new HttpResultNullException(result.DealCarShareResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 车辆认证相关操作
    public static void dealCarAuth(LifecycleOwner owner,
                                   QueryInfo queryInfo,
                                   CarAuth carAuth,
                                   final HttpResultCallback<CarAuth> callback) {
        // Body from the login key, a query and the authentication record.
        String content = RequestUtil.DealCarAuth(LoginInfoUtils.getLoginKey(), queryInfo, carAuth);

        RxHttp.postJson(UrlConstant.HTTP_DEAL_CAR_AUTH)
                .addAll(content)
                .toObservable(DealCarAuthResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.DealCarAuthResult == 1) {
                        // Success delivers outCarAuth, the record as returned by the server.
                        callback.onSuccess(result.outCarAuth);
                        callback.onFinish();
                    } else if (result.DealCarAuthResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                dealCarAuth(owner, queryInfo, carAuth, callback);
                            }
                        });
                    } else {
                        // errorMsg is attached on failure.
                        callback.onError(new HttpResultNullException(result.DealCarAuthResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取临时开锁密码
    public static void getTempOpen(LifecycleOwner owner,
                                   TempOpenQuery tempOpenQuery,
                                   final HttpResultCallback<TempOpen> callback) {
        // Requests a temporary unlock password for the given query.
        String content = RequestUtil.GetTempOpen(LoginInfoUtils.getLoginKey(), tempOpenQuery);

        RxHttp.postJson(UrlConstant.HTTP_GET_TEMP_OPEN)
                .addAll(content)
                .toObservable(GetTempOpenResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetTempOpenResult == 1) {
                        // Success delivers only the tempOpen field of the reply.
                        callback.onSuccess(result.tempOpen);
                        callback.onFinish();
                    } else if (result.GetTempOpenResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getTempOpen(owner, tempOpenQuery, callback);
                            }
                        });
                    } else {
                        // Failure reports only the status.
                        callback.onError(new HttpResultNullException(result.GetTempOpenResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 管理临时开锁密码
    public static void dealTempOpen(LifecycleOwner owner,
                                    TempOpenQuery tempOpenQuery,
                                    TempOpen tempOpen,
                                    final HttpResultCallback<DealTempOpenResult> callback) {
        // Sends the query and the temporary-open record to be managed.
        String content = RequestUtil.DealTempOpen(LoginInfoUtils.getLoginKey(), tempOpenQuery, tempOpen);

        RxHttp.postJson(UrlConstant.HTTP_DEAL_TEMP_OPEN)
                .addAll(content)
                .toObservable(DealTempOpenResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.DealTempOpenResult == 1) {
                        // The whole result object goes to the caller on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.DealTempOpenResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                dealTempOpen(owner, tempOpenQuery, tempOpen, callback);
                            }
                        });
                    } else {
                        // errorMsg is attached on failure.
                        callback.onError(new HttpResultNullException(result.DealTempOpenResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 管理驾驶员
    public static void dealDriver(LifecycleOwner owner,
                                  QueryInfo queryInfo,
                                  DreiverInfo driverInfo,
                                  final HttpResultCallback<DealDriverResult> callback) {
        // Body from the login key, a query and the driver record.
        String content = RequestUtil.DealDriver(LoginInfoUtils.getLoginKey(), queryInfo, driverInfo);

        RxHttp.postJson(UrlConstant.HTTP_DEAL_DRIVER)
                .addAll(content)
                .toObservable(DealDriverResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.DealDriverResult == 1) {
                        // Success delivers the full DealDriverResult.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.DealDriverResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                dealDriver(owner, queryInfo, driverInfo, callback);
                            }
                        });
                    } else {
                        // errorMsg is attached on failure.
                        callback.onError(new HttpResultNullException(result.DealDriverResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 驾驶证认证相关操作
    public static void dealDrivingAuth(LifecycleOwner owner,
                                       QueryInfo queryInfo,
                                       DrivingAuth drivingAuth,
                                       final HttpResultCallback<DrivingAuth> callback) {
        // Body from the login key, a query and the driving-licence authentication record.
        String content = RequestUtil.DealDrivingAuth(LoginInfoUtils.getLoginKey(), queryInfo, drivingAuth);

        RxHttp.postJson(UrlConstant.HTTP_DEAL_DRIVING_AUTH)
                .addAll(content)
                .toObservable(DealDrivingAuthResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.DealDrivingAuthResult == 1) {
                        // Success delivers the drivingAuth field from the reply.
                        callback.onSuccess(result.drivingAuth);
                        callback.onFinish();
                    } else if (result.DealDrivingAuthResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                dealDrivingAuth(owner, queryInfo, drivingAuth, callback);
                            }
                        });
                    } else {
                        // Failures carry errorMsg.
                        callback.onError(new HttpResultNullException(result.DealDrivingAuthResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取人员列表
    public static void getPersonList(LifecycleOwner owner,
                                     QueryInfo queryInfo,
                                     final HttpResultCallback<GetPersonListResult> callback) {
        // Body from the shared GetMessageList builder with the person query.
        String content = RequestUtil.GetMessageList(LoginInfoUtils.getLoginKey(), queryInfo);

        RxHttp.postJson(UrlConstant.HTTP_GET_PERSON_LIST)
                .addAll(content)
                .toObservable(GetPersonListResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetPersonListResult == 1) {
                        // Success delivers the whole GetPersonListResult.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.GetPersonListResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getPersonList(owner, queryInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetPersonListResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 管理人员
    public static void dealPerson(LifecycleOwner owner,
                                  QueryInfo queryInfo,
                                  PersonManage personManage,
                                  final HttpResultCallback<DealPersonResult> callback) {
        // Body from the login key, a query and the PersonManage record.
        String content = RequestUtil.DealPerson(LoginInfoUtils.getLoginKey(), queryInfo, personManage);

        RxHttp.postJson(UrlConstant.HTTP_DEAL_PERSON)
                .addAll(content)
                .toObservable(DealPersonResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.DealPersonResult == 1) {
                        // The full DealPersonResult goes to the caller.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.DealPersonResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                dealPerson(owner, queryInfo, personManage, callback);
                            }
                        });
                    } else {
                        // errorMsg is attached on failure.
                        callback.onError(new HttpResultNullException(result.DealPersonResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取人员权限
    public static void getPersonPermit(LifecycleOwner owner,
                                       QueryInfo queryInfo,
                                       final HttpResultCallback<PersonManage> callback) {
        // Body from the shared GetMessageList builder; the reply's person field is all that
        // success delivers.
        String content = RequestUtil.GetMessageList(LoginInfoUtils.getLoginKey(), queryInfo);

        RxHttp.postJson(UrlConstant.HTTP_GET_PERSON_PERMIT)
                .addAll(content)
                .toObservable(GetPersonPermitResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetPersonPermitResult == 1) {
                        callback.onSuccess(result.person);
                        callback.onFinish();
                    } else if (result.GetPersonPermitResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                // Retry with the same query after re-login.
                                getPersonPermit(owner, queryInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetPersonPermitResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取蓝牙状态
    public static void getBluetooth(LifecycleOwner owner,
                                    BluetoothLock bluetoothLock,
                                    final HttpResultCallback<GetBluetoothResult> callback) {
        // Body from the login key and the lock record.
        String content = RequestUtil.getBluetooth(LoginInfoUtils.getLoginKey(), bluetoothLock);

        RxHttp.postJson(UrlConstant.HTTP_GET_BLUETOOTH)
                .addAll(content)
                .toObservable(GetBluetoothResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    // Unlike its neighbours, this call treats every status except -1 as success
                    // and passes the whole result, so the caller must read GetBluetoothResult
                    // itself to tell outcomes apart.
                    if (result.GetBluetoothResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getBluetooth(owner, bluetoothLock, callback);
                            }
                        });
                    } else {
                        // Reached for 1, 0 or any other non -1 value alike.
                        callback.onSuccess(result);
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 设置智能锁状态
    public static void setELock(LifecycleOwner owner,
                                ELock elock,
                                final HttpResultCallback<String> callback) {
        // Body from the login key and the lock record to apply.
        String content = RequestUtil.setElock(LoginInfoUtils.getLoginKey(), elock);

        RxHttp.postJson(UrlConstant.HTTP_SET_ELOCK)
                .addAll(content)
                .toObservable(SetElockResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.SetElockResult == 1) {
                        // On success the reply's errorMsg text is the value passed on.
                        callback.onSuccess(result.errorMsg);
                        callback.onFinish();
                    } else if (result.SetElockResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                setELock(owner, elock, callback);
                            }
                        });
                    } else {
                        // On failure the same errorMsg field becomes the exception message.
                        callback.onError(new HttpResultNullException(result.SetElockResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 智能锁记录信息接口
    public static void getELockRecord(LifecycleOwner owner,
                                      ELockQuery eLockQuery,
                                      final HttpResultCallback<List<ELockRecord>> callback) {
        // Body from the login key and the lock-record query.
        String content = RequestUtil.getELockRecord(LoginInfoUtils.getLoginKey(), eLockQuery);

        RxHttp.postJson(UrlConstant.HTTP_GET_ELOCK_RECORD)
                .addAll(content)
                .toObservable(GetELockRecordResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetELockRecordResult == 1) {
                        // Success delivers the records list.
                        callback.onSuccess(result.records);
                        callback.onFinish();
                    } else if (result.GetELockRecordResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getELockRecord(owner, eLockQuery, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetELockRecordResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 智能锁申请记录接口
    public static void getELockApplyRecords(LifecycleOwner owner,
                                            QueryInfo queryInfo,
                                            final HttpResultCallback<GetELockApplyRecordsResult> callback) {
        // Body from the login key and a query for apply records.
        String content = RequestUtil.getELockApplyRecords(LoginInfoUtils.getLoginKey(), queryInfo);

        RxHttp.postJson(UrlConstant.HTTP_GET_ELOCK_APPLY_RECORDS)
                .addAll(content)
                .toObservable(GetELockApplyRecordsResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetELockApplyRecordsResult == 1) {
                        // The whole result object is delivered on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.GetELockApplyRecordsResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getELockApplyRecords(owner, queryInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetELockApplyRecordsResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 校验智能锁接口
    public static void existELock(LifecycleOwner owner,
                                  ELock elock,
                                  final HttpResultCallback<ExistElockResult> callback) {
        // Body from the login key and the lock record to check.
        String content = RequestUtil.existElock(LoginInfoUtils.getLoginKey(), elock);

        RxHttp.postJson(UrlConstant.HTTP_EXIST_ELOCK)
                .addAll(content)
                .toObservable(ExistElockResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.ExistElockResult == 1) {
                        // Success hands over the full ExistElockResult.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.ExistElockResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                existELock(owner, elock, callback);
                            }
                        });
                    } else {
                        // Any status other than 1 and -1 is an error with errorMsg.
                        callback.onError(new HttpResultNullException(result.ExistElockResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取智能锁申请记录详情
    public static void getELockApplyRecordDetail(LifecycleOwner owner,
                                                 QueryInfo queryInfo,
                                                 final HttpResultCallback<ELockApplyRecord> callback) {
        // Body from the login key and a query naming the apply record.
        String content = RequestUtil.getELockApplyRecordDetail(LoginInfoUtils.getLoginKey(), queryInfo);

        RxHttp.postJson(UrlConstant.HTTP_GET_ELOCK_APPLY_RECORD_DETAIL)
                .addAll(content)
                .toObservable(GetELockApplyRecordDetailResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetELockApplyRecordDetailResult == 1) {
                        // Success delivers only the record field.
                        callback.onSuccess(result.record);
                        callback.onFinish();
                    } else if (result.GetELockApplyRecordDetailResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getELockApplyRecordDetail(owner, queryInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetELockApplyRecordDetailResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 开关蓝牙记录
    public static void getBluetoothRecordes(LifecycleOwner owner,
                                            QueryInfo queryInfo,
                                            final HttpResultCallback<GetBluetoothRecordsResult> callback) {
        // The status field is named GetBluetoothRecordesResult inside GetBluetoothRecordsResult.
        String content = RequestUtil.getBluetoothRecordes(LoginInfoUtils.getLoginKey(), queryInfo);

        RxHttp.postJson(UrlConstant.HTTP_GET_BLUETOOTH_RECORDES)
                .addAll(content)
                .toObservable(GetBluetoothRecordsResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetBluetoothRecordesResult == 1) {
                        // Full result object on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.GetBluetoothRecordesResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getBluetoothRecordes(owner, queryInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetBluetoothRecordesResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 管理副驾驶员
    public static void dealViceDriver(LifecycleOwner owner,
                                      QueryInfo queryInfo,
                                      Drivers drivers,
                                      final HttpResultCallback<Drivers> callback) {
        // Body from the login key, a query and the Drivers record.
        String content = RequestUtil.DealViceDriver(LoginInfoUtils.getLoginKey(), queryInfo, drivers);

        RxHttp.postJson(UrlConstant.HTTP_DEAL_VICE_DRIVER)
                .addAll(content)
                .toObservable(DealViceDriverResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.DealViceDriverResult == 1) {
                        // Success delivers outDrivers from the reply.
                        callback.onSuccess(result.outDrivers);
                        callback.onFinish();
                    } else if (result.DealViceDriverResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                dealViceDriver(owner, queryInfo, drivers, callback);
                            }
                        });
                    } else {
                        // Failures carry errorMsg.
                        callback.onError(new HttpResultNullException(result.DealViceDriverResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 保存驾驶员信息
    public static void saveCarDriver(LifecycleOwner owner,
                                     DriverOperate operate,
                                     DreiverInfo info,
                                     final HttpResultCallback<String> callback) {
        // Body from the login key, the operation descriptor and the driver record.
        String content = RequestUtil.SaveCarDriver(LoginInfoUtils.getLoginKey(), operate, info);

        RxHttp.postJson(UrlConstant.HTTP_SAVE_CAR_DRIVER)
                .addAll(content)
                .toObservable(SaveCarDriverResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.SaveCarDriverResult == 1) {
                        // Success delivers only photoUrl from the reply.
                        callback.onSuccess(result.photoUrl);
                        callback.onFinish();
                    } else if (result.SaveCarDriverResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                saveCarDriver(owner, operate, info, callback);
                            }
                        });
                    } else {
                        // Failure reports only the status code.
                        callback.onError(new HttpResultNullException(result.SaveCarDriverResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取驾驶员列表
    public static void getDriverList(LifecycleOwner owner,
                                     DriverOperate operate,
                                     final HttpResultCallback<List<DreiverInfo>> callback) {
        // Body from the login key and the operation descriptor used as a filter.
        String content = RequestUtil.GetDriverList(LoginInfoUtils.getLoginKey(), operate);

        RxHttp.postJson(UrlConstant.HTTP_GET_DRIVER_LIST)
                .addAll(content)
                .toObservable(GetDriverListResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetDriverListResult == 1) {
                        // Success delivers the driverInfos list.
                        callback.onSuccess(result.driverInfos);
                        callback.onFinish();
                    } else if (result.GetDriverListResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getDriverList(owner, operate, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetDriverListResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取违章列表
    public static void getReportInfoList(LifecycleOwner owner, QueryInfo queryInfo, final HttpResultCallback<GetReportInfoListResult> callback) {
        // Body built with GetReportInfoList from the login key and the query.
        String content = RequestUtil.GetReportInfoList(LoginInfoUtils.getLoginKey(), queryInfo);

        RxHttp.postJson(UrlConstant.HTTP_GET_REPORT_INFO_LIST)
                .addAll(content)
                .toObservable(GetReportInfoListResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetReportInfoListResult == 1) {
                        // The whole result object is delivered on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.GetReportInfoListResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getReportInfoList(owner, queryInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetReportInfoListResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 违章管理
    public static void dealReport(LifecycleOwner owner,
                                  QueryInfo queryInfo,
                                  ReportInfo reportInfo,
                                  final HttpResultCallback<DealReportResult> callback) {
        // Body from the login key, a query and the report record.
        String content = RequestUtil.DealReport(LoginInfoUtils.getLoginKey(), queryInfo, reportInfo);

        RxHttp.postJson(UrlConstant.HTTP_DEAL_REPORT)
                .addAll(content)
                .toObservable(DealReportResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.DealReportResult == 1) {
                        // Full DealReportResult on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.DealReportResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                dealReport(owner, queryInfo, reportInfo, callback);
                            }
                        });
                    } else {
                        // errorMsg is attached on failure.
                        callback.onError(new HttpResultNullException(result.DealReportResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取代办记录列表
    public static void getReportRecords(LifecycleOwner owner, QueryInfo queryInfo, final HttpResultCallback<GetReportRecordsResult> callback) {
        // Body built with GetReportRecords from the login key and the query.
        String content = RequestUtil.GetReportRecords(LoginInfoUtils.getLoginKey(), queryInfo);

        RxHttp.postJson(UrlConstant.HTTP_GET_REPORT_RECORDS)
                .addAll(content)
                .toObservable(GetReportRecordsResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetReportRecordsResult == 1) {
                        // The full result object is delivered on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.GetReportRecordsResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getReportRecords(owner, queryInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetReportRecordsResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取维修车辆信息
    public static void getCarIsRepair(LifecycleOwner owner,
                                      List<String> carNumbers,
                                      final HttpResultCallback<List<RepairCarInfo>> callback) {

        // Body from the login key and a list of plate-number strings.
        RxHttp.postJson(UrlConstant.HTTP_GET_CAR_ISREPAIR)
                .addAll(RequestUtil.GetCarIsRepair(LoginInfoUtils.getLoginKey(), carNumbers))
                .toObservable(GetCarIsRepairResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetCarIsRepairResult == 1) {
                        // Success delivers the repairCarInfos list.
                        callback.onSuccess(result.repairCarInfos);
                        callback.onFinish();
                    } else if (result.GetCarIsRepairResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getCarIsRepair(owner, carNumbers, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetCarIsRepairResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取我的报修列表
    public static void getMyRepairList(LifecycleOwner owner,
                                       QueryInfo queryInfo,
                                       final HttpResultCallback<GetMyRepairListResult> callback) {
        // Body built with GetMyRepairList from the login key and the query.
        String content = RequestUtil.GetMyRepairList(LoginInfoUtils.getLoginKey(), queryInfo);

        RxHttp.postJson(UrlConstant.HTTP_GET_MY_REPAIR_LIST)
                .addAll(content)
                .toObservable(GetMyRepairListResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetMyRepairListResult == 1) {
                        // Full result object on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.GetMyRepairListResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getMyRepairList(owner, queryInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetMyRepairListResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取我的报修详细
    public static void getMyRepair(LifecycleOwner owner,
                                   String IDKey,
                                   final HttpResultCallback<RepairContentInfo> callback) {
        // Body from the login key and the IDKey of one repair entry.
        String content = RequestUtil.GetMyRepair(LoginInfoUtils.getLoginKey(), IDKey);

        RxHttp.postJson(UrlConstant.HTTP_GET_MY_REPAIR)
                .addAll(content)
                .toObservable(GetMyRepairResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetMyRepairResult == 1) {
                        // Success delivers contentInfo from the reply.
                        callback.onSuccess(result.contentInfo);
                        callback.onFinish();
                    } else if (result.GetMyRepairResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getMyRepair(owner, IDKey, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetMyRepairResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 评价维修结果
    public static void judgeRepair(LifecycleOwner owner,
                                   JudgeInfo judgeInfo,
                                   final HttpResultCallback<JudgeRepairResult> callback) {
        // Body from the login key and the evaluation record.
        String content = RequestUtil.JudgeRepair(LoginInfoUtils.getLoginKey(), judgeInfo);

        RxHttp.postJson(UrlConstant.HTTP_JUDGE_REPAIR)
                .addAll(content)
                .toObservable(JudgeRepairResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.JudgeRepairResult == 1) {
                        // The whole JudgeRepairResult is delivered on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.JudgeRepairResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                judgeRepair(owner, judgeInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.JudgeRepairResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }


    // 取消报修
    public static void cancelRepair(LifecycleOwner owner,
                                    String IDKey,
                                    String cancelReason,
                                    final HttpResultCallback<CancelRepairResult> callback) {
        // Body from the login key, the entry's IDKey and the reason text.
        String content = RequestUtil.CancelRepair(LoginInfoUtils.getLoginKey(), IDKey, cancelReason);

        RxHttp.postJson(UrlConstant.HTTP_CANCEL_REPAIR)
                .addAll(content)
                .toObservable(CancelRepairResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.CancelRepairResult == 1) {
                        // Full CancelRepairResult on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.CancelRepairResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                // The retry resends the same IDKey and reason.
                                cancelRepair(owner, IDKey, cancelReason, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.CancelRepairResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 投诉报修结果
    public static void complainRepair(LifecycleOwner owner,
                                      ComplainInfo complainInfo,
                                      final HttpResultCallback<ComplainRepairResult> callback) {
        // Body from the login key and the complaint record.
        String content = RequestUtil.ComplainRepair(LoginInfoUtils.getLoginKey(), complainInfo);

        RxHttp.postJson(UrlConstant.HTTP_COMPLAIN_REPAIR)
                .addAll(content)
                .toObservable(ComplainRepairResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.ComplainRepairResult == 1) {
                        // Whole result object on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.ComplainRepairResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                complainRepair(owner, complainInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.ComplainRepairResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 保存维修单
    public static void saveRepair(LifecycleOwner owner,
                                  RepairFormInfo car,
                                  final HttpResultCallback<SaveRepairResult> callback) {
        // Body from the login key and the repair form.
        String content = RequestUtil.SaveRepair(LoginInfoUtils.getLoginKey(), car);

        RxHttp.postJson(UrlConstant.HTTP_SAVE_REPAIR)
                .addAll(content)
                .toObservable(SaveRepairResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.SaveRepairResult == 1) {
                        // Full SaveRepairResult on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.SaveRepairResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                saveRepair(owner, car, callback);
                            }
                        });
                    } else {
                        // errorMsg is attached on failure.
                        callback.onError(new HttpResultNullException(result.SaveRepairResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取维修单信息数据
    public static void getRepairFormInfo(LifecycleOwner owner,
                                         String IDKey,
                                         final HttpResultCallback<RepairFormInfo> callback) {
        // Body from the login key and the form's IDKey.
        String content = RequestUtil.GetRepairFormInfo(LoginInfoUtils.getLoginKey(), IDKey);

        RxHttp.postJson(UrlConstant.HTTP_GET_REPAIR_FORMINFO)
                .addAll(content)
                .toObservable(GetRepairFormInfoResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetRepairFormInfoResult == 1) {
                        // Success delivers the repairFormInfo field.
                        callback.onSuccess(result.repairFormInfo);
                        callback.onFinish();
                    } else if (result.GetRepairFormInfoResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getRepairFormInfo(owner, IDKey, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetRepairFormInfoResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取枚举列表
    public static void getEnums(LifecycleOwner owner,
                                int[] EnumTypes,
                                final HttpResultCallback<List<BaseData>> callback) {
        // The requested enum type codes go into the body as given, with the login key.
        String content = RequestUtil.GetEnums(LoginInfoUtils.getLoginKey(), EnumTypes);

        RxHttp.postJson(UrlConstant.HTTP_GET_ENUMS)
                .addAll(content)
                .toObservable(GetEnumsResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetEnumsResult == 1) {
                        // Success delivers the baseDatas list.
                        callback.onSuccess(result.baseDatas);
                        callback.onFinish();
                    } else if (result.GetEnumsResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                // Retry with the same type array after re-login.
                                getEnums(owner, EnumTypes, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetEnumsResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取车辆维修信息
    public static void getRepairCarInfo(LifecycleOwner owner,
                                        String number,
                                        final HttpResultCallback<RepairCarInfo> callback) {
        // Body from the login key and the number passed in.
        String content = RequestUtil.GetRepairCarInfo(LoginInfoUtils.getLoginKey(), number);

        RxHttp.postJson(UrlConstant.HTTP_GET_REPAIR_CARINFO)
                .addAll(content)
                .toObservable(GetRepairCarInfoResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetRepairCarInfoResult == 1) {
                        // Success delivers the repairCarInfo field.
                        callback.onSuccess(result.repairCarInfo);
                        callback.onFinish();
                    } else if (result.GetRepairCarInfoResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getRepairCarInfo(owner, number, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetRepairCarInfoResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取报表url
    public static void getReportFormUrl(LifecycleOwner owner, QueryInfo queryInfo, final HttpResultCallback<String> callback) {
        // Body from the shared GetMessageList builder.
        String content = RequestUtil.GetMessageList(LoginInfoUtils.getLoginKey(), queryInfo);

        RxHttp.postJson(UrlConstant.HTTP_GET_REPORT_FORM_URL)
                .addAll(content)
                .toObservable(GetReportFormUrlResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetReportFormUrlResult == 1) {
                        // Success delivers only the url string.
                        callback.onSuccess(result.url);
                        callback.onFinish();
                    } else if (result.GetReportFormUrlResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getReportFormUrl(owner, queryInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetReportFormUrlResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 根据用户提交的数据，获取报表数据
    public static void getReportFormData(LifecycleOwner owner, ReportFormQuery reportFormQuery, final HttpResultCallback<ReportFormData> callback) {
        // Body from the login key and the report query.
        String content = RequestUtil.GetReportFormData(LoginInfoUtils.getLoginKey(), reportFormQuery);

        RxHttp.postJson(UrlConstant.HTTP_GET_REPORT_FORMDATA)
                .addAll(content)
                .toObservable(GetReportFormDataResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetReportFormDataResult == 1) {
                        // Success delivers the data field of the reply.
                        callback.onSuccess(result.data);
                        callback.onFinish();
                    } else if (result.GetReportFormDataResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getReportFormData(owner, reportFormQuery, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetReportFormDataResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取区域信息
    public static void getAreaArray(LifecycleOwner owner, final HttpResultCallback<List<Area>> callback) {
        // Body from GetPackageList, which takes only the login key; getPackageType and
        // getAlarmItem build their bodies the same way.
        String content = RequestUtil.GetPackageList(LoginInfoUtils.getLoginKey());

        RxHttp.postJson(UrlConstant.HTTP_GET_AREA_ARRAY)
                .addAll(content)
                .toObservable(GetAreaArrayResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetAreaArrayResult == 1) {
                        // Success delivers the areas list.
                        callback.onSuccess(result.areas);
                        callback.onFinish();
                    } else if (result.GetAreaArrayResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getAreaArray(owner, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetAreaArrayResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 查询车辆历史轨迹数据
    // 第一步：获取key
    public static void getHistoryData(LifecycleOwner owner, GPSQuery gpsQuery, final HttpResultCallback<List<GPSInfo>> callback) {
        // Accumulator for all pages that recData fetches. A new one is made for each top-level
        // call, including the rerun after auto-login, so pages from an expired attempt are never
        // mixed in.
        List<GPSInfo> gpsInfoList = new ArrayList<>();
        // Body from the whole stored LoginInfo and the GPS query.
        String content = RequestUtil.getHistoryData(LoginInfoUtils.get(), gpsQuery);

        RxHttp.postJson(UrlConstant.HTTP_GET_HISTORY_DATA)
                .addAll(content)
                .toObservable(GetHistoryDataResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    // Status 1 carries a key in getHistoryDataResult, not the points themselves.
                    if (result.intReturn == 1) {
                        // Empty key: nothing to page through, so the empty list is delivered.
                        if (TextUtils.isEmpty(result.getHistoryDataResult)) {
                            callback.onSuccess(gpsInfoList);
                            callback.onFinish();
                        } else {
                            // Paging starts with isFirst true; onSuccess and onFinish are left to
                            // recData.
                            recData(owner, true, gpsInfoList, result.getHistoryDataResult, callback);
                        }
                    } else if (result.intReturn == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                // Rerun with the same query; a fresh accumulator is created.
                                getHistoryData(owner, gpsQuery, callback);
                            }
                        });
                    } else {
                        // Other statuses report the code only.
                        callback.onError(new HttpResultNullException(result.intReturn));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 查询车辆历史轨迹数据
    // 第二步：利用上一步得到的key循环获取数据，直到没有新数据为止
    private static void recData(LifecycleOwner owner, boolean isFirst, List<GPSInfo> gpsInfoList, String key, final HttpResultCallback<List<GPSInfo>> callback) {
        // isFirst is true only for the first page; every later page sends false with the same key.
        String content = RequestUtil.RecData(key, isFirst);

        RxHttp.postJson(UrlConstant.HTTP_REC_DATA)
                .addAll(content)
                .toObservable(GetRecDataResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    // Paging stops on a null result, an empty page, or a page whose first element
                    // is null, and everything gathered so far is delivered. Example: pages of 500,
                    // 500 and then an empty one give a single onSuccess with 1000 points.
                    if (result == null || ObjectUtils.isEmpty(result.RecDataResult) || result.RecDataResult.get(0) == null) {
                        callback.onSuccess(gpsInfoList);
                        callback.onFinish();
                    } else {
                        // Appends the page and asks for the next. The next call starts from this
                        // response handler after the current request has delivered, so the call
                        // stack does not grow with the number of pages.
                        gpsInfoList.addAll(result.RecDataResult);
                        recData(owner, false, gpsInfoList, key, callback);
                    }
                }, throwable -> {
                    // A failure on any page reports only the error; the points gathered so far are
                    // not delivered. This step has no -1 handling.
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 查询车辆停靠数据
    public static void getCarStopData(LifecycleOwner owner,
                                      QueryInfo queryInfo,
                                      final HttpResultCallback<List<StopData>> callback) {
        // Body from the login key and the query.
        String content = RequestUtil.GetCarStopData(LoginInfoUtils.getLoginKey(), queryInfo);

        RxHttp.postJson(UrlConstant.HTTP_GET_CAR_STOP_DATA)
                .addAll(content)
                .toObservable(GetCarStopDataResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetCarStopDataResult == 1) {
                        // Success delivers the stopDatas list.
                        callback.onSuccess(result.stopDatas);
                        callback.onFinish();
                    } else if (result.GetCarStopDataResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getCarStopData(owner, queryInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetCarStopDataResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 查询行程数据
    public static void getTripData(LifecycleOwner owner,
                                   QueryInfo queryInfo,
                                   final HttpResultCallback<TripData> callback) {

        // Body from the login key and the trip query.
        RxHttp.postJson(UrlConstant.HTTP_GET_TRIP_DATA)
                .addAll(RequestUtil.GetTripData(LoginInfoUtils.getLoginKey(), queryInfo))
                .toObservable(GetTripDataResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetTripDataResult == 1) {
                        // Success delivers the tripData field.
                        callback.onSuccess(result.tripData);
                        callback.onFinish();
                    } else if (result.GetTripDataResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getTripData(owner, queryInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetTripDataResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取我的账户
    public static void getMyAccount(LifecycleOwner owner,
                                    int opType,
                                    final HttpResultCallback<AccountInfo> callback) {
        // Body from the login key and the operation type.
        String content = RequestUtil.GetAccount(LoginInfoUtils.getLoginKey(), opType);

        RxHttp.postJson(UrlConstant.HTTP_GET_MY_ACCOUNT)
                .addAll(content)
                .toObservable(GetMyAccountResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetMyAccountResult == 1) {
                        // The account is cached through MyAccountUtils before the callback sees
                        // it.
                        MyAccountUtils.set(result.account);
                        callback.onSuccess(result.account);
                        callback.onFinish();
                    } else if (result.GetMyAccountResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                // Retry keeps the same operation type.
                                getMyAccount(owner, opType, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetMyAccountResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取车主车辆信息
    public static void getCarList(CommonActivity owner,
                                  QueryInfo queryInfo,
                                  final HttpResultCallback<List<CarInformation>> callback) {

        // Takes a CommonActivity instead of any LifecycleOwner, and passes it to autoLogin as the
        // owner, so CommonActivity must itself be a LifecycleOwner.
        RxHttp.postJson(UrlConstant.HTTP_GET_CAR_LIST)
                .addAll(RequestUtil.GetCarList(LoginInfoUtils.getLoginKey(), queryInfo))
                .toObservable(GetCarListResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetCarListResult == 1) {
                        // Success delivers the car field, a list of CarInformation.
                        callback.onSuccess(result.car);
                        callback.onFinish();
                    } else if (result.GetCarListResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getCarList(owner, queryInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetCarListResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取在线支付银行卡信息
    public static void getCardInfo(LifecycleOwner owner,
                                   int opType,
                                   QueryInfo queryInfo,
                                   final HttpResultCallback<List<CardInfo>> callback) {
        // Body from the login key, an operation type and a query.
        String content = RequestUtil.GetCardInfo(LoginInfoUtils.getLoginKey(), opType, queryInfo);

        RxHttp.postJson(UrlConstant.HTTP_GET_CARD_INFO)
                .addAll(content)
                .toObservable(GetCardInfoResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetCardInfoResult == 1) {
                        // Success delivers cardInfoList.
                        callback.onSuccess(result.cardInfoList);
                        callback.onFinish();
                    } else if (result.GetCardInfoResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                // Retry with the same operation type and query.
                                getCardInfo(owner, opType, queryInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetCardInfoResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取我的订单
    public static void getMyOrder(LifecycleOwner owner,
                                  QueryInfo queryInfo,
                                  final HttpResultCallback<GetMyOrderResult> callback) {
        // Body from the login key and the order query.
        String content = RequestUtil.GetMyOrder(LoginInfoUtils.getLoginKey(), queryInfo);

        RxHttp.postJson(UrlConstant.HTTP_GET_MY_ORDER)
                .addAll(content)
                .toObservable(GetMyOrderResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetMyOrderResult == 1) {
                        // The full result object is delivered on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.GetMyOrderResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getMyOrder(owner, queryInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetMyOrderResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }


    // 保存车主订单信息
    public static void saveOrder(LifecycleOwner owner,
                                 OrderInfo orderInfo,
                                 final HttpResultCallback<String> callback) {
        // Body from the login key and the order record.
        String content = RequestUtil.SaveOrder(LoginInfoUtils.getLoginKey(), orderInfo);

        RxHttp.postJson(UrlConstant.HTTP_SAVE_ORDER)
                .addAll(content)
                .toObservable(SaveOrderResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.SaveOrderResult == 1) {
                        // Success delivers only the new orderNO string.
                        callback.onSuccess(result.orderNO);
                        callback.onFinish();
                    } else if (result.SaveOrderResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                saveOrder(owner, orderInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.SaveOrderResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 关闭订单（删除某些订单）
    public static void closeOrder(LifecycleOwner owner,
                                  String orderNO,
                                  final HttpResultCallback<CloseOrderResult> callback) {
        // Body from the login key and a single order number.
        String content = RequestUtil.CloseOrder(LoginInfoUtils.getLoginKey(), orderNO);

        RxHttp.postJson(UrlConstant.HTTP_CLOSE_ORDER)
                .addAll(content)
                .toObservable(CloseOrderResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.CloseOrderResult == 1) {
                        // The full CloseOrderResult is delivered on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.CloseOrderResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                closeOrder(owner, orderNO, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.CloseOrderResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 支付订单信息
    public static void payOrder(LifecycleOwner owner,
                                PayOrderInfo payOrderInfo,
                                final HttpResultCallback<PayOrderResult> callback) {
        // Body from the login key and the payment record.
        String content = RequestUtil.PayOrder(LoginInfoUtils.getLoginKey(), payOrderInfo);

        RxHttp.postJson(UrlConstant.HTTP_PAY_ORDER)
                .addAll(content)
                .toObservable(PayOrderResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    // Like getBluetooth, every status except -1 goes to onSuccess with the full
                    // PayOrderResult; the caller reads PayOrderResult for the outcome.
                    if (result.PayOrderResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                payOrder(owner, payOrderInfo, callback);
                            }
                        });
                    } else {
                        callback.onSuccess(result);
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }


    /**
     * Posts to a fixed payment host instead of a UrlConstant endpoint, with a body built from the
     * login key and the web payment parameters.
     */
    public static void webPayOrder(LifecycleOwner owner,
                                   WebPayParam param,
                                   final HttpResultCallback<PayValueBean> callback) {
        String content = RequestUtil.webPayOrder(LoginInfoUtils.getLoginKey(), param);

        RxHttp.postJson("https://gmm.paysite.example/Basic/Json/PayOrder")
                .addAll(content)
                .toObservable(WebPayOrderResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    // Success needs status 1 and a non-null PayValue; a status of 1 with PayValue
                    // null is reported as an error carrying code 1.
                    if (result.intReturn == 1 && result.PayValue != null) {
                        callback.onSuccess(result.PayValue);
                        callback.onFinish();
                    } else if (result.intReturn == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                // Retry resends the same parameters after re-login.
                                webPayOrder(owner, param, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.intReturn));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }


    // 获取账单可创建的订单
    public static void getBillOrderList(LifecycleOwner owner,
                                        QueryInfo orderInfo,
                                        final HttpResultCallback<GetBillOrderListResult> callback) {
        // Body from the login key and the query for billable orders.
        String content = RequestUtil.GetBillOrderList(LoginInfoUtils.getLoginKey(), orderInfo);

        RxHttp.postJson(UrlConstant.HTTP_GET_BILL_ORDER_LIST)
                .addAll(content)
                .toObservable(GetBillOrderListResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetBillOrderListResult == 1) {
                        // Full result object on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.GetBillOrderListResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getBillOrderList(owner, orderInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetBillOrderListResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取支付二维码
    public static void getPayQrCode(LifecycleOwner owner,
                                    PayInfo payInfo,
                                    final HttpResultCallback<PayInfo> callback) {
        // Body from the login key and the payment record.
        String content = RequestUtil.getPayQrCode(LoginInfoUtils.getLoginKey(), payInfo);

        RxHttp.postJson(UrlConstant.HTTP_GET_PAY_OR_CODE)
                .addAll(content)
                .toObservable(GetPayQrCodeResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetPayQrCodeResult == 1) {
                        // Success delivers outPayInfo, the payment record as filled in by the
                        // server.
                        callback.onSuccess(result.outPayInfo);
                        callback.onFinish();
                    } else if (result.GetPayQrCodeResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getPayQrCode(owner, payInfo, callback);
                            }
                        });
                    } else {
                        // errorMsg is attached on failure.
                        callback.onError(new HttpResultNullException(result.GetPayQrCodeResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取地址列表
    public static void getAddressList(LifecycleOwner owner,
                                      QueryInfo countInfo,
                                      final HttpResultCallback<GetAddressListResult> callback) {
        // Body from the login key and the list query.
        String content = RequestUtil.GetAddressList(LoginInfoUtils.getLoginKey(), countInfo);

        RxHttp.postJson(UrlConstant.HTTP_GET_ADDRESS_LIST)
                .addAll(content)
                .toObservable(GetAddressListResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetAddressListResult == 1) {
                        // The whole GetAddressListResult is delivered on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.GetAddressListResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getAddressList(owner, countInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetAddressListResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 删除地址信息
    public static void deleteAddressInfo(LifecycleOwner owner,
                                         String IDkey,
                                         final HttpResultCallback<DeleteAddressInfoResult> callback) {
        // Body from the login key and the address IDkey.
        String content = RequestUtil.DeleteAddressInfo(LoginInfoUtils.getLoginKey(), IDkey);

        RxHttp.postJson(UrlConstant.HTTP_DELETE_ADDRESS_INFO)
                .addAll(content)
                .toObservable(DeleteAddressInfoResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.DeleteAddressInfoResult == 1) {
                        // Full result object on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.DeleteAddressInfoResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                deleteAddressInfo(owner, IDkey, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.DeleteAddressInfoResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 修改或添加地址
    public static void saveAddressInfo(LifecycleOwner owner,
                                       AddressInfo addressInfo,
                                       final HttpResultCallback<SaveAddressInfoResult> callback) {
        // Body from the login key and the address record, used for both adding and editing.
        String content = RequestUtil.SaveAddressInfo(LoginInfoUtils.getLoginKey(), addressInfo);

        RxHttp.postJson(UrlConstant.HTTP_SAVE_ADDRESS_INFO)
                .addAll(content)
                .toObservable(SaveAddressInfoResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.SaveAddressInfoResult == 1) {
                        // Full SaveAddressInfoResult on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.SaveAddressInfoResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                saveAddressInfo(owner, addressInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.SaveAddressInfoResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取账单列表
    public static void getBillList(LifecycleOwner owner,
                                   QueryInfo queryInfo,
                                   final HttpResultCallback<GetBillListResult> callback) {
        // Body from the login key and the bill query.
        String content = RequestUtil.GetBillList(LoginInfoUtils.getLoginKey(), queryInfo);

        RxHttp.postJson(UrlConstant.HTTP_GET_BILL_LIST)
                .addAll(content)
                .toObservable(GetBillListResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetBillListResult == 1) {
                        // Whole result object on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.GetBillListResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getBillList(owner, queryInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetBillListResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取账单内容及里程量数据
    public static void getBill(LifecycleOwner owner,
                               String IDKey,
                               final HttpResultCallback<BillContentInfo> callback) {
        // Body from the login key and one bill's IDKey.
        String content = RequestUtil.GetBill(LoginInfoUtils.getLoginKey(), IDKey);

        RxHttp.postJson(UrlConstant.HTTP_GET_BILL)
                .addAll(content)
                .toObservable(GetBillResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetBillResult == 1) {
                        // Success delivers billContentInfo.
                        callback.onSuccess(result.billContentInfo);
                        callback.onFinish();
                    } else if (result.GetBillResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getBill(owner, IDKey, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetBillResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 保存账单
    public static void saveBill(LifecycleOwner owner,
                                BillContentInfo billContentInfo,
                                final HttpResultCallback<SaveBillResult> callback) {
        // Body from the login key and the bill content.
        String content = RequestUtil.SaveBill(LoginInfoUtils.getLoginKey(), billContentInfo);

        RxHttp.postJson(UrlConstant.HTTP_SAVE_BILL)
                .addAll(content)
                .toObservable(SaveBillResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.SaveBillResult == 1) {
                        // Full SaveBillResult on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.SaveBillResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                saveBill(owner, billContentInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.SaveBillResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }


    // 作废账单
    public static void cancelBill(LifecycleOwner owner,
                                  String IDKey,
                                  final HttpResultCallback<CancelBillResult> callback) {
        // Body from the login key and the bill's IDKey.
        String content = RequestUtil.CancelBill(LoginInfoUtils.getLoginKey(), IDKey);

        RxHttp.postJson(UrlConstant.HTTP_CANCEL_BILL)
                .addAll(content)
                .toObservable(CancelBillResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.CancelBillResult == 1) {
                        // Full CancelBillResult on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.CancelBillResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                cancelBill(owner, IDKey, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.CancelBillResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取发票列表
    public static void getInvoiceList(LifecycleOwner owner,
                                      QueryInfo queryInfo,
                                      final HttpResultCallback<GetInvoiceListResult> callback) {
        // Body from the login key and the invoice query.
        String content = RequestUtil.GetInvoiceList(LoginInfoUtils.getLoginKey(), queryInfo);

        RxHttp.postJson(UrlConstant.HTTP_GET_INVOICE_LIST)
                .addAll(content)
                .toObservable(GetInvoiceListResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetInvoiceListResult == 1) {
                        // Whole result object on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.GetInvoiceListResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getInvoiceList(owner, queryInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetInvoiceListResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 删除发票地址信息
    public static void deleteInvoiceInfo(LifecycleOwner owner,
                                         String IdKey,
                                         final HttpResultCallback<DeleteInvoiceInfoResult> callback) {
        // Body from the login key and the invoice entry's IdKey.
        String content = RequestUtil.DeleteInvoiceInfo(LoginInfoUtils.getLoginKey(), IdKey);

        RxHttp.postJson(UrlConstant.HTTP_DELETE_INVOICE_INFO)
                .addAll(content)
                .toObservable(DeleteInvoiceInfoResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.DeleteInvoiceInfoResult == 1) {
                        // Full DeleteInvoiceInfoResult on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.DeleteInvoiceInfoResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                deleteInvoiceInfo(owner, IdKey, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.DeleteInvoiceInfoResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 修改或更新发票地址信息
    public static void saveInvoiceInfo(LifecycleOwner owner,
                                       InvoiceInfo invoiceInfo,
                                       final HttpResultCallback<SaveInvoiceInfoResult> callback) {
        // Builds the request body on an io thread, then starts the request from the main thread.
        // Only the inner RxHttp call is bound to the owner through RxLife; the outer stage is not.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            String content = RequestUtil.SaveInvoiceInfo(LoginInfoUtils.getLoginKey(), invoiceInfo);
            // Exactly one body is emitted, then the stream completes.
            emitter.onNext(content);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(content -> RxHttp.postJson(UrlConstant.HTTP_SAVE_INVOICE_INFO)
                        .addAll(content)
                        .toObservable(SaveInvoiceInfoResult.class)
                        .to(RxLife.toMain(owner))
                        .subscribe(result -> {
                            // Status handling matches the other session-bound calls.
                            if (result.SaveInvoiceInfoResult == 1) {
                                callback.onSuccess(result);
                                callback.onFinish();
                            } else if (result.SaveInvoiceInfoResult == -1) {
                                autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                                    @Override
                                    public void onSuccess(LoginInfo loginInfo) {
                                        // The rerun repeats the io-thread step, so the body is
                                        // rebuilt with the new login key.
                                        saveInvoiceInfo(owner, invoiceInfo, callback);
                                    }
                                });
                            } else {
                                // Other statuses report the code only.
                                callback.onError(new HttpResultNullException(result.SaveInvoiceInfoResult));
                                callback.onFinish();
                            }
                        }, throwable -> {
                            // Request failures arrive here.
                            callback.onError(throwable);
                            callback.onFinish();
                        }), throwable -> {
                    // Failures while building the body arrive here, separate from request
                    // failures.
                    callback.onError(throwable);
                    callback.onFinish();
                });


    }

    // 获取套餐类型列表
    public static void getPackageType(LifecycleOwner owner, final HttpResultCallback<List<PackageType>> callback) {
        // Body from GetPackageList with the login key only.
        String content = RequestUtil.GetPackageList(LoginInfoUtils.getLoginKey());

        RxHttp.postJson(UrlConstant.HTTP_GET_PACKAGE_TYPE)
                .addAll(content)
                .toObservable(GetPackageTypeResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetPackageTypeResult == 1) {
                        // Success delivers the PackageTypes list.
                        callback.onSuccess(result.PackageTypes);
                        callback.onFinish();
                    } else if (result.GetPackageTypeResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getPackageType(owner, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetPackageTypeResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取车辆优惠券信息
    public static void getCarMTCoupon(LifecycleOwner owner,
                                      CarMTQuery carMTQuery,
                                      final HttpResultCallback<List<CarMTCoupon>> callback) {
        // Body from the login key and the coupon query.
        String content = RequestUtil.GetCarMTCoupon(LoginInfoUtils.getLoginKey(), carMTQuery);

        RxHttp.postJson(UrlConstant.HTTP_GET_CAR_MTCOUPON)
                .addAll(content)
                .toObservable(GetCarMTCouponResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetCarMTCouponResult == 1) {
                        // Success delivers the CarMTCoupons list.
                        callback.onSuccess(result.CarMTCoupons);
                        callback.onFinish();
                    } else if (result.GetCarMTCouponResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getCarMTCoupon(owner, carMTQuery, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetCarMTCouponResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取消息列表
    public static void getMessageList(LifecycleOwner owner,
                                      QueryInfo queryInfo,
                                      final HttpResultCallback<GetMessageListResult> callback) {
        // Body from the shared GetMessageList builder.
        String content = RequestUtil.GetMessageList(LoginInfoUtils.getLoginKey(), queryInfo);

        RxHttp.postJson(UrlConstant.HTTP_GET_MESSAGE_LIST)
                .addAll(content)
                .toObservable(GetMessageListResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetMessageListResult == 1) {
                        // The whole result object is delivered on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.GetMessageListResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getMessageList(owner, queryInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetMessageListResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取处理项列表
    public static void getAlarmItem(LifecycleOwner owner,
                                    final HttpResultCallback<List<AlarmItem>> callback) {
        // Body from GetPackageList with the login key only.
        String content = RequestUtil.GetPackageList(LoginInfoUtils.getLoginKey());

        RxHttp.postJson(UrlConstant.HTTP_GET_ALARM_ITEM)
                .addAll(content)
                .toObservable(GetAlarmItemResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetAlarmItemResult == 1) {
                        // Success delivers outAlarmItems.
                        callback.onSuccess(result.outAlarmItems);
                        callback.onFinish();
                    } else if (result.GetAlarmItemResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getAlarmItem(owner, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetAlarmItemResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 处理警情
    public static void dealAlarm(LifecycleOwner owner,
                                 AlarmHandle alarmHandle,
                                 final HttpResultCallback<DealAlarmResult> callback) {
        // Body from the login key and the alarm-handling record.
        String content = RequestUtil.dealAlarm(LoginInfoUtils.getLoginKey(), alarmHandle);

        RxHttp.postJson(UrlConstant.HTTP_DEAL_ALARM)
                .addAll(content)
                .toObservable(DealAlarmResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.DealAlarmResult == 1) {
                        // Full DealAlarmResult on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.DealAlarmResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                dealAlarm(owner, alarmHandle, callback);
                            }
                        });
                    } else {
                        // This reply names its message field msg, not errorMsg; it is attached on
                        // failure.
                        callback.onError(new HttpResultNullException(result.DealAlarmResult, result.msg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取警情通知
    public static void getAlarmNotice(LifecycleOwner owner,
                                      String alarmGuId,
                                      final HttpResultCallback<List<AlarmHandleRecord>> callback) {
        // Body from the login key and the alarm GUID string.
        String content = RequestUtil.getAlarmNotice(LoginInfoUtils.getLoginKey(), alarmGuId);

        RxHttp.postJson(UrlConstant.HTTP_GET_ALARM_NOTICE)
                .addAll(content)
                .toObservable(GetAlarmNoticeResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetAlarmNoticeResult == 1) {
                        // Success delivers the alarmRecord list.
                        callback.onSuccess(result.alarmRecord);
                        callback.onFinish();
                    } else if (result.GetAlarmNoticeResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getAlarmNotice(owner, alarmGuId, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetAlarmNoticeResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取警情
    public static void getAlarm(LifecycleOwner owner,
                                String alarmGuId,
                                final HttpResultCallback<Alarm> callback) {
        // Body from the login key and the alarm GUID.
        String content = RequestUtil.GetAlarm(LoginInfoUtils.getLoginKey(), alarmGuId);

        RxHttp.postJson(UrlConstant.HTTP_GET_ALARM)
                .addAll(content)
                .toObservable(GetAlarmResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetAlarmResult == 1) {
                        // Success delivers the alarm field.
                        callback.onSuccess(result.alarm);
                        callback.onFinish();
                    } else if (result.GetAlarmResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getAlarm(owner, alarmGuId, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetAlarmResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取报警设置的列表
    public static void getCarAlarmList(LifecycleOwner owner,
                                       QueryInfo queryInfo,
                                       final HttpResultCallback<GetCarAlarmListResult> callback) {
        // Body from the login key and the query.
        String content = RequestUtil.getCarAlarmList(LoginInfoUtils.getLoginKey(), queryInfo);

        RxHttp.postJson(UrlConstant.HTTP_GET_CAR_ALARM_LIST)
                .addAll(content)
                .toObservable(GetCarAlarmListResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetCarAlarmListResult == 1) {
                        // The whole result object is delivered on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.GetCarAlarmListResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getCarAlarmList(owner, queryInfo, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetCarAlarmListResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 处理车辆报警设置
    public static void dealCarAlarmMsgSetting(LifecycleOwner owner,
                                              int opType,
                                              List<CarAlarmSetting> carAlarmSettings,
                                              final HttpResultCallback<List<CarAlarmSetting>> callback) {
        // Body from the login key, an operation type and the list of alarm settings.
        String content = RequestUtil.DealCarAlarmMsgSetting(LoginInfoUtils.getLoginKey(), opType, carAlarmSettings);

        RxHttp.postJson(UrlConstant.HTTP_DEAL_CAR_ALARM_MSG_SETTING)
                .addAll(content)
                .toObservable(DealCarAlarmMsgSettingResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.DealCarAlarmMsgSettingResult == 1) {
                        // Success delivers outCarAlarmSettings, the settings as returned by the
                        // server.
                        callback.onSuccess(result.outCarAlarmSettings);
                        callback.onFinish();
                    } else if (result.DealCarAlarmMsgSettingResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                dealCarAlarmMsgSetting(owner, opType, carAlarmSettings, callback);
                            }
                        });
                    } else {
                        // errorMsg is attached on failure.
                        callback.onError(new HttpResultNullException(result.DealCarAlarmMsgSettingResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }


    // 处理推送消息设置
    public static void dealMessageSetting(LifecycleOwner owner,
                                          MessageSetting messageSetting,
                                          final HttpResultCallback<MessageSetting> callback) {
        // Body from the login key and the push-message settings.
        String content = RequestUtil.DealMessageSetting(LoginInfoUtils.getLoginKey(), messageSetting);

        RxHttp.postJson(UrlConstant.HTTP_DEAL_MESSAGE_SETTING)
                .addAll(content)
                .toObservable(DealMessageSettingResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.DealMessageSettingResult == 1) {
                        // Success delivers outMessageSetting.
                        callback.onSuccess(result.outMessageSetting);
                        callback.onFinish();
                    } else if (result.DealMessageSettingResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                dealMessageSetting(owner, messageSetting, callback);
                            }
                        });
                    } else {
                        // Failure reports only the status.
                        callback.onError(new HttpResultNullException(result.DealMessageSettingResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }


    // 处理报修申请
    public static void vehicleServiceDeal(LifecycleOwner owner,
                                          VehicleService vehicleService,
                                          final HttpResultCallback<String> callback) {
        // Body from the login key and the service request record.
        String content = RequestUtil.vehicleServiceDeal(LoginInfoUtils.getLoginKey(), vehicleService);

        RxHttp.postJson(UrlConstant.HTTP_VEHICLE_SERVICE_DEAL)
                .addAll(content)
                .toObservable(VehicleServiceDealResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.VehicleServiceDealResult == 1) {
                        // On success the reply's msg text is the value passed on.
                        callback.onSuccess(result.msg);
                        callback.onFinish();
                    } else if (result.VehicleServiceDealResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                vehicleServiceDeal(owner, vehicleService, callback);
                            }
                        });
                    } else {
                        // On failure the same msg field becomes the exception message.
                        callback.onError(new HttpResultNullException(result.VehicleServiceDealResult, result.msg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取报修数据及维护数据
    public static void getVehicleServiceInfo(LifecycleOwner owner,
                                             VehicleQuery vehicleQuery,
                                             final HttpResultCallback<GetVehicleServiceInfoResult> callback) {
        // Body from the login key and the vehicle query.
        String content = RequestUtil.getVehicleServiceInfo(LoginInfoUtils.getLoginKey(), vehicleQuery);

        RxHttp.postJson(UrlConstant.HTTP_GET_VEHICLE_SERVICE_INFO)
                .addAll(content)
                .toObservable(GetVehicleServiceInfoResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetVehicleServiceInfoResult == 1) {
                        // Full result object on success.
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else if (result.GetVehicleServiceInfoResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getVehicleServiceInfo(owner, vehicleQuery, callback);
                            }
                        });
                    } else {
                        // msg is attached on failure.
                        callback.onError(new HttpResultNullException(result.GetVehicleServiceInfoResult, result.msg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 企业认证相关操作
    public static void dealCompanyAuth(LifecycleOwner owner,
                                       QueryInfo queryInfo,
                                       CompanyAuth companyAuth,
                                       final HttpResultCallback<CompanyAuth> callback) {
        // Body from the login key, a query and the company authentication record.
        String content = RequestUtil.DealCompanyAuth(LoginInfoUtils.getLoginKey(), queryInfo, companyAuth);

        RxHttp.postJson(UrlConstant.HTTP_DEAL_COMPANY_AUTH)
                .addAll(content)
                .toObservable(DealCompanyAuthResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.DealCompanyAuthResult == 1) {
                        // Success delivers outCompanyAuth.
                        callback.onSuccess(result.outCompanyAuth);
                        callback.onFinish();
                    } else if (result.DealCompanyAuthResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                dealCompanyAuth(owner, queryInfo, companyAuth, callback);
                            }
                        });
                    } else {
                        // errorMsg is attached on failure.
                        callback.onError(new HttpResultNullException(result.DealCompanyAuthResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 图片转文字处理
    public static void getOCR(LifecycleOwner owner,
                              OCRRecognition ocr,
                              final HttpResultCallback<DrivingInfo> callback) {
        // Body from the login key and the OCR request record.
        String content = RequestUtil.GetOCR(LoginInfoUtils.getLoginKey(), ocr);

        RxHttp.postJson(UrlConstant.HTTP_GET_OCR)
                .addAll(content)
                .toObservable(GetOCRResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetOCRResult == 1) {
                        try {
                            // OCRInfo holds a JSON string that Gson parses into DrivingInfo here.
                            // Any exception inside the try, including one thrown from the
                            // callback's onSuccess, leads to the fallback below.
                            callback.onSuccess(GsonUtils.fromJson(result.recognition.OCRInfo, DrivingInfo.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Delivers an empty DrivingInfo, so the caller still gets a value.
                            callback.onSuccess(new DrivingInfo()); // 空白样式
                        }
                        // onFinish runs once after whichever onSuccess ran.
                        callback.onFinish();
                    } else if (result.GetOCRResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getOCR(owner, ocr, callback);
                            }
                        });
                    } else {
                        // errorMsg is attached on failure.
                        callback.onError(new HttpResultNullException(result.GetOCRResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 添加意见反馈
    public static void addSuggestion(LifecycleOwner owner,
                                     Suggestion suggestion,
                                     final HttpResultCallback<Boolean> callback) {
        // Body from the whole stored LoginInfo and the suggestion.
        RxHttp.postJson(UrlConstant.HTTP_ADD_SUGGESTION)
                .addAll(RequestUtil.AddSuggestion(LoginInfoUtils.get(), suggestion))
                .toObservable(AddSuggestionResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    // Status comes in intReturn; the value delivered is the Boolean
                    // AddSuggestionResult, which is passed on as is even when false.
                    if (result.intReturn == 1) {
                        callback.onSuccess(result.AddSuggestionResult);
                        callback.onFinish();
                    } else if (result.intReturn == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                addSuggestion(owner, suggestion, callback);
                            }
                        });
                    } else {
                        // Other statuses report the code only.
                        callback.onError(new HttpResultNullException(result.intReturn));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }


    // 获取视频服务器地址
    public static void getVideoServer(LifecycleOwner owner,
                                      LoginInfo info,
                                      int SOID,
                                      final HttpResultCallback<VideoServer> callback) {

        // Takes the LoginInfo as a parameter instead of reading the stored one, so the retry after
        // auto-login resends the same object that was passed in, not the newly stored session.
        RxHttp.postJson(UrlConstant.HTTP_GET_VIDEO_SERVER)
                .addAll(RequestUtil.GetVideoServer(info, SOID))
                .toObservable(GetVideoServerResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.intReturn == 1) {
                        // Status comes in intReturn; success delivers GetVideoServerResult.
                        callback.onSuccess(result.GetVideoServerResult);
                        callback.onFinish();
                    } else if (result.intReturn == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getVideoServer(owner, info, SOID, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.intReturn));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取车辆历史巡检报告信息
    public static void getCarInspectionList(LifecycleOwner owner,
                                            CarInspeQuery carInspeQuery,
                                            final HttpResultCallback<List<CarInspeInfo>> callback) {

        // Body from the login key and the inspection query.
        RxHttp.postJson(UrlConstant.HTTP_GET_CAR_INSPECTION_LIST)
                .addAll(RequestUtil.getCarInspectionList(LoginInfoUtils.getLoginKey(), carInspeQuery))
                .toObservable(GetCarInspectionListResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetCarInspectionListResult == 1) {
                        // Success delivers the carInspeInfo list.
                        callback.onSuccess(result.carInspeInfo);
                        callback.onFinish();
                    } else if (result.GetCarInspectionListResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getCarInspectionList(owner, carInspeQuery, callback);
                            }
                        });
                    } else {
                        // errorMsg is attached on failure.
                        callback.onError(new HttpResultNullException(result.GetCarInspectionListResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取车辆巡检报告异常项信息
    public static void getCarInspection(LifecycleOwner owner,
                                        CarInspeQuery carInspeQuery,
                                        final HttpResultCallback<CarException> callback) {

        // Body from the login key and the inspection query.
        RxHttp.postJson(UrlConstant.HTTP_GET_CAR_INSPECTION)
                .addAll(RequestUtil.getCarInspection(LoginInfoUtils.getLoginKey(), carInspeQuery))
                .toObservable(GetCarInspectionResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetCarInspectionResult == 1) {
                        // Success delivers carException.
                        callback.onSuccess(result.carException);
                        callback.onFinish();
                    } else if (result.GetCarInspectionResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getCarInspection(owner, carInspeQuery, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetCarInspectionResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 巡检任务处理
    public static void dealCarInspection(LifecycleOwner owner,
                                         CarPreparation carPreparation,
                                         final HttpResultCallback<String> callback) {

        // Body from the login key and the inspection-task record.
        RxHttp.postJson(UrlConstant.HTTP_DEAL_CAR_INSPECTION)
                .addAll(RequestUtil.dealCarInspection(LoginInfoUtils.getLoginKey(), carPreparation))
                .toObservable(DealCarInspectionResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.DealCarInspectionResult == 1) {
                        // On success the reply's errorMsg text is the value passed on.
                        callback.onSuccess(result.errorMsg);
                        callback.onFinish();
                    } else if (result.DealCarInspectionResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                dealCarInspection(owner, carPreparation, callback);
                            }
                        });
                    } else {
                        // On failure the same field becomes the exception message.
                        callback.onError(new HttpResultNullException(result.DealCarInspectionResult, result.errorMsg));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取SIM卡流量状态
    public static void getSIMNumberRank(LifecycleOwner owner,
                                        List<Integer> list,
                                        final HttpResultCallback<List<SimFlowStatus>> callback) {

        // Body from the login key and a list of integers.
        RxHttp.postJson(UrlConstant.HTTP_GET_SIM_NUMBER_RANK)
                .addAll(RequestUtil.getSIMNumberRank(LoginInfoUtils.getLoginKey(), list))
                .toObservable(GetSIMNumberRankResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetSIMNumberRankResult == 1) {
                        // Success delivers the lists field.
                        callback.onSuccess(result.lists);
                        callback.onFinish();
                    } else if (result.GetSIMNumberRankResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getSIMNumberRank(owner, list, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetSIMNumberRankResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取视频下载记录信息
    public static void getVideoDownLoadRecord(LifecycleOwner owner,
                                              String TerminalSIM,
                                              final HttpResultCallback<List<VideoDLInfo>> callback) {

        // Body from the login key and the terminal SIM string.
        RxHttp.postJson(UrlConstant.HTTP_GET_VIDEO_DOWN_LOAD_RECORD)
                .addAll(RequestUtil.getVideoDownLoadRecord(LoginInfoUtils.getLoginKey(), TerminalSIM))
                .toObservable(GetVideoDownLoadRecordResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetVideoDownLoadRecordResult == 1) {
                        // Success delivers the lists field of VideoDLInfo entries.
                        callback.onSuccess(result.lists);
                        callback.onFinish();
                    } else if (result.GetVideoDownLoadRecordResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getVideoDownLoadRecord(owner, TerminalSIM, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetVideoDownLoadRecordResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 获取参数配置信息
    public static void getParamConfig(LifecycleOwner owner,
                                      final HttpResultCallback<ParameterCofig> callback) {

        // The body builder gets the fixed argument 1 and no login key, yet -1 still triggers
        // auto-login and a retry.
        RxHttp.postJson(UrlConstant.HTTP_GET_PARAM_CONFIG)
                .addAll(RequestUtil.getParamConfig(1))
                .toObservable(GetParamConfigResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    if (result.GetParamConfigResult == 1) {
                        // Success delivers the config field.
                        callback.onSuccess(result.config);
                        callback.onFinish();
                    } else if (result.GetParamConfigResult == -1) {
                        autoLogin(owner, new HttpResultCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                getParamConfig(owner, callback);
                            }
                        });
                    } else {
                        callback.onError(new HttpResultNullException(result.GetParamConfigResult));
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }

    // 检测更新
    public static void getUpdateUrl(LifecycleOwner owner,
                                    final HttpResultCallback<String[]> callback) {
        // Fixed host and fixed arguments, with no session involved and no auto-login branch.
        RxHttp.postJson("https://chelian.vendor.example/json/GZIP/GetUpdateUrl")
                .addAll(RequestUtil.getUpdateUrl("0", "0"))
                .toObservable(GetUpdateUrlResult.class)
                .to(RxLife.toMain(owner))
                .subscribe(result -> {
                    // A null result or an empty URL array is reported as an error with a fixed
                    // message text meaning the update check failed.
                    if (result == null || ObjectUtils.isEmpty(result.getGetUpdateUrlResult())) {
                        callback.onError(new HttpResultNullException("检测更新失败"));
                        callback.onFinish();
                    } else {
                        // Delivers the URL array as returned.
                        callback.onSuccess(result.getGetUpdateUrlResult());
                        callback.onFinish();
                    }
                }, throwable -> {
                    callback.onError(throwable);
                    callback.onFinish();
                });
    }
}
