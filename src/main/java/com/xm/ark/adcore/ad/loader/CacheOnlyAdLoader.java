/*
 * A chain node that loads ads only to fill the cache. It refuses loaders that don't support
 * caching and records each loader it handles under cacheKey. It shows nothing and reports itself
 * never ready. Its traceId is built from the ad type, request id and position id, plus a state
 * label picked by the first matching server mode.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.obraren.step_obraren.StringDecoder;

/**
 * 缓存专用广告加载器
 */
public class CacheOnlyAdLoader extends AdLoaderChainNode {
    public CacheOnlyAdLoader(AdLoadRequest adLoadRequest) {
        super(adLoadRequest);
        String type = StringDecoder.decode("");
        String state;
        // Modes are checked in order, so debug wins over test, pre and review. Only review also
        // changes the type prefix, and with no mode set the state is empty.
        if (AdSwitchConfig.isDebugMode()) {
            state = StringDecoder.decode("");
        } else if (AdSwitchConfig.isTestServer()) {
            state = StringDecoder.decode("");
        } else if (AdSwitchConfig.isPreServer()) {
            state = StringDecoder.decode("");
        } else if (AdSwitchConfig.isReviewMode()) {
            state = StringDecoder.decode("");
            type = StringDecoder.decode("");
        } else {
            state = "";
        }

        traceId = type + StringDecoder.decode("")
                + adType
                + StringDecoder.decode("") + adLoadRequest.getRequestId() + StringDecoder.decode("")
                + positionId + StringDecoder.decode("")
                + state + StringDecoder.decode("");

    }



    @Override
    public void loadAd(AdLoader adLoader) {
        // Loaders that can't be cached stop here and never reach the chain's load.
        if (!adLoader.isSupportCache()) {
            String cacheFailMessage = traceId + adLoader + StringDecoder.decode("");
            return;
        }
        super.loadAd(adLoader);
    }

    @Override
    protected void showLoader(AdLoader adLoader) {
        // With no observable, the loader is just recorded under cacheKey. Otherwise its state is
        // updated with false, it is recorded and then selected, all before the parent's showLoader
        // runs.
        if (observable == null) {
            recordLoader(cacheKey, adLoader);
        } else {
            updateLoaderState(adLoader, false);
            recordLoader(cacheKey, adLoader);
            selectLoader(adLoader);
        }
        super.showLoader(adLoader);
    }

    @Override
    public void show(Activity activity, int netWorkType) {
        // 缓存专用类，不负责展示广告
    }

    @Override
    public boolean isReady() {
        return false;
    }


    /**
     * Every loader is reported unusable, matching isReady returning false.
     */
    @Override
    protected boolean isLoaderUsable(AdLoader adLoader) {
        return false;
    }

}
