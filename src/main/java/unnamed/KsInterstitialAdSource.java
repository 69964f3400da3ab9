/*
 * Loads and shows one interstitial ad through KsAdSDK for the inherited bidding flow. When bidding
 * starts, the load runs through runIfSdkReady; the first returned ad is stored with an interaction
 * listener that forwards clicks, closes, shows and skips to adListener. An error or empty result
 * moves on via loadNext and records a failure. doShow later displays the stored ad in the given
 * activity, with video sound set from mutedConfig.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

public class KsInterstitialAdSource extends KsBiddingRewardLoader {

    /**
     * 插屏广告
     */
    private KsInterstitialAd interstitialAd;

    /**
     * Built once per successful load and attached again before every show, so the same forwarding
     * callbacks stay on the ad.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;

    public KsInterstitialAdSource(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, source, positionConfigItem, listener, adWorkerParams, positionId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    protected void doShow(Activity activity) {
        // Nothing happens unless an ad has loaded and an activity is given.
        if (interstitialAd != null && activity != null) {
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().build();
            interstitialAd.setAdInteractionListener(interactionListener);
            // A mutedConfig of 0 leaves the SDK's sound default; 1 disables sound, and any other
            // value such as 2 gives !(false), which enables it.
            if (this.mutedConfig != 0) {
                videoPlayConfig.setVideoSoundEnable(!(this.mutedConfig == 1));
            }
            interstitialAd.showInterstitialAd(activity, videoPlayConfig);
        }

    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads the ad's AdTemplate from a declared field by reflection and returns its first ad
        // info, or null when the template is null or its list is empty; it throws if no ad has
        // loaded or the field cannot be found.
        Class<?> aClass = interstitialAd.getClass();
        Field field = aClass.getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(interstitialAd);
        if (adTemplate != null) {
            if (adTemplate.adInfoList.size() > 0) {
                return adTemplate.adInfoList.get(0);
            }
        }
        return null;
    }

    private void loadInterstitial() {

        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // Scene settings for the slot come from the inherited buildSceneBuilder.
        KsScene newsScene = buildSceneBuilder().build();
        loadManager.loadInterstitialAd(newsScene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int i, String s) {
                String message = StringDecoder.decode("") + i +
                        StringDecoder.decode("") + s;

                // The next source is tried before the failure is recorded, the same order used for
                // an empty result.
                loadNext();
                loadFailStat(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                String message = StringDecoder.decode("") + list;
                // Only the first ad is used; a null or empty list is treated as a failed load.
                if (list != null && list.size() != 0) {
                    interstitialAd = list.get(0);
                    // Callbacks with no matching adListener method, such as page dismiss and video
                    // start, end or error, forward nothing.
                    interactionListener = new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            StringDecoder.decode("");
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            StringDecoder.decode("");
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            StringDecoder.decode("");
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            StringDecoder.decode("");
                        }

                        @Override
                        public void onSkippedAd() {
                            StringDecoder.decode("");
                            if (adListener != null) {
                                adListener.onSkippedVideo();
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            StringDecoder.decode("");
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                            String message = StringDecoder.decode("") + i +
                                    StringDecoder.decode("") + i1;
                        }

                        @Override
                        public void onVideoPlayStart() {
                            StringDecoder.decode("");
                        }
                    };
                    // The listener is attached at load time as well, before onAdLoaded, so events
                    // are forwarded even if the SDK raises them before doShow.
                    interstitialAd.setAdInteractionListener(interactionListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                }
            }

            @Override
            public void onRequestResult(int i) {
                String message = StringDecoder.decode("")
                        + i;
            }
        });
    }

    @Override
    protected void onBiddingStarted() {
        // The SDK is never called directly here; loading starts only through the inherited
        // runIfSdkReady.
        runIfSdkReady(() -> loadInterstitial());
    }
}
