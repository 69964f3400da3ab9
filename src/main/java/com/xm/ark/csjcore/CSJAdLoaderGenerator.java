/*
 * Turns an ad source and a position config into an AdLoader for one source type only. For any
 * other type it returns null. For its own type it delegates to AdLoaderFactory2, whose result,
 * null included, goes straight back to the caller.
 */
package com.xm.ark.csjcore;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdLoaderFactory2;

/**
 * CSJ广告加载创建工厂
 */
public class CSJAdLoaderGenerator implements IAdComponentLoaderGenerator {

    private static final String TAG = StringDecoder.decode("");

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener iAdListener, AdWorkerParams adWorkerParams, String adSourceId) {

        // A null adSource yields an empty sourceType rather than null, so the equalsIgnoreCase
        // call below cannot throw. A null position item gives adType -1.
        String sourceType = adSource == null ? "" : adSource.getSourceType();
        int adType = positionConfigItem == null ? -1 : positionConfigItem.getAdType();
        String message = StringDecoder.decode("") + adSourceId + StringDecoder.decode("");
        String tag = StringDecoder.decode("") + sourceType + StringDecoder.decode("") + adType;

        // 只处理本加载器对应的广告源类型
        if (!sourceType.equalsIgnoreCase(StringDecoder.decode(""))) {
            message = StringDecoder.decode("") + sourceType + StringDecoder.decode("");
            return null;
        }

        AdLoader loader;
        // Context, listener and params pass through unchanged. A null result means the factory
        // built no loader for this adType.
        loader = AdLoaderFactory2.createAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, adSourceId);

        if (loader != null) {
            message = StringDecoder.decode("") + loader.getClass().getSimpleName();
        } else {
            message = StringDecoder.decode("") + adType + StringDecoder.decode("");
        }

        return loader;
    }
}
