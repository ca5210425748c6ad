/*
 * Fetches package types and car coupon lists from the remote JSON service for a callback supplied
 * by the caller. Both methods build the body with RequestUtil from the login key in SpUtils and
 * post it with OkGo under a DialogCallBack tagged with the activity. They then branch on the
 * result code: 1 delivers the list, -1 runs LoginUtil.autoLogin and repeats the same call, and any
 * other code goes to XRErrorCodeUtil.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.alrivel.xrcl.net.result.GetCarMTCouponResult;
import com.alrivel.xrcl.net.result.GetPackageTypeResult;
import com.alrivel.xrcl.net.result.XRErrorCodeUtil;
import com.alrivel.xrcl.utils.RequestUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.util.CarMTQuery;
import com.lanlevio.util.PackageType;
import com.lanlevio.util.net.DialogCallBack;
import com.lanlevio.xrcl.entity.CarMTCoupon;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class PackageUtil {

    /**
     * Only onSuccess is offered, so a failed or rejected request produces no call to the caller.
     */
    public interface GetPackageListCallBack{
        void onSuccess(ArrayList<PackageType> packageTypes);
    }

    public static void GetPackageType(final Activity activity, final GetPackageListCallBack callBack){
        // The body holds only the login key, because this request takes no query.
        String params = RequestUtil.GetPackageList(SpUtils.getString(activity,"login_key"));
        OkGo.<GetPackageTypeResult>post("https://service.example/xrcl/Service/Services.svc/json/GetPackageType")
                .tag(activity)
                .upJson(params)
                .execute(new DialogCallBack<GetPackageTypeResult>(activity) {
                    @Override
                    public void onSuccess(GetPackageTypeResult getPackageTypeResult, Call call, Response response) {
                        if (getPackageTypeResult.GetPackageTypeResult == 1){
                            // The list comes from the PackageTypes field, and its result code is
                            // read through the differently cased GetPackageTypeResult field.
                            callBack.onSuccess(getPackageTypeResult.PackageTypes);
                        }else if (getPackageTypeResult.GetPackageTypeResult == -1){
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    // The retry passes only the activity and the callback, and the
                                    // login key is read again inside the repeated call.
                                    PackageUtil.GetPackageType(activity,callBack);
                                }
                            });
                        }else{
                            XRErrorCodeUtil.handleErrorCode(activity,getPackageTypeResult.GetPackageTypeResult);
                        }
                    }
                });
    }

    public interface GetCarMTCouponCallBack{
        void onSuccess(ArrayList<CarMTCoupon> coupons);
    }

    public static void GetCarMTCoupon(final Activity activity, final CarMTQuery query, final GetCarMTCouponCallBack callBack){
        // Unlike GetPackageType, the body combines the login key with the CarMTQuery.
        String params = RequestUtil.GetCarMTCoupon(SpUtils.getString(activity,"login_key"),query);
        OkGo.<GetCarMTCouponResult>post("https://service.example/xrcl/Service/Services.svc/json/GetCarMTCoupon")
                .tag(activity)
                .upJson(params)
                .execute(new DialogCallBack<GetCarMTCouponResult>(activity) {
                    @Override
                    public void onSuccess(GetCarMTCouponResult GetCarMTCouponResult, Call call, Response response) {
                           if (GetCarMTCouponResult.GetCarMTCouponResult == 1){
                            // On code 1 the CarMTCoupons list is handed over as it is, with no
                            // null or emptiness check.
                            callBack.onSuccess(GetCarMTCouponResult.CarMTCoupons);
                        }else if (GetCarMTCouponResult.GetCarMTCouponResult == -1){
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    // The same CarMTQuery object is sent again after auto-login,
                                    // so changes made to it in between are included.
                                    PackageUtil.GetCarMTCoupon(activity,query,callBack);
                                }
                            });
                        }else{
                            // Codes other than 1 and -1 end here, and the caller's onSuccess is
                            // not called.
                            XRErrorCodeUtil.handleErrorCode(activity,GetCarMTCouponResult.GetCarMTCouponResult);
                        }
                    }
                });
    }
}
