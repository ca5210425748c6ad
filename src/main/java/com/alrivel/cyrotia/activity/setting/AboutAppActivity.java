package com.alrivel.cyrotia.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.start.GuideActivity;
import com.alrivel.cyrotia.activity.start.WebViewActivity;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.constants.UrlConstant;
import com.alrivel.cyrotia.util.UpdateManager;

import java.util.Calendar;
import java.util.Locale;

public class AboutAppActivity extends CommonBarActivity {

    private TextView tv_version_code;
    private View view_check_update;
    private View view_guide;
    private TextView view_help;
    private View view_explain;
    private View view_privacy;
    private TextView tv_copyright;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initViews();
        bindListener();

        // The click is simulated after bindListener has attached the handler. Calling it earlier
        // would trigger nothing.
        view_check_update.performClick();
    }

    @Override
    protected String getToolBarTitle() {
        return "关于";
    }

    private void bindListener() {
        view_check_update.setOnClickListener(v -> {
            // The completion callback returns null, so nothing is done after the update check.
            UpdateManager.INSTANCE.update(this, () ->  null);
        });
        //用户指南
        view_guide.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Sets the "Boolean" extra to true, which GuideActivity receives in the bundle.
            bundle.putBoolean("Boolean", true);
            ActivityUtils.startActivity(bundle, GuideActivity.class);
        });
        //常见问题
        view_help.setOnClickListener(v -> WebViewActivity.start(UrlConstant.HTTP_HELP));
        //服务协议
        view_explain.setOnClickListener(v -> WebViewActivity.start("file:///android_asset/ServiceAgreement.html"));
        //隐私政策
        view_privacy.setOnClickListener(v -> WebViewActivity.start("file:///android_asset/PrivacyPolicy.html"));
        //官方网站
        findViewById(R.id.view_website).setOnClickListener(v -> {
            // ACTION_VIEW hands the page to whatever app handles web links, not the in-app web
            // view.
            Uri content_url = Uri.parse("http://www.vendor.example/web/appDown.html?time=1636351719000");
            ActivityUtils.startActivity(new Intent(Intent.ACTION_VIEW, content_url));
        });
    }


    private void initViews() {
        tv_version_code.setText(String.format(Locale.CHINA, "版本信息：%s  %d",
                "3.7.8", 68));
        // The year comes from the device clock each time the screen is built.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        tv_copyright.setText(String.format(Locale.CHINA, "Copyright © %d 示例集团 版权所有", year));
    }

    private void findViews() {
        tv_version_code = findViewById(R.id.tv_version_code);
        view_check_update = findViewById(R.id.view_check_update);
        view_guide = findViewById(R.id.view_guide);
        view_help = findViewById(R.id.view_help);
        view_explain = findViewById(R.id.view_explain);
        view_privacy = findViewById(R.id.view_privacy);
        tv_copyright = findViewById(R.id.tv_copyright);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_app;
    }
}
