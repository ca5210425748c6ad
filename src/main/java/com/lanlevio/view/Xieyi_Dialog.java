package com.lanlevio.view;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import com.alrivel.cyrotia.activity.start.WebViewActivity;

/** The service agreement (协议) shown over the register screen: the agreement page the app bundles. */
public class Xieyi_Dialog extends Dialog {

	public Xieyi_Dialog(Context context) {
		super(context);
		setTitle("服务协议");
		WebView web = new WebView(context);
		web.loadUrl(WebViewActivity.URL_SERVICE_AGREEMENT);
		setContentView(web);
	}
}
