/*
 * Hosts an H5 service page in a WebView and bridges it to native features. initData builds the
 * page URL from the login record, device details and the optional car and target-page extras, then
 * loads it; it stops without loading when there is no login key. The WebViewClient intercepts URLs
 * containing "tel:", "location:" or "image:". These show a dial prompt, fetch the location once
 * permission is granted, or pick and crop an image. Results go back by calling the page's
 * handleLocation or handleImage with a JSON argument, and the page can call Android.closeWebView
 * to finish the screen.
 */
package com.alrivel.cyrotia.activity.myinfo.service;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.constants.UrlConstant;
import com.alrivel.cyrotia.entity.DataRegister;
import com.alrivel.cyrotia.entity.OCRRecognition;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.NewLoginInfo;
import com.alrivel.cyrotia.util.BitmapUtil;
import com.alrivel.cyrotia.util.DataRegisterUtils;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.GlideEngine;
import com.alrivel.cyrotia.util.ImageCropEngine;
import com.alrivel.cyrotia.util.LoginManager;
import com.alrivel.cyrotia.util.LubanCompressEngine;
import com.alrivel.cyrotia.util.MeOnMediaEditIntercept;
import com.alrivel.cyrotia.util.MeSandboxFileEngine;
import com.alrivel.cyrotia.util.PictureSelectorUtils;
import com.alrivel.cyrotia.util.SystemPermissionManager;
import com.alrivel.cyrotia.util.SystemPermissionManagerKt;
import com.alrivel.cyrotia.util.UCropOptions;
import com.alrivel.cyrotia.util.maputil.location.LocationUtil;
import com.umeng.message.PushAgent;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;

public class MyServiceWebActivity extends CommonBarActivity {

