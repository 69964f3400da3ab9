/*
 * Loads a single list-style feed ad through the SDK's RecyclerAdLoader and wraps it in
 * MeishuRecyclerNativeAd for rendering. loadAfterInit needs an available activity, builds a
 * listener and starts the load. onAdReady keeps the first ad, derives its eCPM price and
 * advertiser ids, then tells adListener the ad is loaded. Platform errors are stored in the
 * retryCount and tag fields and reported later by onAdError, which also moves the chain to the
 * next source. doShow must follow a successful load, and destroy releases both the loader and the
 * ad data.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 *  列表信息流广告
 */
public class RecyclerFeedSource extends ActivityAdLoader {

    /**
     * Kept so onAdReady can read its eCPM and destroy can release it.
     */
    private RecyclerAdLoader adLoader;

    /**
     * First ad from the last successful load; isVideo reads it and destroy releases it.
     */
    private RecyclerAdData adData;

    public RecyclerFeedSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener listener, AdWorkerParams adWorkerParams, String adModuleName) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, adModuleName);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Either field may still be null if loading never started or never succeeded.
        if (null != adLoader) {
            adLoader.destroy();
        }
        if (null != adData) {
            adData.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {
        ((MeishuRecyclerNativeAd) nativeAdData).setActivity(activity);
        // nativeAdData must be the MeishuRecyclerNativeAd created in onAdReady, and it needs the
        // activity before the view is rendered.
        renderNativeView();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public boolean isVideo() {
        // Pattern type 2 counts as video; with no ad loaded the result is false.
        return adData != null && adData.getAdPatternType() == 2;
    }

    @Override
    public void loadAfterInit() {
        // Without an available activity the load stops here and no SDK loader is created.
        if (!checkActivityAvailable()){
            return;
        }
        RecyclerAdListener recyclerAdListener = new RecyclerAdListener() {
            @Override
            public void onAdError() {
                loadNext();

                // retryCount and tag hold the code and message saved by onAdPlatformError, so this
                // report carries the last platform error; loadNext runs before the stat is
                // recorded.
                loadFailStat(retryCount, String.format(StringDecoder.decode(""), retryCount, tag));
            }

            @Override
            public void onAdReady(List<RecyclerAdData> list) {
                //当广告加载成功时，通过回调得到广告素材
                if (list == null || list.isEmpty()) {
                    // A null or empty list counts as a failure: the chain moves on and a fixed
                    // message is recorded.
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                // Only the first ad is used, which matches the count of 1 passed to
                // RecyclerAdLoader.
                adData = list.get(0);
                nativeAdData = new MeishuRecyclerNativeAd(adData, adListener);
                Double price;
                // An empty eCPM falls back to a default value. Only a positive price is stored,
                // divided by 100, so an eCPM of "1500" becomes 15.0.
                if (TextUtils.isEmpty(adLoader.eCPM())) {
                    price = Double.valueOf(StringDecoder.decode(""));
                } else {
                    price = Double.valueOf(adLoader.eCPM());
                }
                if (price > 0) {
                    // eCPM 除以 100 后记录
                    setCurADSourceEcpmPrice(price / 100.0);
                }
                if(adData.getData() != null){
                    try {
                        // Any failure while reading advertiser ids is swallowed, so the load is
                        // still reported below.
                        mStatisticsAdBean.setAderIds(adData.getData().getAderId());
                    } catch (Throwable e) {

                    }
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoaded(List<RecyclerAdData> list) {
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                // Only records the error; the failure itself is reported when onAdError runs.
                retryCount = adPlatformError.getCode();
                tag = adPlatformError.getMessage();
            }

            @Override
            public void onAdRenderFail(String s, int i) {
                // Render failures count as show failures, with the SDK's message and code swapped
                // into notifyShowFailed's argument order.
                notifyShowFailed(i, s);
            }

            @Override
            public void onAdExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

        };
        //创建广告源
        adLoader = new RecyclerAdLoader(activity, positionId, 1, recyclerAdListener);

        //加载广告
        adLoader.loadAd();
    }
}
