package com.alrivel.cyrotia.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Configuration;

import com.alrivel.cyrotia.net.interceptor.AutoLoginInterceptor;
import com.alrivel.cyrotia.net.interceptor.LoginKeyInterceptor;
import com.alrivel.cyrotia.net.interceptor.UserAgentInterceptor;
import com.alrivel.cyrotia.util.ExplainManager;
import com.alrivel.cyrotia.util.InitSDK;
import com.alrivel.cyrotia.util.UMInitHelper;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.Utils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;

/**
 * The app's Application: wires blankj Utils, the OkHttp client RxHttp sends through, the Umeng
 * pre-init and the AMap keys, and keeps the activity in front for the dialog and map helpers.
 * WorkManager (the update download) is set up on demand through Configuration.Provider.
 */
public class XRCLApplication extends Application implements Configuration.Provider {

    static {
        // the refresh layouts in the app's screens take these header and footer
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    private static XRCLApplication sInstance;
    private Activity mCurrentActivity;

    public static XRCLApplication getInstance() {
        return sInstance;
    }

    /** The most recently created or resumed activity that is not yet destroyed, or null. */
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Utils.init(this);
        registerActivityLifecycleCallbacks(new CurrentActivityTracker());

        // AutoLoginInterceptor puts the stored loginKey on API calls and logs in again when the
        // session expired; LoginKeyInterceptor then gives key-less calls an empty loginKey.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AutoLoginInterceptor())
                .addInterceptor(new LoginKeyInterceptor())
                .addInterceptor(new UserAgentInterceptor())
                .build();
        RxHttpPlugins.init(client);

        UMInitHelper.preInit(this);
        InitSDK.setKey();
        // XRCLStart starts the SDKs only when the user accepts the consent dialog; on later
        // launches, with consent given, they start here.
        if (!ExplainManager.INSTANCE.isExplainNeedUpdate()) {
            UMInitHelper.init(this);
            SDKInitializer.setAgreePrivacy(this, true);
            SDKInitializer.initialize(this);
            SDKInitializer.setCoordType(CoordType.GCJ02);
        }
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    private class CurrentActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            mCurrentActivity = activity;
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            mCurrentActivity = activity;
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            if (mCurrentActivity == activity) {
                mCurrentActivity = null;
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }
    }
}
