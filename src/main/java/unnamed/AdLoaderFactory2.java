/*
 * Maps an ad source and a position config item to a concrete AdLoader. The source type string is
 * compared with one decoded constant, and only on a match does the config's ad type number pick a
 * loader class through a switch. The same six constructor arguments are passed through unchanged.
 * Any other source type, an unlisted ad type, or a null source or config item yields null, so
 * callers must check the result before using it.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

public class AdLoaderFactory2 {

    /**
     * 返回广告的实例
     */
    public static AdLoader createAdLoader(Context context, AdSource adSource,
                                          PositionConfigBean.PositionConfigItem configItem, IAdListener adListener,
                                          AdWorkerParams adWorkerParams, String requestId) {
        // A null source becomes an empty type string so the equals call below cannot throw; the
        // empty string then fails the match and the method returns null.
        String adSourceType = adSource != null ? adSource.getSourceType() : "";

        // -1 marks a missing config item; no case lists it, so it falls through to default and
        // null.
        int adType = configItem != null ? configItem.getAdType() : -1;
        // Only the one source type produced by this decoded constant is handled; every other
        // source type skips the switch entirely.
        if (adSourceType.equals(StringDecoder.decode("bmZ5"))) {
            // Several ad types share a class: 8 and 21 both build TouTiaoNativeAd, 16 and 26
            // ExpressBannerAd, 20 and 23 TouTiaoBannerAd, and 25 and 27 ToutiaoDrawFeedLoader. An
            // unlisted number such as 3 or 9 returns null.
            switch (adType) {
                case 1:
                    return new InteractionAdLoader(context, adSource, configItem, adListener, adWorkerParams, requestId);
                case 2:
                    return new AdTypeTwoLoader(context, adSource, configItem, adListener, adWorkerParams, requestId);
                case 4:
                    return new TouTiaoFeedLoader(context, adSource, configItem, adListener, adWorkerParams, requestId);
                case 5:
                    return new FullScreenVideoAdWorker(context, adSource, configItem, adListener, adWorkerParams, requestId);
                case 6:
                    return new TouTiaoNativeAdWorker(context, adSource, configItem, adListener, adWorkerParams, requestId);
                case 7:
                    return new CsjSplashLoader(context, adSource, configItem, adListener, adWorkerParams, requestId);
                case 8:
                    return new TouTiaoNativeAd(context, adSource, configItem, adListener, adWorkerParams, requestId);
                case 12:
                    return new FullScreenVideoAdWorker2(context, adSource, configItem, adListener, adWorkerParams, requestId);
                case 15:
                    return new ExpressAdWorker(context, adSource, configItem, adListener, adWorkerParams, requestId);
                case 16:
                    return new ExpressBannerAd(context, adSource, configItem, adListener, adWorkerParams, requestId);
                case 17:
                    return new ExpressAdLoader(context, adSource, configItem, adListener, adWorkerParams, requestId);
                case 20:
                    return new TouTiaoBannerAd(context, adSource, configItem, adListener, adWorkerParams, requestId);
                case 21:
                    return new TouTiaoNativeAd(context, adSource, configItem, adListener, adWorkerParams, requestId);
                case 22:
                    return new FullScreenVideoAdWorker3(context, adSource, configItem, adListener, adWorkerParams, requestId);
                case 23:
                    return new TouTiaoBannerAd(context, adSource, configItem, adListener, adWorkerParams, requestId);
                case 25:
                    return new ToutiaoDrawFeedLoader(context, adSource, configItem, adListener, adWorkerParams, requestId);
                case 26:
                    return new ExpressBannerAd(context, adSource, configItem, adListener, adWorkerParams, requestId);
                case 27:
                    return new ToutiaoDrawFeedLoader(context, adSource, configItem, adListener, adWorkerParams, requestId);
                default:
                    break;
            }
        }

        // Reached for a non-matching source type or for an ad type the switch does not list.
        return null;
    }
}
