package com.quavafen.stepaward;

import android.app.Application;
import android.content.pm.PackageManager;

import com.obraren.tool.bucket.AppConfig;
import com.obraren.tool.bucket.SdkInitializer;
import com.obraren.tool.utils.ConfigUtils;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.SceneAdParams;

/** The app's Application: runs the code's own start-up (SdkInitializer). */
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
    }

    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
