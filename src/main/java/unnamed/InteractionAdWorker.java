/*
 * Loads and shows an interstitial ad from the interstitial SDK for one position and relays SDK
 * events to the IAdListener. loadAfterInit creates the SDK loader with the activity and positionId
 * and starts loading. onAdReady keeps the returned ad, records its eCPM and advertiser ids, then
 * reports onAdLoaded. doShow waits 500 ms on a global worker thread, then shows the kept ad, or
 * reports a show failure if none has arrived. Platform errors are stored in retryCount and tag so
 * the later onAdError can report them while loadNext moves on.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdListener;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

public class InteractionAdWorker extends ActivityAdLoader {

    /**
     * Created in loadAfterInit and null until then, which is why destroy checks it.
     */
    private InterstitialAdLoader interstitialAdLoader;

    /**
     * Set only in onAdReady; while it is null, showAd reports a show failure with code -1.
     */
    private InterstitialAd interstitialAd;


    public InteractionAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
            AdWorkerParams adWorkerParams, String adPlatform) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adPlatform);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAdLoader != null) {
            interstitialAdLoader.destroy();
        }
    }

    @Override
    public void doShow(final Activity activity) {
        // showAd runs on the worker thread after the 500 ms delay, not on the caller's thread.
        ThreadUtils.runInGlobalWorkThreadDelay(() -> showAd(activity), 500L);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    private void showAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showAd(activity);
        } else {
            notifyShowFailed(-1, StringDecoder.decode(""));
        }
    }


    @Override
    public void loadAfterInit() {
        // When checkActivityAvailable returns false, no SDK loader is created and nothing is
        // requested.
        if (!checkActivityAvailable()) {
            return;
        }
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onAdReady(InterstitialAd interstitialAd) {
                InteractionAdWorker.this.interstitialAd = interstitialAd;
                InteractionAdWorker.this.interstitialAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });

                // An empty eCPM string from the SDK is replaced by a decoded fallback before
                // parsing.
                Double ecpmPrice = Double.valueOf(TextUtils.isEmpty(interstitialAdLoader.eCPM()) ? StringDecoder.decode("") : interstitialAdLoader.eCPM());
                // Only a positive price is recorded, scaled down by 100; for example "1250"
                // becomes 12.5.
                if (ecpmPrice > 0) {

                    setCurADSourceEcpmPrice(ecpmPrice / 100);
                }
                if (InteractionAdWorker.this.interstitialAd.getData() != null) {
                    // Any Throwable from reading the advertiser id is swallowed, so a statistics
                    // failure cannot stop onAdLoaded from being reported.
                    try {
                        mStatisticsAdBean.setAderIds(InteractionAdWorker.this.interstitialAd.getData().getAderId());
                    } catch (Throwable t) {
                    }
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // Load completion is handled in onAdReady; this callback does nothing.
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
            }

            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdError() {
                loadNext();
                // The code and message come from the last onAdPlatformError; if that callback has
                // not fired, whatever retryCount and tag already held is reported.
                int code = retryCount;
                loadFailStat(code, String.format(StringDecoder.decode(""), code, tag));
            }

            @Override
            public void onAdExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }


            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                retryCount = adPlatformError.getCode();
                tag = adPlatformError.getMessage();
            }

            @Override
            public void onAdRenderFail(String s, int i) {
                notifyShowFailed(i, s);
            }
        };
        // The field is assigned before loadAd, so onAdReady can read interstitialAdLoader.eCPM().
        interstitialAdLoader = new InterstitialAdLoader(activity, positionId, interstitialAdListener);
        interstitialAdLoader.loadAd();
    }

}
