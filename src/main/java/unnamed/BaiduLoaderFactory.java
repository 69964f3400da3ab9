/*
 * Maps the ad type of a position config item to a Baidu ad loader and passes the same six
 * arguments to whichever loader class that type selects. Types 1 to 6 each have a loader, and any
 * other type gives null, which the caller must handle.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * The Baidu loader for an ad type of the position config; null for a type it has none for.
 */
public class BaiduLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource adSource,
                                        PositionConfigBean.PositionConfigItem configItem,
                                        IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        // A null config item becomes type -1, which no case matches, so the result is null rather
        // than a NullPointerException. For example, adType 5 builds BaiduRewardVideoAdWorker2.
        int adType = configItem != null ? configItem.getAdType() : -1;
        switch (adType) {
            case 1:
                return new BaiduFeedAdLoader(context, adSource, configItem, adListener, adWorkerParams, positionId);
            case 2:
                return new ExpressInterstitialSource(context, adSource, configItem, adListener, adWorkerParams, positionId);
            case 3:
                return new BaiduFeedLoader2(context, adSource, configItem, adListener, adWorkerParams, positionId);
            case 4:
                return new SplashAdLoader4(context, adSource, configItem, adListener, adWorkerParams, positionId);
            case 5:
                return new BaiduRewardVideoAdWorker2(context, adSource, configItem, adListener, adWorkerParams, positionId);
            case 6:
                return new FullScreenVideoAdLoader(context, adSource, configItem, adListener, adWorkerParams, positionId);
            default:
                return null;
        }
    }
}
