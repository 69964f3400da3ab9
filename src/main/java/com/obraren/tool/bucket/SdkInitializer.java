/*
 * Starts the SDK's supporting libraries from an Application and keeps that Application and the
 * built AppConfig in static fields for other code. It sets up storage, routing, lifecycle tracking
 * and networking in order, and schedules provider setup and debug-only crash reporting on delays.
 */
package com.obraren.tool.bucket;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.statistics.CrashReportInitializer;
import com.obraren.tool.utils.ConfigUtils;
import com.obraren.tool.utils.ThreadUtils2;

import unnamed.AppLifecycleDispatcher;
import unnamed.ResumeActivityCallback;

public class SdkInitializer {

    private static AppConfig config;

    private static Application application;

    public static void init(Application application, AppConfig config) {
        SdkInitializer.config = config;
        SdkInitializer.application = application;
        MMKV.initialize(application);

        // ARouter's log and debug switches only take effect when set before ARouter.init, which is
        // why this block comes first.
        if (ConfigUtils.isDebugMode()) {
            ARouter.openLog();
            ARouter.openDebug();
            ARouter.printStackTrace();
        }
        ARouter.init(application);
        // 延迟初始化 provider
        ThreadUtils2.postWorkDelayed(() -> ProviderRouter.getInstance().getCpProvider().init(application), 2000);
        // 初始化生命周期工具类
        AppLifecycleDispatcher.initialize(application);

        //初始化网络请求框架
        NetworkManager.createClient(application);

        // Crash reporting is installed only when ConfigUtils reports debug mode, and only 1000 ms
        // after init.
        if (ConfigUtils.isDebugMode()) {
            ThreadUtils2.postWorkDelayed(new Runnable() {
                @Override
                public void run() {
                    CrashReportInitializer.install(application);
                }
            }, 1000);
        }
        AppLifecycleDispatcher.addListener(new ResumeActivityCallback());

    }

    /**
     * Null until init has run; a later init call replaces it.
     */
    public static AppConfig getConfig() {
        return config;
    }

    public static Application getApplication() {
        return application;
    }
}
