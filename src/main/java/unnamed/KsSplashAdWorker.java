/*
 * Loads and shows a splash-screen ad through the KsAdSDK load manager, inside a bidding loader.
 * onBiddingStarted delays the request until runIfSdkReady runs its callback, then loads with a
 * scene from buildSceneBuilder. A successful load stores the ad in splashAd and notifies
 * adListener. doShow then gets the ad's view, with an interaction listener, and adds it to the
 * params' banner container. getAdvertisersInformation uses reflection to read the ad's AdTemplate
 * and returns its first ad info entry.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;

/**
 * <p>
 * 快手开屏广告
 */
public class KsSplashAdWorker extends KsBiddingRewardLoader {

    /**
     * Null until onSplashScreenAdLoad delivers a non-null ad. While it is null, doShow does
     * nothing.
     */
    private KsSplashScreenAd splashAd;

    public KsSplashAdWorker(Context context, AdSource adSource,
                            PositionConfigBean.PositionConfigItem positionConfigItem,
                            IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, sceneAdId);
    }


    @Override
    protected void onBiddingStarted() {

        // The load is deferred until the SDK is ready. If runIfSdkReady never runs its callback,
        // no request is made.
        runIfSdkReady(() -> {

            loadSplashAd();

        });
    }

    private void loadSplashAd() {
        KsAdSDK.getLoadManager().loadSplashScreenAd(buildSceneBuilder().build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                // log messages are built but not written anywhere
                String logMessage = StringDecoder.decode("") + i + StringDecoder.decode("") + s;
                // In this callback loadNext is called before loadFailStat, the reverse of the
                // order used in onSplashScreenAdLoad's null branch.
                loadNext();
                loadFailStat(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                String logMessage = StringDecoder.decode("") + ad;
                // A null ad counts as a load failure, so loading moves to the next loader and
                // adListener is never told the ad loaded.
                if (ad == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                splashAd = ad;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }


    @Override
    protected void doShow(Activity activity) {

        // Showing needs a loaded ad, params and a banner container. If any is missing, nothing is
        // shown and no show failure is reported.
        if (splashAd != null && params != null && params.getBannerContainer() != null) {
            showSplashAd(activity, params.getBannerContainer());
        }
    }


    private void showSplashAd(Activity activity, final ViewGroup container) {
        // The interaction listener is attached only here, when the view is requested, so the
        // click, show and close events below begin only after doShow.
        View splashAdView = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShowError(int i, String s) {
                String logMessage = StringDecoder.decode("") + i + StringDecoder.decode("") + s;
                showFailStat(i + StringDecoder.decode("") + s);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onAdShowStart() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdShowEnd() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

            @Override
            public void onSkippedAd() {
                StringDecoder.decode("");

                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });

        if (splashAdView != null) {
            // The view is added to the container without removing the container's existing
            // children. A null view adds nothing.
            container.addView(splashAdView);
        }

    }


    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        Class<?> splashAdClass = splashAd.getClass();
        // getDeclaredField searches only the runtime class itself, not its superclasses. If the
        // field is absent, the exception reaches the caller.
        Field mAdTemplate = splashAdClass.getDeclaredField(StringDecoder.decode(""));
        mAdTemplate.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) mAdTemplate.get(splashAd);
        // Returns null when there is no template or its ad info list is empty. Otherwise it
        // returns only the first entry.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            return adTemplate.adInfoList.get(0);
        }
        return null;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Declares that this loader supports ECPM calculation.
        return true;
    }
}
