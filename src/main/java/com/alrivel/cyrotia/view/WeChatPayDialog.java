package com.alrivel.cyrotia.view;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrivel.cyrotia.event.OrderPayStartWeChatOrAliPayEvent;
import com.alrivel.cyrotia.util.DialogHelper;
import com.blankj.utilcode.util.ActivityUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

/**
 * WeChat H5 payment: loads the pay page (mweb_url) with the notify address's origin as Referer, as
 * WeChat asks, and hands the page's weixin:// link to WeChat. The payment screens hear of the
 * hand-off through OrderPayStartWeChatOrAliPayEvent; without WeChat a dialog says so and nothing is
 * posted.
 */
public class WeChatPayDialog extends Dialog {

    private final WebView mWebView;

    public WeChatPayDialog(Context context) {
        super(context);
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith("weixin://")) {
                    return false;
                }
                boolean started;
                try {
                    started = ActivityUtils.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    started = false;
                }
                if (started) {
                    EventBus.getDefault().post(new OrderPayStartWeChatOrAliPayEvent());
                } else {
                    DialogHelper.showMessageDialog("未安装微信，请使用其他方式支付");
                }
                dismiss();
                return true;
            }
        });
        setContentView(mWebView);
    }

    /**
     * @param url       the pay page from the pay center
     * @param notifyUrl its notify address; its origin (scheme, host and port) goes out as Referer
     */
    public WeChatPayDialog setUrl(String url, String notifyUrl) {
        Uri notify = Uri.parse(notifyUrl == null ? "" : notifyUrl);
        mWebView.loadUrl(url, Collections.singletonMap("Referer", notify.getScheme() + "://" + notify.getAuthority()));
        return this;
    }

    public WeChatPayDialog setOrderNo(String orderNo) {
        setTitle("微信支付 订单:" + orderNo);
        return this;
    }
}
