/*
 * Wraps the address endpoints (list, delete and save) as static calls. Each call reads the stored
 * login key, builds a JSON body with RequestUtil, and posts it with OkGo, tagged with the calling
 * activity. Every reply's status field is handled the same way: 1 passes the data to the caller's
 * callback, -1 runs LoginUtil.autoLogin and then repeats the whole call with the same arguments,
 * and any other value goes to XRErrorCodeUtil. Callers hear only about success, except on the list
 * call, which also reports when each request finishes.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.alrivel.xrcl.constants.AppConstants;
import com.alrivel.xrcl.constants.UrlConstant;
import com.alrivel.xrcl.net.result.DeleteAddressInfoResult;
import com.alrivel.xrcl.net.result.GetAddressListResult;
import com.alrivel.xrcl.net.result.SaveAddressInfoResult;
import com.alrivel.xrcl.net.result.XRErrorCodeUtil;
import com.alrivel.xrcl.utils.RequestUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.util.net.DialogCallBack;
import com.lanlevio.util.net.JsonCallBack;
import com.lanlevio.xrcl.entity.AddressInfo;
import com.lanlevio.xrcl.entity.QueryInfo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class AddressUtil {

    public static void GetAddressList(final Activity activity, final QueryInfo query, final GetAddressListCallBack callBack) {
        // The key is read again on every attempt, so a retry after autoLogin sends whatever key is
        // stored at that moment.
        String key=SpUtils.getString(activity, AppConstants.LOGIN_KEY);
        String json= RequestUtil.GetAddressList(key,query);

        // tag(activity) files the request under the activity, so OkGo can cancel it by that tag.
        OkGo.<GetAddressListResult>post(UrlConstant.HTTP_GET_ADDRESS_LIST).tag(activity).upJson(json).execute(new JsonCallBack<GetAddressListResult>(activity) {
            @Override
            public void onSuccess(GetAddressListResult result, Call call, Response response) {
                if(result.GetAddressListResult==1){
                    // total is passed on exactly as the server sent it; it is not derived from the
                    // list's size.
                    callBack.onSuccess(result.addressInfos,result.total);
                }else if(result.GetAddressListResult==-1){
                    // 登录失效，自动登录后重试
                    LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                        @Override
                        public void onSuccess() {
                            // The retry is a new request with its own callback object, so it
                            // builds its JSON body again from the same query.
                            GetAddressList(activity,query,callBack);
                        }
                    });
                }else{
                    XRErrorCodeUtil.handleErrorCode(activity,result.GetAddressListResult);
                }
            }
            @Override
            public void onAfter(GetAddressListResult result, Exception e) {
                super.onAfter(result, e);
                // Runs once per request, so a -1 reply followed by a retry makes callBack.onAfter
                // fire twice: once for the first request and once for the retry.
                callBack.onAfter();
            }
        });
    }
    public interface GetAddressListCallBack{
        void onSuccess(ArrayList<AddressInfo> list,int total);
        void onAfter();
    }
    /**
     * key names the address to delete; the session key is read separately as login_key.
     */
    public static void DeleteAddressInfo(final Activity activity, final String key, final DeleteAddressInfoCallBack callBack) {
        String login_key=SpUtils.getString(activity, AppConstants.LOGIN_KEY);
        String json= RequestUtil.DeleteAddressInfo(login_key,key);
        // Unlike the list call, this one uses DialogCallBack and passes on no onAfter, so the
        // caller learns nothing when the server returns an error code.
        OkGo.<DeleteAddressInfoResult>post(UrlConstant.HTTP_DELETE_ADDRESS_INFO).tag(activity).upJson(json).execute(new DialogCallBack<DeleteAddressInfoResult>(activity) {
            @Override
            public void onSuccess(DeleteAddressInfoResult result, Call call, Response response) {
                if(result.DeleteAddressInfoResult==1){
                    callBack.onSuccess();
                }else if(result.DeleteAddressInfoResult==-1){
                    LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                        @Override
                        public void onSuccess() {
                            DeleteAddressInfo(activity,key,callBack);
                        }
                    });
                }else{
                    XRErrorCodeUtil.handleErrorCode(activity,result.DeleteAddressInfoResult);
                }
            }
        });
    }
    public interface DeleteAddressInfoCallBack{
        void onSuccess();
    }


    /**
     * Handles status codes the same way as DeleteAddressInfo; on a retry, RequestUtil serializes
     * addressInfo again, so any change made to it in the meantime is sent.
     */
    public static void SaveAddressInfo(final Activity activity, final AddressInfo addressInfo, final SaveAddressInfoCallBack callBack) {
        String login_key=SpUtils.getString(activity, AppConstants.LOGIN_KEY);
        String json= RequestUtil.SaveAddressInfo(login_key,addressInfo);
        OkGo.<SaveAddressInfoResult>post(UrlConstant.HTTP_SAVE_ADDRESS_INFO).tag(activity).upJson(json).execute(new DialogCallBack<SaveAddressInfoResult>(activity) {
            @Override
            public void onSuccess(SaveAddressInfoResult result, Call call, Response response) {
                if(result.SaveAddressInfoResult==1){
                    callBack.onSuccess();
                }else if(result.SaveAddressInfoResult==-1){
                    LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                        @Override
                        public void onSuccess() {
                            SaveAddressInfo(activity,addressInfo,callBack);
                        }
                    });
                }else{
                    XRErrorCodeUtil.handleErrorCode(activity,result.SaveAddressInfoResult);
                }
            }
        });
    }
    public interface SaveAddressInfoCallBack{
        void onSuccess();
    }
}
