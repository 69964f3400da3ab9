/*
 * Loader used when no usable ad source exists. It reports the ERROR source type, substitutes a
 * FallbackAdSource when given a null source, and on load records a failure stat with the ad type,
 * source type and platform before handing over through loadNext.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.FallbackAdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

/**
 * 类描述：无可用广告源时的加载器，加载时直接回调加载失败
 */
public class PlatformAdLoader extends AdLoader {
    protected AdSource adSource;
    protected String adPlatform;
    protected String sourceType;

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.ERROR;
    }

    @Override
    public AdSource getSource() {
        return adSource;
    }

    protected PlatformAdLoader(Context context,
                               AdSource adSource1,
                               PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener listener,
                               AdWorkerParams adWorkerParams,
                               String requestId) {
        super(context, adSource1, positionConfigItem, listener, adWorkerParams, requestId);
        // A null source gives an empty source type. positionConfigItem must be non-null because
        // getAdPlatform is called on it.
        sourceType = adSource1 != null ? adSource1.getSourceType() : "";
        adPlatform = positionConfigItem.getAdPlatform();
        // A null source is replaced with a FallbackAdSource, so getSource has an object to return.
        this.adSource = (adSource1 == null) ? new FallbackAdSource() : adSource1;
    }

    /**
     * 初始化之后的加载逻辑
     */
    @Override
    public void loadAfterInit() {
        String log4 = StringDecoder.decode("") + adType;
        // The failure stat is recorded first, then loadNext passes loading on to the following
        // loader instead of waiting for any platform response.
        loadFailStat(StringDecoder.decode("") + adType + StringDecoder.decode("") + sourceType +
                StringDecoder.decode("") + adPlatform + StringDecoder.decode(""));
        loadNext();
    }

    /**
     * Left empty because this loader never loads an ad, so there is nothing to display.
     */
    @Override
    protected void doShow(Activity activity) {
    }
}
