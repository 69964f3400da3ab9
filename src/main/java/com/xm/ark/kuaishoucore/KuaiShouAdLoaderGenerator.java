/*
 * Builds an ad loader for one placement when the given ad source has this generator's source type,
 * and hands the actual work to AdLoaderFactory3. createLoader reads the source's type and the
 * placement's ad type, and returns null for a source of another type. Otherwise it returns
 * whatever the factory made, which may itself be null.
 */
package com.xm.ark.kuaishoucore;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdLoaderFactory3;

public class KuaiShouAdLoaderGenerator implements IAdComponentLoaderGenerator {

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String perfectSourceId) {

        // An absent source leaves the type as an empty string rather than null, so the
        // equalsIgnoreCase check below cannot throw.
        String sourceId = "";
        if (adSource != null) {
            sourceId = adSource.getSourceType();
        }
        // -1 stands for a missing placement config; the value only feeds the log text.
        int adType = -1;
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        }
        // Log messages are built but not printed
        String requestLog = StringDecoder.decode("") + perfectSourceId + StringDecoder.decode("");
        String sourceLog = StringDecoder.decode("") + sourceId + StringDecoder.decode("") + adType;
        // The comparison ignores case, and any other source type returns null before the factory
        // is ever called.
        if (!sourceId.equalsIgnoreCase(StringDecoder.decode(""))){
            String mismatchLog = StringDecoder.decode("") + sourceId + StringDecoder.decode("");
            return null;
        }
        AdLoader adLoader;
        adLoader = AdLoaderFactory3.createLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, perfectSourceId);

        // A null from the factory is passed through to the caller unchanged; the two branches
        // differ only in the log text they build.
        if (adLoader != null) {
            String resultLog = StringDecoder.decode("") + adLoader.getClass().getSimpleName();
        }else {
            String resultLog = StringDecoder.decode("") + adType + StringDecoder.decode("");
        }

        return adLoader;
    }
}
