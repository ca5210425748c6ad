/*
 * Settings menu where each row opens another screen: system settings, message settings, the
 * offline map, the bundled agreement and privacy pages, feedback, and about. The offline map row
 * is shown for only one map type, and its screen opens from the callback given to the write
 * permission check. Logging out asks for confirmation, calls HttpUtils.logout and restarts at the
 * login screen in a fresh task.
 */
package com.alrivel.cyrotia.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.offlinemap.OfflineMapActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.login.LoginActivity;
import com.alrivel.cyrotia.activity.start.WebViewActivity;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.SystemPermissionManager;
import com.alrivel.cyrotia.util.maputil.MapUtil;

/**
 * 设置主页
 */
public class SettingsMainActivity extends CommonBarActivity {
    private View view_system_settings;
    private View view_message_settings;
    private View view_offline_map;
    private View view_explain;
    private View view_privacy;
    private View view_logout;
    private View view_opinion;
    private View view_about;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before bindListener attaches listeners to them.
        findViews();
        bindListener();
    }

    private void bindListener() {
        view_system_settings.setOnClickListener(v -> {
            ActivityUtils.startActivity(SystemSettingActivity.class);
        });

        view_message_settings.setOnClickListener(v -> {
            ActivityUtils.startActivity(MessageSettingsActivity.class);
        });

        view_offline_map.setOnClickListener(v -> {
            // The map screen opens only when the permission check runs this callback; the lambda
            // returns null as its required result.
            SystemPermissionManager.INSTANCE.checkWritePermission(mActivity, true, () -> {
                ActivityUtils.startActivity(OfflineMapActivity.class);
                return null;
            });
        });

        view_explain.setOnClickListener(v -> {
            // Both pages load from the app's assets through the WebView screen.
            WebViewActivity.start("file:///android_asset/ServiceAgreement.html");
        });

        view_privacy.setOnClickListener(v -> {
            WebViewActivity.start("file:///android_asset/PrivacyPolicy.html");
        });

        view_opinion.setOnClickListener(v -> {
            ActivityUtils.startActivity(OpinionActivity.class);
        });

        view_about.setOnClickListener(v -> {
            ActivityUtils.startActivity(AboutAppActivity.class);
        });

        view_logout.setOnClickListener(v -> {
            DialogHelper.showMessageDialog("退出登录后将清除本地保存的密码！", (di, which) -> {
                HttpUtils.logout(this.mActivity);
                Intent intent = new Intent(mActivity, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes the existing task's activities, so back from
                // the login screen cannot return to these settings.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            });
        });
    }

    private void findViews() {
        view_system_settings = findViewById(R.id.view_system_settings);
        view_message_settings = findViewById(R.id.view_message_settings);
        view_offline_map = findViewById(R.id.view_offline_map);
        view_explain = findViewById(R.id.view_explain);
        view_privacy = findViewById(R.id.view_privacy);
        view_opinion = findViewById(R.id.view_opinion);
        view_about = findViewById(R.id.view_about);
        view_logout = findViewById(R.id.view_logout);

        // The offline map row is shown only when the map type is GAO_DE.
        view_offline_map.setVisibility(MapUtil.getMapShowType() == MapUtil.GAO_DE ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getToolBarTitle() {
        return "设置";
    }
}
