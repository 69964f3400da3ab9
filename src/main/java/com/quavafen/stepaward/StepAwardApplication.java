/*
 * Application.onCreate runs in every process the app starts, so this whole sequence runs once per
 * process. The ad SDK is initialised with this service's parameters before AppBootstrap receives
 * that same service instance. The activity stack monitor, the init task and the permission list
 * are set up after that.
 */
package com.quavafen.stepaward;

import android.app.Application;
import android.content.pm.PackageManager;

import com.obraren.tool.bucket.AppConfig;
import com.obraren.tool.bucket.SdkInitializer;
import com.obraren.tool.utils.ThreadUtils2;
import com.quavafen.stepaward.module.lauch.ActivityStackMonitor;
import com.test.rommatch.util.PermissionListHelper;
import com.xm.ark.adcore.core.AdSdkFacade;

import unnamed.AppBootstrap;
import unnamed.AppLifecycleDispatcher;
import unnamed.InitTask;

/** The app's Application: runs the code's own start-up (SdkInitializer, AppBootstrap with the host's StepAwardAdService, the activity stack monitor, the keep-alive sync account, the permission guides' list). */
public class StepAwardApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // SdkInitializer is given the package name and version name before anything else in this
        // method runs.
        SdkInitializer.init(this, new AppConfig.AppConfigBuilder()
                .setPackageName(getPackageName())
                .setAppVersion(versionName())
                .build());
        // One instance serves both the ad SDK's parameters and AppBootstrap, so both see the same
        // host service.
        StepAwardAdService adService = new StepAwardAdService();
        AdSdkFacade.initSdk(this, adService.createSceneAdParams(this));
        AppBootstrap.init(this, adService);
        AppLifecycleDispatcher.addListener(ActivityStackMonitor.getInstance());
        ThreadUtils2.execute2(new InitTask());
        PermissionListHelper.refreshPermissions(this);
    }

    /**
     * Returns an empty string when the lookup fails, the same fallback StepAwardAdService uses.
     */
    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
