/*
 * Maps the ad type of a position config item to a GDT loader and passes the same six arguments to
 * each. Types 3 to 12 each have their own class, while types 1, 2 and anything outside the switch
 * give null. The numbering is this factory's own: type 3 builds GdtExpressAdLoader here, but
 * BaiduLoaderFactory builds BaiduFeedLoader2 for 3. A type number therefore picks a loader only
 * together with its network.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * The GDT (Tencent) loader for an ad type of the position config; null for a type it has none for.
 */
public class GdtAdLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource adSource,
                                        PositionConfigBean.PositionConfigItem configItem,
                                        IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        // A null config item becomes -1 and so returns null. For example, adType 8 builds
        // SplashAdLoader2 and adType 12 builds TencentInterstitialLoader.
        int adType = configItem != null ? configItem.getAdType() : -1;
        switch (adType) {
            case 3:
                return new GdtExpressAdLoader(context, adSource, configItem, adListener, adWorkerParams, positionId);
            case 5:
                return new GdtNativeAdSource(context, adSource, configItem, adListener, adWorkerParams, positionId);
            case 6:
                return new RewardVideoWorker(context, adSource, configItem, adListener, adWorkerParams, positionId);
            case 7:
                return new TencentNativeLoader(context, adSource, configItem, adListener, adWorkerParams, positionId);
            case 8:
                return new SplashAdLoader2(context, adSource, configItem, adListener, adWorkerParams, positionId);
            case 9:
                return new VideoInterstitialAdLoader(context, adSource, configItem, adListener, adWorkerParams, positionId);
            case 10:
                return new TencentBannerAdLoader(context, adSource, configItem, adListener, adWorkerParams, positionId);
            case 11:
                return new InterstitialAdLoader2(context, adSource, configItem, adListener, adWorkerParams, positionId);
            case 12:
                return new TencentInterstitialLoader(context, adSource, configItem, adListener, adWorkerParams, positionId);
            default:
                return null;
        }
    }
}
