/*
 * Startup screen that decides whether to offer an app update, then routes to the guide, an
 * automatic login or the login screen. onCreate checks when the user last chose to skip update
 * prompts. update asks for a download URL and shows the dialog, and each dialog choice and a
 * failed request end in LoadMain. Login finishes the screen on success or error.
 */
package com.lanlevio.xrcl.start;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import apl.compact.app.CommonActivity;
import apl.compact.util.DataCleanManager;
import apl.compact.util.Uitl;

import com.alrivel.xrcl.net.request.GetUpdateUrlUtil;
import com.alrivel.xrcl.net.request.LoginUtil;
import com.alrivel.xrcl.service.DownloadService;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.busdriverlogin.LoginActivity;
import com.lanlevio.xrcl.cyrotia.entity.CyroTiaLoginResult;

import java.util.Calendar;
import java.util.Map;

public class XRCLStart extends CommonActivity {

    private int VERSION_CODE, SPF_VERSION_CODE;
    private String lastLoginName, lastLoginPwd;
    private int lastLoginType;
    private long timeInMillis;

    Map<String, String> resultunifiedorder;
    String nostr, trade_amount, trade_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captured once so that the dialog can store this same moment as the skip time.
        timeInMillis = Calendar.getInstance().getTimeInMillis();
        String lastCheckTime = SpUtils.getString(this, "Last_Check_Update_Time");
        if (TextUtils.isEmpty(lastCheckTime)) {
            update();
        } else {
            long lastCheckMillis = Long.parseLong(SpUtils.getString(this, "Last_Check_Update_Time"));
            // The limit is 7 days in milliseconds, 604,800,000, which fits in an int. The stored
            // time is written only when the user ticks the skip option, so without it the update
            // request runs on every start.
            if (timeInMillis - lastCheckMillis > (1000 * 60 * 60 * 24 * 7)) {
                update();
            } else {
                // With no update check, the next screen opens after a fixed one-second delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadMain();
                    }
                }, 1000);
            }
        }
    }

    private void update() {
        GetUpdateUrlUtil.GetUpdateUrl(aty, new GetUpdateUrlUtil.GetUpdateUrlCallBack() {
            @Override
            public void onSuccess(String url) {
                showDialog(url);
            }

            @Override
            public void onFailed() {
                LoadMain();
            }
        });
    }

    private void LoadMain() {
        // 版本判断
        SPF_VERSION_CODE = SpUtils.getInt(aty, "current_version_code", 1);
        VERSION_CODE = Uitl.getVersionCode(aty);
        lastLoginName = SpUtils.getString(aty, "username");
        lastLoginPwd = SpUtils.getString(aty, "password");
        lastLoginType = SpUtils.getInt(aty, "login_type", 1);

        if (SPF_VERSION_CODE < 18) {
            DataCleanManager.cleanDatabases(aty);
        }
        // A stored code lower than the installed one shows the guide; otherwise saved credentials
        // decide between automatic login and the login screen. finish does not end this method, so
        // the current code is still saved afterwards and the guide appears once per upgrade.
        if (SPF_VERSION_CODE < VERSION_CODE) {
            startActivity(new Intent(aty, GuideActivity.class));
            finish();
        } else {
            if (!TextUtils.isEmpty(lastLoginName) && !TextUtils.isEmpty(lastLoginPwd)) {
                Login();
            } else {
                startActivity(new Intent(aty, LoginActivity.class));
                finish();
            }
        }
        // 版本判断
        SpUtils.put(aty, "current_version_code", VERSION_CODE);
    }

    private void showDialog(final String url) {
        // The dialog cannot be cancelled, so the user must pick one of the three actions, each of
        // which continues to LoadMain.
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle("检查更新：发布新版本啦，请立即更新！")
                .setNegativeButton("稍后", new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoadMain();
                    }
                })
                .setPositiveButton("下载", new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getApplicationContext(), DownloadService.class);
                        // The URL is passed under the extra key "String", and startup continues
                        // while the service runs.
                        intent.putExtra("String", url);
                        startService(intent);
                        showMessage("正在后台下载中...");
                        LoadMain();
                    }
                })
                .setSingleChoiceItems(new String[]{"一周内不在提示"}, -1, new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this choice records the check time, which onCreate later compares
                        // against the seven-day limit.
                        SpUtils.put(XRCLStart.this, "Last_Check_Update_Time", timeInMillis + "");
                        dialog.dismiss();
                        LoadMain();
                    }
                })
                .show();
    }

    private void Login() {
        // The two onSuccess overloads open different main screens: one passes the returned car
        // info under the "Object" extra, the other passes nothing.
        LoginUtil.login(this, lastLoginName, lastLoginPwd, lastLoginType, new LoginUtil.LoginCallBack() {

            @Override
            public void onSuccess(CyroTiaLoginResult.CarInfo carInfo) {
                Intent intent = new Intent("android.intent.action.TabMainByCarLoginActivity");
                intent.putExtra("Object", carInfo);
                startActivity(intent);
                finish();

            }

            @Override
            public void onSuccess() {
                startActivity(new Intent("android.intent.action.TabMainActivity"));
                finish();

            }

            @Override
            public void onError() {
                // Clearing the saved password makes the next start's LoadMain go to the login
                // screen instead of retrying automatic login.
                SpUtils.put(aty, "password", "");
                startActivity(new Intent(aty, LoginActivity.class));
                finish();
            }
        });
    }

}
