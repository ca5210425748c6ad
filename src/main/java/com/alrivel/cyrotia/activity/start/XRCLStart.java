/*
 * Serves as the launch screen. It asks for consent, reads map settings from the server, runs the
 * update check and then routes to the guide, the login screen or a main screen. The consent dialog
 * appears only when ExplainManager reports that consent needs renewing. Accepting it initialises
 * the SDKs and records the new version, then continues the same way as the no-dialog path. The
 * calls run in a strict chain: initMap, then updata from the config request's onFinish, then
 * enterApp from the update callback. Every outcome of enterApp starts one activity and finishes
 * this one.
 */
package com.alrivel.cyrotia.activity.start;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.ServiceSettings;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.login.LoginActivity;
import com.alrivel.cyrotia.activity.main.MainActivity;
import com.alrivel.cyrotia.activity.main.NewMainActivity;
import com.alrivel.cyrotia.app.CommonActivity;
import com.alrivel.cyrotia.entity.LoginInfo;
import com.alrivel.cyrotia.entity.ParameterCofig;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.observer.BaseObserver;
import com.alrivel.cyrotia.util.ExplainManager;
import com.alrivel.cyrotia.util.HomeStyleUtils;
import com.alrivel.cyrotia.util.LoginManager;
import com.alrivel.cyrotia.util.UMInitHelper;
import com.alrivel.cyrotia.util.UpdateManager;
import com.alrivel.cyrotia.util.maputil.MapUtil;

public class XRCLStart extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When consent is current, initSDK is not called here and the flow goes straight to
        // initMap.
        if (!ExplainManager.INSTANCE.isExplainNeedUpdate()) {
            initMap();
        } else {
            showExplainDialog();
        }
    }

    private void showExplainDialog() {

        Dialog dialog = new Dialog(this);
        // Not cancelable, so back presses and outside taps do nothing and the user has to pick one
        // of the two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_explain);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // The SDKs get their privacy agreement and the consent version is saved before initMap
            // starts the network chain.
            initSDK();
            ExplainManager.INSTANCE.setNewVersion();
            dialog.dismiss();
            initMap();
        });

        dialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            // Declining closes the launch screen without initialising anything.
            finish();
        });
        TextView textViewExplain = dialog.findViewById(R.id.tv_content);
        // The consent text is built from plain pieces and two clickable pieces. Each clickable
        // piece gets a span over its full length, 0 to length, before it is appended, so the span
        // moves with it to the right offset in the combined text.
        final SpannableStringBuilder explain = new SpannableStringBuilder();
        explain.append("\t\t\t\t为切实保护示例出行用户的个人隐私，在使用服务之前，请您务必仔细阅读、充分理解");
        SpannableStringBuilder protocols = new SpannableStringBuilder("《服务协议》");
        protocols.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(WebViewActivity.URL_SERVICE_AGREEMENT);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in blue_normal and removes the default underline.
                ds.setColor(ContextCompat.getColor(mActivity, R.color.blue_normal));
                ds.setUnderlineText(false);
            }
        }, 0, protocols.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        explain.append(protocols);
        explain.append("与");
        SpannableStringBuilder policy = new SpannableStringBuilder("《隐私政策》");
        policy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(WebViewActivity.URL_PRIVACY_POLICY);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mActivity, R.color.blue_normal));
                ds.setUnderlineText(false);
            }
        }, 0, policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        explain.append(policy);
        explain.append("各条款。我们将严格按照您同意的各项条款，使用您的个人信息，以便为您提供更好的服务。");
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        textViewExplain.setMovementMethod(LinkMovementMethod.getInstance());
        textViewExplain.setText(explain);
        dialog.show();
    }

    private void initMap() {
        HttpUtils.getParamConfig(this, new HttpResultCallback<ParameterCofig>() {
            @Override
            public void onSuccess(ParameterCofig parameterCofig) {
                // A MapType of 0 is stored as GAO_DE. Any other value is stored unchanged.
                int maptype = parameterCofig.MapType == 0 ? MapUtil.GAO_DE : parameterCofig.MapType;
                MapUtil.putMapShowType(maptype);
                MapUtil.putMapKey(parameterCofig.MapKey);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The chain continues from onFinish and not from onSuccess, so moving on does not
                // wait for map values to be stored.
                updata();
            }
        });


    }

    private void initSDK() {
        //初始化sdk
        UMInitHelper.init(this);
        // Each map SDK is told that the privacy text was shown and agreed to. SDKInitializer gets
        // its agreement flag before initialize is called.
        com.amap.api.maps.MapsInitializer.updatePrivacyShow(mActivity, true, true);
        com.amap.api.maps.MapsInitializer.updatePrivacyAgree(mActivity, true);
        ServiceSettings.updatePrivacyShow(mActivity, true, true);
        ServiceSettings.updatePrivacyAgree(mActivity, true);
        AMapLocationClient.updatePrivacyShow(mActivity, true, true);
        AMapLocationClient.updatePrivacyAgree(mActivity, true);
        SDKInitializer.setAgreePrivacy(getApplication(), true);
        SDKInitializer.initialize(getApplication());
        SDKInitializer.setCoordType(CoordType.GCJ02);
    }

    private void enterApp() {

        final String loginName = LoginManager.INSTANCE.getLoginName();
        final String password = LoginManager.INSTANCE.getPassword();
        final String loginKey = LoginManager.INSTANCE.getLoginKey();

        // The same comparison drives the update flag and the guide branch. For example, a stored
        // 67 sets the flag, writes 68 and opens GuideActivity; the next launch reads 68 and skips
        // the guide.
        HomeStyleUtils.setIsUpdate(SPUtils.getInstance().getInt("current_version_code") < 68);
        if (SPUtils.getInstance().getInt("current_version_code") < 68) {
            SPUtils.getInstance().put("current_version_code", 68);
            ActivityUtils.startActivity(GuideActivity.class);
            finish();
        } else {
            // Auto-login runs only when the key, name and password are all non-empty. If any one
            // is missing, the user goes to LoginActivity.
            if (!TextUtils.isEmpty(loginKey) && !TextUtils.isEmpty(loginName) && !TextUtils.isEmpty(password)) {
                // Saved names that RegexUtils.isZh accepts are not auto-logged in; they get a
                // toast and the login screen.
                if (RegexUtils.isZh(loginName)) {
                    //已取消车牌号登录
                    ToastUtils.showShort("示例出行已取消车牌登录，请使用手机账号密码登录！");
                    ActivityUtils.startActivity(LoginActivity.class);
                    finish();
                } else {
                    //登录
                    NewHttpUtils.INSTANCE.autoLogin().to(RxLife.toMain(this)).subscribe(new BaseObserver<LoginInfo>() {
                        @Override
                        public void onNext(LoginInfo loginInfo) {

                            // HomeStyleUtils.isSpecial picks which of the two main screens opens.
                            if (HomeStyleUtils.isSpecial()) {
                                ActivityUtils.startActivity(NewMainActivity.class);
                            } else {
                                ActivityUtils.startActivity(MainActivity.class);
                            }
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any auto-login error falls back to the manual login screen.
                            super.onError(e);
                            ActivityUtils.startActivity(LoginActivity.class);
                            finish();
                        }
                    });
                }

            } else {
                ActivityUtils.startActivity(LoginActivity.class);
                finish();
            }
        }
    }

    private void updata() {
        // enterApp runs only when UpdateManager invokes this callback. Returning null satisfies
        // the callback's return type.
        UpdateManager.INSTANCE.update(this, () -> {
            enterApp();
            return null;
        });
    }

}
