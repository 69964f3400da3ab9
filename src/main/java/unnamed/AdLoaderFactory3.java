/*
 * Picks a concrete AdLoader for one ad request by comparing the ad source's type string with a
 * single decoded constant and then switching on the position config's integer ad type. Each
 * recognised ad type maps to its own loader class, and every loader receives the same six
 * arguments unchanged. The factory keeps no state and loads nothing itself. When the source type
 * does not match, or the ad type has no case, the result is null, so callers must check for it.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

/**
 * desc: 处理器工厂 <br/>
 */
public class AdLoaderFactory3 {

    /**
     * @param adSource           广告源
     * @param positionConfigItem 请求广告的配置信息
     * @param adListener         广告回调
     * @param adWorkerParams     广告传参
     */
    public static AdLoader createLoader(Context context, AdSource adSource,
                                        PositionConfigBean.PositionConfigItem positionConfigItem,
                                        IAdListener adListener, AdWorkerParams adWorkerParams,
                                        String ecsOriginAppPosId) {
        // A null source becomes an empty string, so the equals call below cannot throw.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A null config yields -1, which matches no case, so the method returns null for it.
        int type = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        AdLoader loader = null;

		if (sourceType.equals(StringDecoder.decode(""))) {
				switch (type) {
					case 1 :
						loader = new KsRewardVideoAdapter(context, adSource, positionConfigItem,
								adListener, adWorkerParams, ecsOriginAppPosId);
						break;
					case 2 :
						loader = new KsFullScreenVideoWorker(context, adSource, positionConfigItem,
								adListener, adWorkerParams, ecsOriginAppPosId);
						break;
					case 3 :
						loader = new KsSplashAdWorker(context, adSource, positionConfigItem,
								adListener, adWorkerParams, ecsOriginAppPosId);
						break;
					case 4 :
						loader = new FeedAdLoader(context, adSource, positionConfigItem,
								adListener, adWorkerParams, ecsOriginAppPosId);
						break;
					case 5 :
						loader = new KsDrawAdLoader(context, adSource, positionConfigItem,
								adListener, adWorkerParams, ecsOriginAppPosId);
						break;
					case 7 :
						loader = new KsInterstitialAdSource(context, adSource, positionConfigItem,
								adListener, adWorkerParams, ecsOriginAppPosId);
						break;
					case 9 :
						loader = new KsNativeAdLoader(context, adSource, positionConfigItem,
								adListener, adWorkerParams, ecsOriginAppPosId);
						break;
					case 10 :
						loader = new FullScreenVideoAdSource(context, adSource, positionConfigItem,
								adListener, adWorkerParams, ecsOriginAppPosId);
						break;
					// Types 6 and 8, and any value outside the listed cases, leave loader null.
					default:
						break;
				}
		}

        return loader;
    }
}
