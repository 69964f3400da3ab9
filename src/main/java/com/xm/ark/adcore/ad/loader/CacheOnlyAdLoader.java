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

        logPrefix = type + StringDecoder.decode("")
                + adType
                + StringDecoder.decode("") + adLoadRequest.getRequestId() + StringDecoder.decode("")
                + positionId + StringDecoder.decode("")
                + state + StringDecoder.decode("");

    }



    @Override
    public void loadAd(AdLoader adLoader) {
        if (!adLoader.isSupportCache()) {
            String cacheFailMessage = logPrefix + adLoader + StringDecoder.decode("");
            return;
        }
        super.loadAd(adLoader);
    }

    @Override
    protected void showLoader(AdLoader adLoader) {
        if (observable == null) {
            addLoader(loaderQueue, adLoader);
        } else {
            prepareLoader(adLoader, false);
            addLoader(loaderQueue, adLoader);
            setCurrentLoader(adLoader);
        }
        super.showLoader(adLoader);
    }

    @Override
    public void showAd(Activity activity, int netWorkType) {
        // 缓存专用类，不负责展示广告
    }

    @Override
    public boolean hasAvailableAd() {
        return false;
    }


    @Override
    protected boolean isValid(AdLoader adLoader) {
        return false;
    }

}
