/*
 * Creates ad loaders for the Baidu ad source. createLoader returns null unless the given source's
 * type matches this generator's tag, ignoring case. Otherwise it delegates to BaiduLoaderFactory
 * and returns whatever that produces, which may itself be null. The text assembled along the way
 * does not influence which loader is returned.
 */
package com.xm.ark.baiducore;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import unnamed.BaiduLoaderFactory;

public class baiduAdLoaderGenerator implements IAdComponentLoaderGenerator {
    /**
     * Compared case-insensitively against the source's type in createLoader.
     */
    private static final String sourceTag = StringDecoder.decode("");

    @Override
    public AdLoader createLoader(
            Context context,
            AdSource adSource,
            PositionConfigBean.PositionConfigItem configItem,
            IAdListener adListener,
            AdWorkerParams adWorkerParams,
            String positionId
    ) {
        // A null adSource becomes an empty type here, so the equalsIgnoreCase check below is never
        // called on null.
        String sourceType = adSource != null? adSource.getSourceType() : "";
        // -1 is used when configItem is null. The value only goes into built text and does not
        // change which loader is chosen.
        int templateType = configItem != null? configItem.getAdType() : -1;

        StringBuilder tagBuilder = new StringBuilder(StringDecoder.decode(""));
        tagBuilder.append(positionId);
        tagBuilder.append(StringDecoder.decode(""));

        StringBuilder mainBuilder = new StringBuilder();
        mainBuilder.append(StringDecoder.decode(""));
        mainBuilder.append(sourceType);
        mainBuilder.append(StringDecoder.decode(""));
        mainBuilder.append(templateType);

        // A source of any other type is declined with null before the factory is consulted.
        if(!sourceType.equalsIgnoreCase(sourceTag)){
            StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append(StringDecoder.decode(""));
            errorBuilder.append(sourceType);
            errorBuilder.append(StringDecoder.decode(""));
            return null;
        }
        // All arguments are forwarded unchanged, including a possibly null configItem, and the
        // factory's result is returned as is.
        AdLoader adLoader = BaiduLoaderFactory.createLoader(
                context, adSource, configItem, adListener, adWorkerParams, positionId
        );

        StringBuilder suffixBuilder = new StringBuilder();
        if(adLoader != null){
            suffixBuilder.append(StringDecoder.decode(""));
            suffixBuilder.append(adLoader.getClass().getSimpleName());
        }else{
            suffixBuilder.append(StringDecoder.decode(""));
            suffixBuilder.append(templateType);
            suffixBuilder.append(StringDecoder.decode(""));
        }

        return adLoader;
    }
}
