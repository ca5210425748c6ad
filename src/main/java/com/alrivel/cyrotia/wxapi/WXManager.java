package com.alrivel.cyrotia.wxapi;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat login. onLoginWithWX asks WeChat for authorisation; WeChat answers through
 * WXEntryActivity, which hands the answer to the listener set last. Without WeChat installed
 * nothing is sent and a toast says so.
 */
public class WXManager {
    /**
     * The same app id the share dialog registers.
     */
    static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Static because the answer arrives in WXEntryActivity, not in the screen that asked.
     */
    private static StateListener<String> sListener;

    private final IWXAPI mApi;

    public WXManager(Activity activity) {
        mApi = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        mApi.registerApp(APP_ID);
    }

    public void setListener(StateListener<String> listener) {
        sListener = listener;
    }

    public void onLoginWithWX() {
        if (!mApi.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端");
            return;
        }
        if (sListener != null) {
            sListener.onStart();
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login" + System.currentTimeMillis();
        mApi.sendReq(req);
    }

    /**
     * Only a granted authorisation reaches the listener, with WeChat's code. A refusal or cancel
     * ends here; the login screen hides its loading when it comes back to the front.
     */
    static void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && sListener != null) {
            sListener.onComplete(((SendAuth.Resp) resp).code);
        }
    }
}
