/*
 * Checks whether an ad source, looked up by its key, can back a content feature, and starts that
 * source if it can. A caller passes the key to the constructor, may chain the two target-version
 * setters, and then calls checkAndInitAd. After that, checkEmpty can clear the flag that
 * checkAndInitAd set, and initEnable reports the combined result. The inited flag and the
 * looked-up adSource are the state these calls share.
 */
package com.xm.ark.content.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.FallbackAdSource;
import com.xm.ark.adcore.ad.source.UnknownAdSource;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.content.base.ContentLog;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdSourceConfigRegistry;

public final class ContentSourceInspector {

    private final String sourceKey;
    private AdSource adSource;

    /**
     * Integer.MIN_VALUE means no minimum: any loaded version code passes the comparison in
     * checkAndInitAd unless adTargetVersionCode raised it.
     */
    private int targetVersionCode = Integer.MIN_VALUE;
    private String targetVersionName;

    private boolean inited;

    public ContentSourceInspector(String sourceKey) {
        this.sourceKey = sourceKey;
        inited = false;
    }

    public ContentSourceInspector adTargetVersionCode(int targetVersionCode) {
        this.targetVersionCode = targetVersionCode;
        return this;
    }

    public ContentSourceInspector adTargetVersionName(String targetVersionName) {
        this.targetVersionName = targetVersionName;
        return this;
    }

    /**
     * Each failed check logs and returns before inited is set, so initEnable stays false. A null
     * context returns without logging.
     */
    public void checkAndInitAd(Context context) {
        SceneAdParams adParams = AdSdkFacade.getAdParams();

        if (context == null) {
            return;
        }

        if (adParams == null) {
            ContentLog.notSupport(StringDecoder.decode("") + sourceKey + StringDecoder.decode(""));
            return;
        }
        AdSourceConfigRegistry.loadConfigs(context);

        adSource = AdSourceManager.getInstance(adParams).getSource(sourceKey);
        if (adSource == null) {
            ContentLog.notSupport(StringDecoder.decode("") + sourceKey + StringDecoder.decode(""));
            return;
        }

        // A fallback or unknown source counts as unsupported even though the lookup returned an
        // object.
        if (adSource instanceof FallbackAdSource || adSource instanceof UnknownAdSource) {
            ContentLog.notSupport(StringDecoder.decode("") + sourceKey + StringDecoder.decode(""));
            return;
        }
        AdVersionRegistry.VersionInfo versionInfo = AdVersionRegistry.loadVersionInfo(sourceKey);
        // Missing version info skips the check, so the source passes. With a target of 310, a
        // loaded code of 300 logs and returns, while 310 passes.
        if (versionInfo != null) {
            if (versionInfo.getCode() < targetVersionCode) {
                ContentLog.notSupport(StringDecoder.decode("") + sourceKey + StringDecoder.decode("")
                        + targetVersionName);
                return;
            }
        }

        // inited records that the checks passed, not that the source is ready; initEnable adds the
        // isReady test. A source that is already ready is not initialized again.
        inited = true;
        if (adSource.isReady()) {
            return;
        }
        adSource.init(context, adParams);
    }

    /**
     * Meant to run after checkAndInitAd: an empty or null key clears inited, so initEnable turns
     * false even for a ready source. A non-empty key leaves inited as it was.
     */
    public void checkEmpty(String key, String tip) {
        if (TextUtils.isEmpty(key)) {
            ContentLog.notSupport(tip);
            inited = false;
        }
    }

    public boolean initEnable() {
        return inited && (adSource != null) && adSource.isReady();
    }
}
