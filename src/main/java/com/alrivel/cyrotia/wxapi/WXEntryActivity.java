/*
 * Each launch, onCreate for a new instance or onNewIntent for a reused one, hands the intent to
 * the SDK, which calls onReq or onResp. Both callbacks finish the activity, and an intent the SDK
 * cannot handle finishes it at once.
 */
package com.alrivel.cyrotia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat calls back <package>.wxapi.WXEntryActivity, so keep this name and package. It passes
 * the answer to WXManager and closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The last argument of createWXAPI turns off the signature check.
        mApi = WXAPIFactory.createWXAPI(this, WXManager.APP_ID, false);
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so getIntent returns this newest intent later.
        setIntent(intent);
        if (!mApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // WXManager keeps only a granted login answer.
        WXManager.onResp(resp);
        finish();
    }
}
