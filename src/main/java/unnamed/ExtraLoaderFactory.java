/*
 * Gives a loader only for the in-house source. Any InnerAdSource gets a BannerAdLoader2 built from
 * the same six arguments, whatever the config item's ad type, and every other source gets null.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import com.xm.ark.adcore.ad.source.InnerAdSource;

/**
 * Loaders that need no network plug-in: the in-house source gets the (deprecated) banner loader, which answers no fill.
 */
public class ExtraLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource adSource,
                                        PositionConfigBean.PositionConfigItem configItem,
                                        IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        // The instanceof test also fails for a null source, so a null source yields null.
        if (adSource instanceof InnerAdSource) {
            return new BannerAdLoader2(context, adSource, configItem, adListener, adWorkerParams, positionId);
        }
        return null;
    }
}
