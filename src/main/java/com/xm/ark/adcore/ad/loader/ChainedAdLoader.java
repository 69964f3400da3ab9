package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.obraren.step_obraren.StringDecoder;

/**
 * 依次展示已加载广告的加载器
 */
public class ChainedAdLoader extends BiddingAdController {

    public ChainedAdLoader(AdLoadRequest adLoadRequest) {
        super(adLoadRequest);
        String type  = adType;
        logPrefix = StringDecoder.decode("")
                + type + StringDecoder.decode("")
                + adLoadRequest.getRequestId()+ StringDecoder.decode("")
                + positionId+ StringDecoder.decode("");
    }

    @Override
    public void showAd(Activity activity, int adShowExtraData) {
        String summary = logPrefix + StringDecoder.decode("");

        AdLoader curLoader = getCurrentLoader();
        if (curLoader == null) {
            String noLoader = logPrefix + StringDecoder.decode("");
            showing = false;
            notifyShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
            return;
        }
        String currentLoader = logPrefix + StringDecoder.decode("");

        //缓存广告已转移展示时，改用下一个待展示广告
        boolean isCache = curLoader.isCache() || curLoader.isVADPosIdRequest() || curLoader.isHighEcpmPoolCache();
        if (isCache && curLoader.isHasTransferShow()) {
            String cacheLoaderInfo = logPrefix + StringDecoder.decode("") + curLoader.getPositionId();
            AdLoader nextAdLoader = getNextCachedLoader(curLoader.isHighEcpmPoolCache());
            //优先使用缓存中的下一个待展示广告
            if (nextAdLoader != null) {
                String nowLoaderInfo = logPrefix + StringDecoder.decode("") + nextAdLoader.getPositionId();
                discardLoader(curLoader);
                setCurrentLoader(nextAdLoader);
                showAd(activity, adShowExtraData);
                return;
            } else {
                String cacheLoaderShowFailMessage = logPrefix + StringDecoder.decode("");
                curLoader.showFailStat(StringDecoder.decode(""));
                notifyShowFailed(new ErrorInfo(503, StringDecoder.decode("")));
                return;
            }
        }

        curLoader.toEntity(
                adWorkerParams,
                getAdListener(),
                statisticsInfo,
                sceneRequest,
                adContext
        ).show(activity, adShowExtraData);
    }

    /**
     * 回调事件：竞价选出新的加载器
     *  @param failLoader failLoader
     * @param newLoader newLoader
     */
    @Override
    protected void onWinnerSelected(AdLoader failLoader, AdLoader newLoader) {
        if(newLoader != null) {
            if (newLoader.getParentAdLoaderStratifyGroup() != null) {
                newLoader.getParentAdLoaderStratifyGroup().selectLoader(newLoader);
            }
            addLoader(loaderQueue, newLoader);
        }
    }

    /**
     * 判断当前广告位是否有广告可用
     */
    @Override
    public boolean hasAvailableAd() {
        AdLoader curLoader = getCurrentLoader();
        if (curLoader == null) {
            return false;
        }

        //缓存广告已转移展示时，改用下一个待展示广告
        boolean isCache = curLoader.isCache() || curLoader.isVADPosIdRequest() || curLoader.isHighEcpmPoolCache();
        if (isCache && curLoader.isHasTransferShow()) {
            AdLoader nextAdLoader = getNextCachedLoader(curLoader.isHighEcpmPoolCache());
            //优先使用缓存中的下一个待展示广告
            if (nextAdLoader != null) {
                String nextLoaderInfo = logPrefix + StringDecoder.decode("") + nextAdLoader.getPositionId();
                discardLoader(curLoader);
                setCurrentLoader(nextAdLoader);
                return hasAvailableAd();
            }
        }
        return true;
    }

}
