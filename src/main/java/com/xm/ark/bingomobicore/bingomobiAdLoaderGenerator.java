/*
 * Creates ad loaders for a single ad source type. createLoader returns null for any other source
 * type and otherwise delegates to AdLoaderFactory with the same arguments. @Keep stops shrinking
 * tools from removing or renaming the class.
 */
package com.xm.ark.bingomobicore;

import android.content.Context;

import androidx.annotation.Keep;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdLoaderFactory;

@Keep
public class bingomobiAdLoaderGenerator implements IAdComponentLoaderGenerator {
    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams workerParams, String adPositionName) {
        // A null source yields an empty type string and a null config yields ad type -1, so
        // building the log text cannot throw on null input.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        String positionLog = StringDecoder.decode("") + adPositionName + StringDecoder.decode("");
        String sourceLog = StringDecoder.decode("") + sourceType + StringDecoder.decode("") + adType;
        // 仅处理本广告源类型
        if (!sourceType.equalsIgnoreCase(StringDecoder.decode(""))) {
            String skipLog = StringDecoder.decode("") +
                    sourceType +
                    StringDecoder.decode("");
            return null;
        }
        // The factory result is returned unchanged, including null when the factory makes no
        // loader for this ad type.
        AdLoader adLoader = AdLoaderFactory.createLoader(context, adSource, positionConfigItem, adListener, workerParams, adPositionName);
        String resultLog = adLoader != null ? StringDecoder.decode("") + adLoader.getClass().getSimpleName() : StringDecoder.decode("") + adType + StringDecoder.decode("");
        return adLoader;
    }
}
