/*
 * Loads and shows a full-screen video ad through the KsAdSDK load manager inside the bidding
 * loader base class. onBiddingStarted waits on runIfSdkReady and then requests the ad; an error or
 * an empty result calls loadNext and loadFailStat, while success stores the first ad, records its
 * price and calls onAdLoaded. doShow later attaches a listener that turns SDK playback events into
 * IAdListener callbacks and starts playback. The stored ad is the state shared by the load
 * callback, doShow and getAdvertisersInformation.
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
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

public class FullScreenVideoAdSource extends KsBiddingRewardLoader {
    /**
     * Set only by a successful load; until then it is null, which makes doShow return without
     * showing.
     */
    private KsFullScreenVideoAd fullScreenAd;

    public FullScreenVideoAdSource(Context context, final AdSource adSource,
                                   PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener,
                                   final AdWorkerParams adWorkerParams,
                                   String requestId) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, requestId);
    }



    private void requestFullScreenAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                String message = StringDecoder.decode("") + i + StringDecoder.decode("") + s;
                loadNext();
                loadFailStat(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                StringDecoder.decode("");
                // A null list, an empty list or a null first element all count as a failed load.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }

                // Only the first ad in the list is kept; any others are ignored.
                fullScreenAd = list.get(0);

                // The price is the ECPM divided by 100, e.g. 1500 becomes 15.0; a zero or negative
                // ECPM leaves the current price untouched.
                if (fullScreenAd.getECPM() > 0) {
                    setCurADSourceEcpmPrice(fullScreenAd.getECPM() / 100d);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Returns silently, with no listener callback, when no ad is loaded, the ad reports it is
        // not enabled, or no activity is given.
        if (fullScreenAd == null || !fullScreenAd.isAdEnable() || activity == null) {
            return;
        }

        fullScreenAd.setFullScreenVideoAdInteractionListener(
                new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        StringDecoder.decode("");
                        // Closing the page reports the reward as finished before reporting the
                        // close.
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        String message = StringDecoder.decode("") + i + StringDecoder.decode("") + i1;
                    }

                    @Override
                    public void onVideoPlayStart() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }
                });

        // Playback is fixed to portrait.
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        // 0: not configured, 1: muted
        if (mutedConfig != 0) {
            // Any other nonzero value enables sound, e.g. 2; zero leaves the SDK's default
            // untouched.
            playConfig.setVideoSoundEnable(mutedConfig != 1);
        }
        fullScreenAd.showFullScreenVideoAd(activity, playConfig);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Nullable
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private field of the loaded ad by reflection and casts it to AdInfo; it expects
        // an ad to be loaded, and any lookup or access failure reaches the caller as the declared
        // Throwable.
        Class<?> adClass = fullScreenAd.getClass();
        Field activityField = adClass.getDeclaredField(StringDecoder.decode(""));
        activityField.setAccessible(true);
        return (AdInfo) activityField.get(fullScreenAd);
    }


    @Override
    protected void onBiddingStarted() {
        // The request is made only through runIfSdkReady, so loading waits on the base class's SDK
        // readiness handling.
        runIfSdkReady(()->{
            requestFullScreenAd();
        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Tells the base class this source supplies an ECPM price, which the load callback sets.
        return true;
    }
}
