/*
 * Fetches the current user's account from a remote JSON service and passes it to a caller's
 * callback. The request body is built from the stored login key and op. A result code of 1
 * delivers the account, -1 triggers an automatic login followed by a full repeat of the call, and
 * other codes go to the shared error handler.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.alrivel.xrcl.net.result.GetMyAccountResult;
import com.alrivel.xrcl.net.result.XRErrorCodeUtil;
import com.alrivel.xrcl.utils.RequestUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.util.net.DialogCallBack;
import com.lanlevio.xrcl.entity.AccountInfo;

import okhttp3.Call;
import okhttp3.Response;

public class XRAccountUtil {
    public static void get(Activity activity, int op, final GetAccountInfoCallBack callBack) {
        // The login key is read anew on each call, so a repeated call after auto-login builds a
        // new body.
        String json = RequestUtil.GetAccount(SpUtils.getString(activity, "login_key"), op);
        // Tagging with the activity lets OkGo cancel this request by that tag.
        PostRequest request = OkGo.post("https://service.example/xrcl/Service/Services.svc/json/GetMyAccount")
                .tag(activity)
                .upJson(json);

        request.execute(new DialogCallBack<GetMyAccountResult>(activity) {
            @Override
            public void onSuccess(GetMyAccountResult data, Call call, Response response) {
                if (data.GetMyAccountResult == 1) {
                    callBack.onSuccess(data.account);
                } else if (data.GetMyAccountResult == -1) {
                    // Session expired: log in again, then retry the request
                    LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
                        @Override
                        public void onSuccess() {
                            // This repeats the whole request with the same op and callback, so the
                            // caller is still answered only through a later code 1.
                            XRAccountUtil.get(activity, op, callBack);
                        }
                    });
                } else {
                    XRErrorCodeUtil.handleErrorCode(activity, data.GetMyAccountResult);
                }
            }
        });
    }

    /**
     * The interface has only a success path, so the caller hears nothing on failure.
     */
    public interface GetAccountInfoCallBack {
        void onSuccess(AccountInfo accountInfo);
    }
}
