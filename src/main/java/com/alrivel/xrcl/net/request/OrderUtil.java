/*
 * Sends order requests to the remote JSON service and passes each decoded result to a callback
 * supplied by the caller. Each static method builds a JSON body with RequestUtil from the login
 * key stored in SpUtils plus its own argument. It posts the body with OkGo, tagged with the
 * activity, and then branches on the numeric result code in the response object. A code of 1
 * passes the payload fields to the callback. A code of -1 runs LoginUtil.autoLogin and, if that
 * succeeds, calls the same method again with the same arguments; any other code goes to
 * XRErrorCodeUtil. The two listing methods use JsonCallBack and also forward onAfter, while the
 * save, close and pay methods use DialogCallBack and report only success.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.alrivel.xrcl.net.result.CloseOrderResult;
import com.alrivel.xrcl.net.result.GetBillOrderListResult;
import com.alrivel.xrcl.net.result.GetMyOrderResult;
import com.alrivel.xrcl.net.result.PayOrderResult;
import com.alrivel.xrcl.net.result.SaveOrderResult;
import com.alrivel.xrcl.net.result.XRErrorCodeUtil;
import com.alrivel.xrcl.utils.RequestUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.util.net.DialogCallBack;
import com.lanlevio.util.net.JsonCallBack;
import com.lanlevio.xrcl.entity.BillOrder;
import com.lanlevio.xrcl.entity.OrderInfo;
import com.lanlevio.xrcl.entity.PayOrderInfo;
import com.lanlevio.xrcl.entity.QueryInfo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class OrderUtil {

    /**
     * onSuccess gets the order list and the server's total count. onAfter is forwarded from OkGo's
     * completion hook, so it also fires when the result code is not 1 and onSuccess never runs.
     */
    public interface GetMyOrderCallBack{
        void onSuccess(ArrayList<OrderInfo> order, int total);
        void onAfter();
    }

    public static void GetMyOrder(final Activity activity, final QueryInfo query, final GetMyOrderCallBack callBack){
        // The login key is read again on every call, including the retry after auto-login, so the
        // retried request reads the key afresh instead of reusing the one sent here.
        String params = RequestUtil.GetMyOrder(SpUtils.getString(activity,"login_key"),query);
        // Tagging the request with the activity lets OkGo cancel all of that activity's pending
        // requests by the one tag.
        OkGo.<GetMyOrderResult>post("https://service.example/xrcl/Service/Services.svc/json/GetMyOrder")
                .tag(activity)
                .upJson(params)
                .execute(new JsonCallBack<GetMyOrderResult>(activity) {
                    @Override
                    public void onSuccess(GetMyOrderResult GetMyOrderResult, Call call, Response response) {
                        // The response object carries its result code in a field named after the
                        // type, and 1 is the only code treated as success.
                        if (GetMyOrderResult.GetMyOrderResult == 1){
                            callBack.onSuccess(GetMyOrderResult.order,GetMyOrderResult.total);
                        }else if (GetMyOrderResult.GetMyOrderResult == -1){
                            // On -1, nothing here calls the caller's onSuccess unless auto-login
                            // reports success. The data the caller then receives comes from the
                            // retried request, not from this one.
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    OrderUtil.GetMyOrder(activity,query,callBack);
                                }
                            });
                        }else{
                            // Every other code, including 0 and unknown values, goes to
                            // XRErrorCodeUtil, and the caller's onSuccess is not called.
                            XRErrorCodeUtil.handleErrorCode(activity,GetMyOrderResult.GetMyOrderResult);
                        }
                    }

                    @Override
                    public void onAfter(GetMyOrderResult GetMyOrderResult, Exception e) {
                        // super.onAfter runs first so that JsonCallBack's own completion handling
                        // happens before the caller's. On the -1 path this hook runs for the
                        // expired request and again for the retry, so the caller's onAfter can
                        // fire twice.
                        super.onAfter(GetMyOrderResult, e);
                        callBack.onAfter();
                    }
                });
    }


    /**
     * onSuccess receives the order number taken from the orderNO field of the result.
     */
    public interface SaveOrderCallBack{
        void onSuccess(String orderNO);
    }

    public static void SaveOrder(final Activity activity, final OrderInfo orderInfo, final SaveOrderCallBack callBack){
        String params = RequestUtil.SaveOrder(SpUtils.getString(activity,"login_key"),orderInfo);
        OkGo.<SaveOrderResult>post("https://service.example/xrcl/Service/Services.svc/json/SaveOrder")
                .tag(activity)
                .upJson(params)
                .execute(new DialogCallBack<SaveOrderResult>(activity) {
                    @Override
                    public void onSuccess(SaveOrderResult SaveOrderResult, Call call, Response response) {
                        if (SaveOrderResult.SaveOrderResult == 1){
                            callBack.onSuccess(SaveOrderResult.orderNO);
                        }else if (SaveOrderResult.SaveOrderResult == -1){
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    // The retry resubmits the same OrderInfo object, so any
                                    // changes made to it in the meantime are sent as well.
                                    OrderUtil.SaveOrder(activity,orderInfo,callBack);
                                }
                            });
                        }else{
                            XRErrorCodeUtil.handleErrorCode(activity,SaveOrderResult.SaveOrderResult);
                        }
                    }
                });
    }
    public interface CloseOrderCallBack{
        void onSuccess();
    }

    /**
     * The order to close is identified only by its order number, which is sent together with the
     * login key.
     */
    public static void CloseOrder(final Activity activity, final String orderNO, final CloseOrderCallBack callBack){
        String params = RequestUtil.CloseOrder(SpUtils.getString(activity,"login_key"),orderNO);
        OkGo.<CloseOrderResult>post("https://service.example/xrcl/Service/Services.svc/json/CloseOrder")
                .tag(activity)
                .upJson(params)
                .execute(new DialogCallBack<CloseOrderResult>(activity) {
                    @Override
                    public void onSuccess(CloseOrderResult CloseOrderResult, Call call, Response response) {
                        // A code of 1 means the order was closed, and the callback takes no data.
                        if (CloseOrderResult.CloseOrderResult == 1){
                            callBack.onSuccess();
                        }else if (CloseOrderResult.CloseOrderResult == -1){
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    OrderUtil.CloseOrder(activity,orderNO,callBack);
                                }
                            });
                        }else{
                            XRErrorCodeUtil.handleErrorCode(activity,CloseOrderResult.CloseOrderResult);
                        }
                    }
                });
    }


    public interface PayOrderCallBack{
        /**
         * newOrderNO comes from the result and is separate from anything held in PayOrderInfo, so
         * callers should use this value from here on.
         */
        void onSuccess(String newOrderNO);
    }

    public static void PayOrder(final Activity activity, final PayOrderInfo payOrderInfo, final PayOrderCallBack callBack){
        String params = RequestUtil.PayOrder(SpUtils.getString(activity,"login_key"),payOrderInfo);
        OkGo.<PayOrderResult>post("https://service.example/xrcl/Service/Services.svc/json/PayOrder")
                .tag(activity)
                .upJson(params)
                .execute(new DialogCallBack<PayOrderResult>(activity) {
                    @Override
                    public void onSuccess(PayOrderResult PayOrderResult, Call call, Response response) {
                        // The code checks mirror SaveOrder: 1 delivers newOrderNO, -1
                        // re-authenticates and pays again with the same PayOrderInfo, and any
                        // other code is handled by XRErrorCodeUtil.
                        if (PayOrderResult.PayOrderResult == 1){
                            callBack.onSuccess(PayOrderResult.newOrderNO);
                        }else if (PayOrderResult.PayOrderResult == -1){
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    OrderUtil.PayOrder(activity,payOrderInfo,callBack);
                                }
                            });
                        }else{
                            XRErrorCodeUtil.handleErrorCode(activity,PayOrderResult.PayOrderResult);
                        }
                    }
                });
    }


    /**
     * This interface has the same shape as GetMyOrderCallBack, but it carries BillOrder entries
     * with their total.
     */
    public interface GetBillOrderListCallBack{
        void onSuccess(ArrayList<BillOrder> billOrders,int total);
        void onAfter();
    }

    public static void GetBillOrderList(final Activity activity, final QueryInfo query, final GetBillOrderListCallBack callBack){
        String params = RequestUtil.GetBillOrderList(SpUtils.getString(activity,"login_key"),query);
        OkGo.<GetBillOrderListResult>post("https://service.example/xrcl/Service/Services.svc/json/GetBillOrderList")
                .tag(activity)
                .upJson(params)
                .execute(new JsonCallBack<GetBillOrderListResult>(activity) {
                    @Override
                    public void onSuccess(GetBillOrderListResult GetBillOrderListResult, Call call, Response response) {
                        if (GetBillOrderListResult.GetBillOrderListResult == 1){
                            // The billOrders list and total are passed on unchanged, and nothing
                            // here checks them for null or emptiness.
                            callBack.onSuccess(GetBillOrderListResult.billOrders,GetBillOrderListResult.total);
                        }else if (GetBillOrderListResult.GetBillOrderListResult == -1){
                            LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    // The retry reuses the same QueryInfo, so paging or filter
                                    // values in it are sent again as they are.
                                    OrderUtil.GetBillOrderList(activity,query,callBack);
                                }
                            });
                        }else{
                            XRErrorCodeUtil.handleErrorCode(activity,GetBillOrderListResult.GetBillOrderListResult);
                        }
                    }

                    @Override
                    public void onAfter(GetBillOrderListResult GetBillOrderListResult, Exception e) {
                        // As in GetMyOrder, the base onAfter runs before the caller's, and a -1
                        // response can make the caller's onAfter fire twice.
                        super.onAfter(GetBillOrderListResult, e);
                        callBack.onAfter();
                    }
                });
    }
}
