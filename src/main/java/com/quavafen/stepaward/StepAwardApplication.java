package com.quavafen.stepaward;

import android.app.Application;
import android.content.pm.PackageManager;

import com.obraren.tool.bucket.AppConfig;
import com.obraren.tool.bucket.SdkInitializer;
import com.obraren.tool.utils.ConfigUtils;
import com.quavafen.stepaward.module.lauch.ActivityStackMonitor;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.SceneAdParams;

import unnamed.AppBootstrap;
import unnamed.AppLifecycleDispatcher;

/** The app's Application: runs the code's own start-up (SdkInitializer, AppBootstrap with the host's StepAwardAdService, the activity stack monitor). */
public class StepAwardApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SdkInitializer.init(this, new AppConfig.AppConfigBuilder()
                .setPackageName(getPackageName())
                .setAppVersion(versionName())
                .build());
        AdSdkFacade.initSdk(this, SceneAdParams.builder()
                .setIsDebug(ConfigUtils.isDebug())
                .setAppPackageName(getPackageName())
                .setAppVersion(versionName())
                .build());
        AppBootstrap.init(this, new StepAwardAdService());
        AppLifecycleDispatcher.addListener(ActivityStackMonitor.getInstance());
    }

    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
