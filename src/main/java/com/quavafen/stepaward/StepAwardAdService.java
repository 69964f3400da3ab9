/*
 * Supplies the host side of start-up. It builds the ad SDK's parameters from the package name and
 * version name, and implements the members AdServiceAdapter calls during the launch flow.
 * fetchStartupConfig passes its arguments unchanged to the inherited uploadChannel. initLifecycle
 * turns the inherited enabled switch off and then starts ContentSdk, and startService runs the
 * SDK's device activation. addGroupInfo ignores the value it is given.
 */
package com.quavafen.stepaward;

import android.app.Application;
import android.content.Context;

import com.elravo.tool.launch.AdServiceAdapter;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.ConfigUtils;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.content.ContentSdk;
import com.xm.ark.content.base.ContentParams;
import com.xm.ark.adcore.core.SceneAdParams;

/**
 * The host's start-up service that the Application hands to unnamed.AppBootstrap.init: the ad
 * SDK's parameters and the members AdServiceAdapter leaves to the host.
 */
public class StepAwardAdService extends AdServiceAdapter {

    @Override
    public SceneAdParams createSceneAdParams(Application application) {
        // Stays empty if the package lookup fails, so the parameters are always built.
        String version = "";
        try {
            version = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SceneAdParams.builder()
                .setIsDebug(ConfigUtils.isDebug())
                .setAppPackageName(application.getPackageName())
                .setAppVersion(version)
                .build();
    }

    /** The launch screen's start-up report is the channel report (uploadChannel) before activation. */
    @Override
    public void fetchStartupConfig(Context context, boolean force, String privacyToken, boolean adsInitialized, IResponse<Object> response) {
        uploadChannel(context, force, privacyToken, adsInitialized, response);
    }

    /** The ad SDK's full start once the launch flow is past activation (LaunchFlow.initAdsDelayed). */
    @Override
    public void initLifecycle(Application application) {
        setEnabled(application, false);
        // The content SDK's debug mode also follows the debuggable flag.
        ContentSdk.init(application, ContentParams.newBuilder().debug(ConfigUtils.isDebug()).build());
    }

    /** Device activation of the ad SDK when the channel is not activated yet. */
    @Override
    public void startService(Application application) {
        AdSdkFacade.initDeviceActivate(application, false, true);
    }

    /** The server's ad groups of this app (GroupInfoInitializer): nothing of this app reads them. */
    @Override
    public void addGroupInfo(String groupInfo) {
    }
}
