/*
 * Posts a password reset request built from the account, the IdentifyingCode value and the new
 * password, and calls CallBack.onSuccess only when the service returns 1.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.alrivel.xrcl.net.result.RestPasswordResult;
import com.alrivel.xrcl.net.result.XRErrorCodeUtil;
import com.alrivel.xrcl.utils.RequestUtil;
import com.lanlevio.util.net.DialogCallBack;

import okhttp3.Call;
import okhttp3.Response;

public class ResetPasswordUtil {

    public interface CallBack{
        void onSuccess();
    }

    /**
     * 重置密码
     */
    public static void ResetPwd(final Activity activity,final String account,final String IdentifyingCode,final String new_pwd,final CallBack callBack){
        // No login key is sent and there is no -1 auto-login branch, so every code except 1 goes
        // to XRErrorCodeUtil and the caller's onSuccess is not called.
        OkGo.<RestPasswordResult>post("https://service.example/xrcl/Service/Services.svc/json/RestPassword")
                .tag(activity)
                .upJson(RequestUtil.ResetPwd(account,IdentifyingCode,new_pwd))
                .execute(new DialogCallBack<RestPasswordResult>(activity) {
                    @Override
                    public void onSuccess(RestPasswordResult restPasswordResult, Call call, Response response) {
                        if (restPasswordResult.RestPasswordResult == 1){
                            callBack.onSuccess();
                        }else{
                            XRErrorCodeUtil.handleErrorCode(activity,restPasswordResult.RestPasswordResult);
                        }
                    }
                });
    }

}