    private WebView mWebView;
    private NewCarInfo mCarInfo;
    /**
     * Target-page code from the "String" extra, appended to the URL as toAppPage.
     */
    private String toPageCode;
    public int queryPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_service_web;
    }
    @Override
    protected String getToolBarTitle() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initViews();

        // Runs last, so loadUrl happens only after initViews has enabled JavaScript and installed
        // the bridge and the client.
        initData();
    }

    private void initData(){
      // Null when no car is passed; the car part of the URL is then left out.
      mCarInfo = (NewCarInfo) getIntent().getParcelableExtra("Object");
      toPageCode = getIntent().getStringExtra("String");

      DataRegister dataRegister = DataRegisterUtils.get();
      String name = "";
      // Name and Mobile are dereferenced directly, so both must be non-null strings.
      if(!dataRegister.Name.isEmpty()){
          name = dataRegister.Name;
      } else if (!dataRegister.Mobile.isEmpty()){
          name = dataRegister.Mobile;
      }
      String mobile = "";
      if (!dataRegister.Mobile.isEmpty()) {mobile = dataRegister.Mobile;}

        // 加载web and URL
        String URL = UrlConstant.HTTP_SERVICE_WEB;

        // Without a login key the method returns before loadUrl, so the WebView stays blank.
        if(LoginManager.INSTANCE.getLoginKey().isEmpty()){
            return;
        }
        NewLoginInfo loginInfo = LoginManager.INSTANCE.getUserInfo();
        // Each parameter ends with "&" so the next key can follow; timeStap comes last without
        // one, so every later segment starts with "&".
        URL = URL + "loginName=" + LoginManager.INSTANCE.getLoginName() + "&";
        URL = URL + "password=" + loginInfo.getPassword() + "&";
        URL = URL + "deviceId=" + PushAgent.getInstance(Utils.getApp()).getRegistrationId() + "&";
        URL = URL + "deviceModel=" + Build.MODEL + "&";
        URL = URL + "appVersion=3.7.8&";
        URL = URL + "osVersion=" + Build.VERSION.RELEASE + "&";
        URL = URL + "ipAddress=" + NetworkUtils.getIPAddress(true) + "&";
        URL = URL + "source=androidApp&appType=XRCL&";
        URL = URL + "timeStap=" + System.currentTimeMillis() ;

        if(mCarInfo != null){
            // Empty brand or guid values are replaced by the literal words "carBrand" and "sguid".
            // Example tail with a car and page code P1:
            // "...timeStap=123&pageRoute=BX&carBrand=X&sguid=Y&toAppPage=P1".
            URL = URL + "&pageRoute=" + "BX&";

            String  carBrand= "carBrand";
            if(!mCarInfo.getCarBrand().isEmpty()) {carBrand =mCarInfo.getCarBrand();}

            String sguid= "sguid";
            if(!mCarInfo.getGuid().isEmpty()) {sguid =mCarInfo.getGuid();};

            URL = URL +  "carBrand=" + carBrand + "&";
            URL = URL +  "sguid=" + sguid;
        }


        // toPageCode must be non-null; a missing "String" extra makes isEmpty throw
        // NullPointerException.
        if(!toPageCode.isEmpty()) {URL = URL +  "&toAppPage=" + toPageCode;};

        mWebView.loadUrl(URL);


    }

    private void initViews() {
        // 配置WebView
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for both the "Android" bridge and the evaluateJavascript calls
        // that pass results back.
        webSettings.setJavaScriptEnabled(true);
        // 启用JavaScript
        webSettings.setDomStorageEnabled(true);// 启用DOM存储
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);// 允许HTTPS网页加载HTTP资源
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        // The page sees this object as window.Android, and only methods marked
        // @JavascriptInterface, here closeWebView, can be called.
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(), "Android"); // 添加JavaScript接口
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // substring(4) drops the first four characters, so the number comes out right only
                // when the URL starts with "tel:", e.g. "tel:123" gives "123". Returning true
                // stops the WebView from navigating to the URL.
                if(url.contains("tel:")){
                    String callNo = url.substring(4);
                    DialogHelper.showMessageDialog("是否拨打电话"+callNo+"?", (dialog, which) -> {
                        ActivityUtils.startActivity(IntentUtils.getDialIntent(callNo));
                    });
                    return true;
                }
                if(url.contains("location:")){
                    //定位
                    checkLocationPermission();
                    return true;
                }
                if(url.contains("image:")){
                    //选择拍摄图片
                    selectorPicture();
                    return true;
                }
                // Any other URL returns false and loads normally in the WebView.
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                }
        });

    }

    //检查定位禁限
    private void checkLocationPermission() {
        // initLocation runs from the callback passed here; the Kotlin callback type needs a return
        // value from Java, hence null.
        SystemPermissionManager.INSTANCE.checkLocationPermission(this, false, () -> {
            initLocation();
            return null;
        });
    }

    private LocationUtil.MyLat myLocation;
    private void initLocation() {

        new LocationUtil(this).getLocation(location -> {
            // Keeps the latest fix so setLocation can serialize it.
            this.myLocation = location;

            setLocation();
        });
    }

    public void setLocation(){
        // With no fix yet nothing is sent to the page.
        if(myLocation == null){
            return;
        }
        Gson gson = new Gson();
        String jsonString = gson.toJson(myLocation);
        // The Gson JSON is placed directly as the call's argument, giving handleLocation({...});
        // the script's return value is ignored.
        mWebView.evaluateJavascript("javascript:handleLocation(" + jsonString + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    private void selectorPhoto(){
    }


    private void selectorPicture(){

        // Crops to a 4:3 ratio with a result of at most 800 by 480 pixels.
        UCrop.Options uCropOptions = UCropOptions.build()
                        .withAspectRatio(4, 3)
                        .withMaxResultSize(800, 480)
                        .builder();

        // The gallery model is passed through setPermissions before forResult is called on what it
        // returns.
        PictureSelectionModel pictureSelector =  SystemPermissionManagerKt.setPermissions(PictureSelector.create(mActivity)
                .openGallery(SelectMimeType.ofImage())//全部.ofAll()照片.ofImage()视频.ofVideo()音频.ofAudio()
                .setImageEngine(GlideEngine.createGlideEngine())//设置图片加载引擎
                .setCompressEngine(new LubanCompressEngine())//设置压缩方法
                .setCropEngine(ImageCropEngine.build().setOptions(uCropOptions))//设置剪切
                .setSelectionMode(SelectModeConfig.SINGLE)//设置单个“SINGLE”还是多个“MULTIPLE”
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .setEditMediaInterceptListener(MeOnMediaEditIntercept.build().setOptions(uCropOptions))
        );
        pictureSelector.forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        //选择图片成功回调处理相关逻辑
                        String path =  PictureSelectorUtils.getPath(result.get(0));
                        // The chosen image path is converted to Base64 text before it goes to the
                        // page.
                        String base64 = BitmapUtil.bitmapToBase64( path);
                        sendPictureStr(base64);
                    }

                    @Override
                    public void onCancel() {
                    }
                });

    }

    private void sendPictureStr(String img){
        OCRRecognition ocrRecognition = new OCRRecognition();
        // The Base64 image is wrapped in an OCRRecognition, serialized by Gson and passed as the
        // argument to handleImage.
        ocrRecognition.ImageData = img;
        Gson gson = new Gson();
        String jsonString = gson.toJson(ocrRecognition);
        Log.d("d", "H5===jsonString========" + jsonString);
        String order = "javascript:handleImage(" + jsonString + ")";
        mWebView.evaluateJavascript(order, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }


    private void findViews() {
        mWebView = findViewById(R.id.webView);
    }

    @Override
    public void onBackPressed() {
        // 如果WebView可以返回上一页，则返回上一页
        if (mWebView != null && mWebView.canGoBack()) {
            // Back first walks the WebView's own history; the screen closes only when there is no
            // earlier page.
            mWebView.goBack();
        } else {
            // 否则，执行默认的返回操作
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Destroying the WebView releases its resources once the activity is gone.
            mWebView.destroy();
        }
    }

    public class MyJavaScriptInterface {

        @JavascriptInterface
        public void closeWebView() {
            // Lets the H5 page close this screen through the "Android" bridge.
            finish();
        }
    }

}
