/*
 * Loads and shows a full-screen video ad through the KsAdSDK load manager, as one participant in
 * the bidding reward flow inherited from KsBiddingRewardLoader. onBiddingStarted hands the request
 * to runIfSdkReady. A successful load keeps the first ad in fullScreenAd and signals onAdLoaded,
 * while errors and empty results call loadNext and record a failure stat. doShow needs a loaded,
 * enabled ad and an activity; it attaches an interaction listener that maps SDK playback events
 * onto IAdListener callbacks, then starts portrait playback. getAdvertisersInformation reads the
 * ad's internal AdInfo by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoWorker extends KsBiddingRewardLoader {
    /**
     * Null until a load succeeds; doShow and getAdvertisersInformation both read it.
     */
    private KsFullScreenVideoAd fullScreenAd;

    public KsFullScreenVideoWorker(Context context,
                                   AdSource adPlatformConfig,
                                   PositionConfigBean.PositionConfigItem positionConfigItem,
                                   IAdListener adListener,
                                   AdWorkerParams adWorkerParams,
                                   String logTag) {
        super(context, adPlatformConfig, positionConfigItem, adListener, adWorkerParams, logTag);
    }

    @Override
    protected void onBiddingStarted() {
        // Loading is passed to the inherited runIfSdkReady rather than called directly.
        runIfSdkReady(this::loadFullScreenAd);
    }

    /**
     * 加载快手全屏视频
     */
    private void loadFullScreenAd() {
        // The request scene comes from the inherited buildSceneBuilder; the listener below
        // receives the load outcome.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String msg) {
                String logInfo = StringDecoder.decode("") + i + StringDecoder.decode("") + msg;
                // Hands over to the next loader first, then records the error code and message as
                // the failure stat.
                loadNext();

                loadFailStat(i + StringDecoder.decode("") + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                StringDecoder.decode("");

                // A null list, an empty list and a null first entry all count as a failed load.
                if (null == list || list.size() <= 0 || list.get(0) == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                fullScreenAd = list.get(0);

                // fullScreenAd is set before onAdLoaded fires, so a doShow that follows finds the
                // ad.
                if (adListener != null) adListener.onAdLoaded();
            }

            // Only onFullScreenVideoAdLoad sets the ad; this second result callback is ignored.
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Returns silently, with no listener callback, when the ad is missing, isAdEnable reports
        // it unusable, or no activity is given.
        if (fullScreenAd == null || !fullScreenAd.isAdEnable() || activity == null) return;

        // showLandscape(false) keeps playback in portrait.
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
        fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onPageDismiss() {
                StringDecoder.decode("");
                // Any page dismissal, including one after a skip, reports the reward as finished
                // and then the ad as closed, in that order.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // Play errors reach no listener callback.
                String logInfo = StringDecoder.decode("") + code + StringDecoder.decode("") + extra;
            }

            @Override
            public void onVideoPlayEnd() {
                StringDecoder.decode("");
                if (adListener != null) adListener.onVideoFinish();
            }

            @Override
            public void onVideoPlayStart() {
                StringDecoder.decode("");
                // The ad counts as shown when playback starts, not when the page opens.
                if (adListener != null) adListener.onAdShowed();
            }

            @Override
            public void onSkippedVideo() {
                StringDecoder.decode("");
                if (adListener != null) adListener.onSkippedVideo();
            }

            @Override
            public void onAdClicked() {
                StringDecoder.decode("");
                if (adListener != null) adListener.onAdClicked();
            }
        });
        // The interaction listener is set before showing, so early playback events reach it.
        fullScreenAd.showFullScreenVideoAd(activity, playConfig);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reflectively reads a declared field of the SDK ad object and casts it to AdInfo. A
        // missing field or a wrong type surfaces through the declared Throwable.
        Field info = fullScreenAd.getClass().getDeclaredField(StringDecoder.decode(""));
        info.setAccessible(true);
        AdInfo adInfo = (AdInfo) info.get(fullScreenAd);
        return adInfo;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Tells the base class that this source can compute an eCPM.
        return true;
    }

    @Override
    protected boolean isVideo() {
        // Marks this ad as video content for the base class.
        return true;
    }
}
