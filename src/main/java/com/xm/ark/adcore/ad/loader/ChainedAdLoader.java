/*
 * Shows, one after another, ads already loaded through BiddingAdController. show and isReady both
 * check the current loader. If it came from a cache source (plain cache, VAD position request or
 * high-eCPM pool) and has already been handed off for display, they remove it, select the next
 * loader found and call themselves again. When bidding picks a winner, it is selected in its
 * stratify group and recorded under cacheKey.
 */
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
        String type  = String.valueOf(adType);
        traceId = StringDecoder.decode("")
                + type + StringDecoder.decode("")
                + adLoadRequest.getRequestId()+ StringDecoder.decode("")
                + positionId+ StringDecoder.decode("");
    }

    @Override
    public void show(Activity activity, int adShowExtraData) {
        String summary = traceId + StringDecoder.decode("");

        AdLoader curLoader = getCurrentLoader();
        // No loader: clear the pending flag and fail with FAILED_DEFAULT.
        if (curLoader == null) {
            String noLoader = traceId + StringDecoder.decode("");
            showPending = false;
            notifyShowFailed(new ErrorInfo(AdLoader.FAILED_DEFAULT, StringDecoder.decode("")));
            return;
        }
        String currentLoader = traceId + StringDecoder.decode("");

        //缓存广告已转移展示时，改用下一个待展示广告
        boolean isCache = curLoader.isCache() || curLoader.isVADPosIdRequest() || curLoader.isHighEcpmPoolCache();
        if (isCache && curLoader.isHasTransferShow()) {
            String cacheLoaderInfo = traceId + StringDecoder.decode("") + curLoader.getPositionId();
            // The current loader's high-eCPM-pool flag is passed on to findLoader.
            AdLoader nextAdLoader = findLoader(curLoader.isHighEcpmPoolCache());
            //优先使用缓存中的下一个待展示广告
            if (nextAdLoader != null) {
                String nowLoaderInfo = traceId + StringDecoder.decode("") + nextAdLoader.getPositionId();
                // The recursive call repeats the check on the newly selected loader, so a run of
                // spent cached loaders is skipped one at a time until a fresh one is found or none
                // is left.
                removeLoader(curLoader);
                selectLoader(nextAdLoader);
                show(activity, adShowExtraData);
                return;
            } else {
                String cacheLoaderShowFailMessage = traceId + StringDecoder.decode("");
                // No replacement: record the show failure on the spent loader and fail with
                // FAILED_AD_HAS_SHOW.
                curLoader.showFailStat(StringDecoder.decode(""));
                notifyShowFailed(new ErrorInfo(AdLoader.FAILED_AD_HAS_SHOW, StringDecoder.decode("")));
                return;
            }
        }

        // Normal path: build an entity from the loader with this controller's context, worker,
        // params, session id and listener, then show it.
        curLoader.toEntity(context, worker, params, sessionId, listener).show(activity, adShowExtraData);
    }

    /**
     * 回调事件：竞价选出新的加载器
     *  @param failLoader failLoader
     * @param newLoader newLoader
     */
    @Override
    protected void onWinnerSelected(AdLoader failLoader, AdLoader newLoader) {
        // A null winner leaves both the selection and the cache record unchanged.
        if(newLoader != null) {
            if (newLoader.getParentAdLoaderStratifyGroup() != null) {
                newLoader.getParentAdLoaderStratifyGroup().selectLoader(newLoader);
            }
            recordLoader(cacheKey, newLoader);
        }
    }

    /**
     * 判断当前广告位是否有广告可用
     */
    @Override
    public boolean isReady() {
        AdLoader curLoader = getCurrentLoader();
        if (curLoader == null) {
            return false;
        }

        //缓存广告已转移展示时，改用下一个待展示广告
        boolean isCache = curLoader.isCache() || curLoader.isVADPosIdRequest() || curLoader.isHighEcpmPoolCache();
        // Same skip-ahead as show, including the removal and selection, so calling isReady can
        // change which loader show will use. If no next loader exists, the spent loader still
        // yields true.
        if (isCache && curLoader.isHasTransferShow()) {
            AdLoader nextAdLoader = findLoader(curLoader.isHighEcpmPoolCache());
            //优先使用缓存中的下一个待展示广告
            if (nextAdLoader != null) {
                String nextLoaderInfo = traceId + StringDecoder.decode("") + nextAdLoader.getPositionId();
                removeLoader(curLoader);
                selectLoader(nextAdLoader);
                return isReady();
            }
        }
        return true;
    }

}
