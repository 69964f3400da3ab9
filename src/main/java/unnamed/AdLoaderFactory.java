/*
 * Picks a concrete ad loader for one ad source and position. It reads the source's type string and
 * the position's ad-type number. Only when the source type equals a decoded constant does it
 * switch on the ad type to construct a loader, passing all six arguments through unchanged. Any
 * other source type, an unlisted ad type, or null inputs give null, so callers must handle a
 * missing loader.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

public class AdLoaderFactory {

    public static AdLoader createLoader(Context context,
            AdSource source,
            PositionConfigBean.PositionConfigItem positionBean,
            IAdListener adListener,
            AdWorkerParams workerParams,
            String platformId) {

        // A null source becomes an empty type string so equals below can't throw, and a null
        // position gives -1, which matches no case.
        String adSource = source != null ? source.getSourceType() : "";
        int adType = positionBean != null ? positionBean.getAdType() : -1;
        if (adSource.equals(StringDecoder.decode(""))) {
            // Only ad types 1, 2, 4, 5, 8, 9 and 12 map to a loader; for example ad type 9 yields
            // a RewardVideoAdWorker, while type 3 falls through to null.
            switch (adType) {
                case 1:
                    return new SplashAdLoader(context, source, positionBean, adListener,
                            workerParams, platformId);
                case 2:
                    return new NativeVideoAdWorker(context, source, positionBean, adListener,
                            workerParams, platformId);
                case 4:
                    return new RecyclerFeedSource(context, source, positionBean, adListener,
                            workerParams, platformId);
                case 5:
                    return new MeishuBannerLoader(context, source, positionBean, adListener,
                            workerParams, platformId);
                case 8:
                    return new DefaultAdWorker(context, source, positionBean, adListener, workerParams,
                            platformId);
                case 9:
                    return new RewardVideoAdWorker(context, source, positionBean, adListener,
                            workerParams, platformId);
                case 12:
                    return new InteractionAdWorker(context, source, positionBean, adListener,
                            workerParams, platformId);
            }
        }
        return null;
    }
}
