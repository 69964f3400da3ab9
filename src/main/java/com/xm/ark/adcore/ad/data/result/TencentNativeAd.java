/*
 * Variant of GdtNativeAdData whose public constructor takes a VideoOption, which doRegister passes
 * to bindMediaView for video ads; all other behaviour is inherited.
 */
package com.xm.ark.adcore.ad.data.result;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 优量汇自渲染信息流广告，视频按给定的 VideoOption 播放（为空时用 SDK 默认设置）
 */
public class TencentNativeAd extends GdtNativeAdData {

    public TencentNativeAd(NativeUnifiedADData nativeAdObj, VideoOption videoOption, String sceneAdId,
                           String sourceType, String positionId, IAdListener adListener) {
        super(nativeAdObj, videoOption, sceneAdId, sourceType, positionId, adListener);
    }
}
