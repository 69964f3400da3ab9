/*
 * Sets up the Kuaishou ad SDK and tells the framework which of its ad types are video. init
 * resolves the app id, passes it to KsAdSDK together with the app name, key, web key and debug
 * flag, and then calls initSucceed. personalEnable passes the privacy choice both to the base
 * class and to the SDK.
 */
package com.xm.ark.kuaishoucore;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class KuaiShouSource extends AdSource {
    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        String sourceId = StringDecoder.decode("");
        String appId = sceneAdParams.getKuaiShouAppId();
        String appKey = sceneAdParams.getkuaiShouAppKey();
        String appWebKey = sceneAdParams.getkuaiShouAppWebKey();

        // Falls back to the first key listed for this source when no dedicated id is set; if the
        // id is still empty, the SDK is not started and initSucceed is not called.
        if (TextUtils.isEmpty(appId)) {
            List<String> appIds = sceneAdParams.getKeysByAdSource(sourceId);
            if (appIds != null && appIds.size() > 0) {
                appId = appIds.get(0);
            }
        }

        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            return;
        }

        // A null key or web key is turned into an empty string before it reaches the builder, and
        // notifications are always switched on.
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .appName(sceneAdParams.getAppName())
                .showNotification(true)
                .debug(sceneAdParams.isDebug())
                .appKey(appKey == null ? "" : appKey)
                .appWebKey(appWebKey == null ? "" : appWebKey)
                .build());

        initSucceed();
    }

    @Override
    public boolean isVideoAd(int adType) {
        return adType == 1 || adType == 2;
    }

    @Override
    public boolean canCache(int adType) {
        // No Kuaishou ad type is cached, including the video types 1 and 2.
        return false;
    }

    @Override
    public void personalEnable(boolean personEnable) {
        super.personalEnable(personEnable);
        KsAdSDK.setPersonalRecommend(personEnable);
    }
}
