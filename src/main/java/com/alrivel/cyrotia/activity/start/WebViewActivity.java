/*
 * Hosts a WebView that loads a URL passed in the intent, shows a loading indicator while pages
 * load and puts each page's title in the toolbar. start() is the entry point: it rejects an empty
 * URL and otherwise launches the activity with the URL under the "String" extra, which initViews
 * reads after findViews has bound the WebView. The WebViewClient hands two payment-related URL
 * patterns to external apps through ACTION_VIEW and cancels any load that hits an SSL error. Back
 * steps through the WebView's history before it closes the screen.
 */
package com.alrivel.cyrotia.activity.start;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.util.DialogHelper;

public class WebViewActivity extends CommonBarActivity {
   /**
    * Pages bundled in the app's assets folder, opened through start().
    */
   public static final String URL_SERVICE_AGREEMENT = "file:///android_asset/ServiceAgreement.html";
   public static final String URL_PRIVACY_POLICY = "file:///android_asset/PrivacyPolicy.html";


   public static void start(String url) {
      // TextUtils.isEmpty covers null as well as "", so either one shows a message dialog and
      // launches nothing.
      if (TextUtils.isEmpty(url)) {
         DialogHelper.getMessageDialog("链接地址为空").show();
         return;
      }

      Bundle bundle = new Bundle();
      bundle.putString("String", url);
      ActivityUtils.startActivity(bundle, WebViewActivity.class);
   }

   private WebView mWebView;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // findViews must run first because initViews dereferences mWebView straight away.
      findViews();
      initViews();
   }

   private void initViews() {
      WebSettings webSettings = mWebView.getSettings();

      webSettings.setJavaScriptEnabled(true);

      webSettings.setDomStorageEnabled(true);
      // Stops an https page from loading http sub-resources.
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
      webSettings.setUseWideViewPort(true);
      webSettings.setLoadWithOverviewMode(true);
      webSettings.setAllowFileAccess(true);

      mWebView.setWebViewClient(new WebViewClient() {

         @Override
         public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading();
         }

         @Override
         public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
            String webTitle;
            webTitle = view.getTitle();
            // A page with no title leaves the toolbar title as it was.
            if (!TextUtils.isEmpty(webTitle)) {
               setToolBarTitle(webTitle);
            }
         }

         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d(url);
            try {
               // A URL with this scheme is opened in the external app. On success the activity
               // closes; on failure a dialog closes it once tapped. Returning true keeps the
               // WebView from loading the URL.
               if (url.startsWith("alipays://platformapi/startApp")) {
                  boolean start = ActivityUtils.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                  if (start) {
                     WebViewActivity.this.finish();
                  } else {
                     DialogHelper.getMessageDialog("启动支付宝失败", (dialog, which) -> {
                        WebViewActivity.this.finish();
                     }).show();
                  }
                  return true;
               }
            } catch (Exception e) {
               e.printStackTrace();
               DialogHelper.getMessageDialog("未安装支付宝，请使用其他方式支付", (dialog, which) -> {
                  WebViewActivity.this.finish();
               }).show();
            }
            // This page is also handed to an external viewer rather than loaded in the WebView.
            if (url.startsWith("https://mclient.alipay.com/h5Continue.htm?")) {
               ActivityUtils.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
               return true;
            }
            // All other URLs get the default handling, which returns false and lets the WebView
            // load them itself.
            return super.shouldOverrideUrlLoading(view, url);
         }

         @Override
         public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Forwards the request's URL as a string so that both overloads apply the same rules.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
         }

         @Override
         public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load of any page with a certificate error instead of
            // proceeding.
            handler.cancel();
         }
      });
      // Reads the URL that start() stored under the "String" key.
      mWebView.loadUrl(getIntent().getStringExtra("String"));
   }

   private void findViews() {
      mWebView = findViewById(R.id.webView);
   }


   @Override
   protected String getToolBarTitle() {
      return null;
   }

   @Override
   public void onBackPressed() {
      // The null check covers a back press before the view is bound.
      if (null != mWebView && mWebView.canGoBack()) {
         mWebView.goBack();
      } else {
         super.onBackPressed();
      }
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      if (null != mWebView) {
         // The WebView is destroyed after super.onDestroy; the null check covers the case where it
         // was never bound.
         mWebView.destroy();
      }
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_web_view;
   }
}
