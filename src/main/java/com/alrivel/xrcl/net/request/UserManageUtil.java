/*
 * Sends the person-account requests (fetching the list, handling one account, reading its
 * permissions) as JSON POSTs and reports each outcome through a small callback interface. Each
 * method reads the stored login key, builds the body with RequestUtil, and posts it tagged with
 * the activity. In onSuccess it branches on the response's int code. A code of 1 hands data to the
 * caller. A code of -1 runs LoginUtil.autoLogin and, when that succeeds, calls the same method
 * again with the same arguments. Any other value goes to the caller's onOther.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.alrivel.xrcl.net.result.DealPersonResult;
import com.alrivel.xrcl.net.result.GetPersonListResult;
import com.alrivel.xrcl.net.result.GetPersonPermitResult;
import com.alrivel.xrcl.utils.RequestUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.util.net.DialogCallBack;
import com.lanlevio.xrcl.entity.PersonManage;
import com.lanlevio.xrcl.entity.QueryInfo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class UserManageUtil {
    /**
     * 获取账号列表
     */
    public static void GetPersonList(final Activity activity, final QueryInfo query, final GetPersonListCallBack callBack){
        // The key is read on every call, retries after auto-login included, so a retried request
        // sends whatever key is stored at that moment.
        String loginKey = SpUtils.getString(activity, "login_key");
        String json = RequestUtil.GetMessageList(loginKey, query);
        // Tagging the request with the activity lets OkGo cancel requests by that tag.
        PostRequest postRequest=OkGo.post("https://chelian.example/xrcl/Service/Services.svc/json/GetPersonList").tag(activity);
        postRequest.upJson(json).execute(new DialogCallBack<GetPersonListResult>(activity) {
            @Override
            public void onAfter(GetPersonListResult getPersonListResult, Exception e) {
                // The base callback's onAfter runs before the caller's onAfter. The caller's
                // onAfter fires once per request sent, so a -1 followed by a retry gives the
                // caller two onAfter calls, the first arriving before the retried result.
                super.onAfter(getPersonListResult, e);
                callBack.onAfter();
            }

            @Override
            public void onSuccess(GetPersonListResult getPersonListResult, Call call, Response response) {
                if (getPersonListResult.getGetPersonListResult() == 1){
                    // total is a separate field from the response and is passed on unchanged; it
                    // is not computed from the list.
                    callBack.onSuccess(getPersonListResult.getPersons(),getPersonListResult.getTotal());
                }else {
                    // -1: 登录失效，自动登录后重试
                    if (getPersonListResult.getGetPersonListResult() == -1){
                        LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                            @Override
                            public void onSuccess() {
                                // There is no retry limit: each -1 followed by a successful
                                // auto-login sends another request. If auto-login does not
                                // succeed, neither onSuccess nor onOther is called from this code.
                                GetPersonList(activity,query,callBack);
                            }
                        });
                    }else {
                        // Any code other than 1 or -1, for example 0, ends here, and the caller
                        // gets no detail about it.
                        callBack.onOther();
                    }
                }
            }
        });
    }


    /**
     * 处理人员管理账号
     */
    public static void DealPerson(final Activity activity, final QueryInfo query, final PersonManage person, final DealPersonCallBack callBack){
        String loginKey = SpUtils.getString(activity, "login_key");
        // The person being handled travels in the same body as the query.
        String json = RequestUtil.DealPerson(loginKey, query, person);
        PostRequest postRequest=OkGo.post("https://chelian.example/xrcl/Service/Services.svc/json/DealPerson").tag(activity);
        postRequest.upJson(json).execute(new DialogCallBack<DealPersonResult>(activity) {
            @Override
            public void onAfter(DealPersonResult dealPersonResult, Exception e) {
                super.onAfter(dealPersonResult, e);
                callBack.onAfter();
            }

            @Override
            public void onSuccess(DealPersonResult dealPersonResult, Call call, Response response) {
                if (dealPersonResult.getDealPersonResult() == 1){
                    callBack.onSuccess();
                }else {
                    if (dealPersonResult.getDealPersonResult() == -1){
                        LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                            @Override
                            public void onSuccess() {
                                DealPerson(activity,query,person,callBack);
                            }
                        });
                    }else {
                        // Unlike the list request, a failure here passes the server's errorMsg to
                        // the caller.
                        callBack.onOther(dealPersonResult.getErrorMsg());
                    }
                }
            }
        });
    }


    /**
     * 获取账号权限
     */
    public static void GetPersonPermit(final Activity activity, final QueryInfo query, final GetPersonPermitCallBack callBack){
        String loginKey = SpUtils.getString(activity, "login_key");
        // The body is built by the same RequestUtil.GetMessageList call that the person list uses.
        String json = RequestUtil.GetMessageList(loginKey, query);
        PostRequest postRequest=OkGo.post("https://chelian.example/xrcl/Service/Services.svc/json/GetPersonPermit").tag(activity);
        // Neither this callback nor GetPersonPermitCallBack has an onAfter, so callers get no
        // completion notice for this request.
        postRequest.upJson(json).execute(new DialogCallBack<GetPersonPermitResult>(activity) {
            @Override
            public void onSuccess(GetPersonPermitResult getPersonPermitResult, Call call, Response response) {
                if (getPersonPermitResult.getGetPersonPermitResult() == 1){
                    callBack.onSuccess(getPersonPermitResult.getPerson());
                }else {
                    if (getPersonPermitResult.getGetPersonPermitResult() == -1){
                        LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                            @Override
                            public void onSuccess() {
                                GetPersonPermit(activity,query,callBack);
                            }
                        });
                    }else {
                        // The raw code is passed on, so a 0 reaches onOther as 0; 1 and -1 never
                        // reach it.
                        callBack.onOther(getPersonPermitResult.getGetPersonPermitResult());
                    }
                }
            }
        });
    }


    /**
     * 处理账号回调接口
     */
    public interface DealPersonCallBack{
        /**
         * Called only when the result code is 1.
         */
        void onSuccess();

        void onOther(String msg);

        /**
         * Called once for every request sent, retries included.
         */
        void onAfter();
    }


    /**
     * 获取权限回调
     */
    public interface GetPersonPermitCallBack{
        void onSuccess(PersonManage person);

        /**
         * Receives the result code, which is never 1 or -1.
         */
        void onOther(int dealAlarmUserResult);
    }


    /**
     * 获取账号列表回调接口
     */
    public interface GetPersonListCallBack{
        void onSuccess(ArrayList<PersonManage> persons, int total);

        void onOther();

        void onAfter();
    }
}
