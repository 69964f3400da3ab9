/*
 * Loads and shows a template interstitial ad through the SDK's ExpressInterstitialAd, as one
 * loader in the bidding chain inherited from BaseEcpmAdLoader. loadAfterInit creates the ad,
 * registers a listener and starts loading. Load failures are recorded and hand control to the next
 * loader, while the video-download callback records the eCPM and reports the load to adListener.
 * doShow must come after that success, because it only shows an ad the SDK reports as ready, and
 * exposure, click and close callbacks are passed on to adListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

/**
 * 模板插屏广告
 */
public class ExpressInterstitialSource extends BaseEcpmAdLoader {

    /**
     * Null until loadAfterInit runs; biddingECPMLoss and doShow both check for null, so they do
     * nothing harmful before a load.
     */
    private ExpressInterstitialAd interstitialAd;

    public ExpressInterstitialSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adModuleName) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adModuleName);
    }

    @Override
    protected void biddingECPMLoss(AdLoader winAdLoader) {
        // The base class handles the loss first, and the SDK is told of it only when an ad object
        // exists, using the status string from getEcpmStatus.
        super.biddingECPMLoss(winAdLoader);
        if (interstitialAd != null) {
            String ecpmStatus = getEcpmStatus();
            interstitialAd.biddingFail(ecpmStatus);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // A created ad and SDK readiness are both required; otherwise the failure is reported with
        // code -100 so the caller still gets an outcome.
        if (null != interstitialAd && interstitialAd.isReady()) {
            interstitialAd.show(activity);
        } else {
            notifyShowFailed(-100, StringDecoder.decode(""));
        }
    }

    @Override
    protected void loadAfterInit() {
        // A new ad object is made for each load and replaces any earlier one; application and
        // positionId come from the base loader.
        interstitialAd = new ExpressInterstitialAd(application, positionId);
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onNoAd(int code, String msg) {
                StringDecoder.decode("");
                // No-fill and failure take the same path: record the SDK's code and message, then
                // let the chain try the next source.
                loadFailStat(code, msg);
                //加载下一个
                loadNext();
            }

            @Override
            public void onAdFailed(int code, String msg) {
                StringDecoder.decode("");
                loadFailStat(code, msg);
                //加载下一个
                loadNext();
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                // The SDK's eCPM level is parsed and stored as this source's price only when
                // isTargetProperty holds, and this happens before onAdLoaded is reported.
                if (isTargetProperty()) {
                    double ecpmPrice = parseEcpm(interstitialAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmPrice);
                }

                if (adListener != null) {
                    StringDecoder.decode("");
                    adListener.onAdLoaded();
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
            }

            @Override
            public void onLpClosed() {
                StringDecoder.decode("");
            }

            @Override
            public void onADLoaded() {
                // onADLoaded does not report success; the load reaches adListener only from
                // onVideoDownloadSuccess.
                StringDecoder.decode("");
            }

            @Override
            public void onAdCacheFailed() {
                StringDecoder.decode("");
            }

            @Override
            public void onAdCacheSuccess() {
                StringDecoder.decode("");
            }

            @Override
            public void onAdClose() {
                StringDecoder.decode("");
                if (adListener != null) adListener.onAdClosed();
            }

            @Override
            public void onAdClick() {
                StringDecoder.decode("");
                if (adListener != null) adListener.onAdClicked();
            }

            @Override
            public void onADExposed() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExposureFailed() {
                // An exposure failure after show is reported the same way as a not-ready ad in
                // doShow, with code -100.
                notifyShowFailed(-100, StringDecoder.decode(""));
            }
        });
        // The listener is registered before load() so that every callback of this load reaches it.
        interstitialAd.load();
    }

}
