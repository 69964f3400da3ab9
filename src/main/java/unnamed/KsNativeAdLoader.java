/*
 * Loads one Kuaishou native ad for bidding and shows it through the shared native renderer.
 * onBiddingStarted hands loadKsNativeAd to runIfSdkReady. The load keeps the first ad, wraps it as
 * KuaishouNativeAd and notifies the listener, or records a failure and moves on with loadNext.
 * getAdvertisersInformation reads the stored ad through reflection, so it depends on a load having
 * succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.KuaishouNativeAd;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

public class KsNativeAdLoader extends KsBiddingRewardLoader {
    /**
     * Null until onNativeAdLoad succeeds; getAdvertisersInformation dereferences it and throws if
     * called before then.
     */
    private KsNativeAd ksNativeAd;

    public KsNativeAdLoader(Context context, AdSource ad, PositionConfigBean.PositionConfigItem positionItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, ad, positionItem, adListener, adWorkerParams, requestId);
    }

    private void loadKsNativeAd() {
        // The request is built from buildSceneBuilder, and the results come back through the
        // listener below.
        KsAdSDK.getLoadManager().loadNativeAd(buildSceneBuilder().build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                loadNext();
                loadFailStat(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // A null list, an empty list or a null first entry all count as failure.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                ksNativeAd = list.get(0);
                // Only the first ad is wrapped; adListener may be null, in which case no loaded
                // callback fires.
                nativeAdData = new KuaishouNativeAd(ksNativeAd, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // 开始渲染信息流
        renderNativeView();
    }

    @Override
    protected void onBiddingStarted() {
        // Loading starts here instead of in an init hook, and is deferred through runIfSdkReady.
        runIfSdkReady(this::loadKsNativeAd);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // The field name is looked up on the ad's runtime class; a missing field throws
        // NoSuchFieldException, and the cast throws if the field holds a non-AdInfo value.
        Field f = ksNativeAd.getClass().getDeclaredField(StringDecoder.decode(""));
        f.setAccessible(true);
        return (AdInfo) f.get(ksNativeAd);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Always true, so this loader always reports that it supports ECPM calculation.
        return true;
    }
}
