/*
 * Loads and shows a mobads full-screen video ad and relays its events to the shared IAdListener.
 * loadAfterInit creates the SDK ad with a callback object and starts loading. The load counts as
 * done only when the video download finishes, at which point the eCPM may be recorded and
 * onAdLoaded fires. Load or download failures record a failure stat and pass control to the next
 * source through loadNext. Bidding success is reported to the SDK when the ad is shown, and loss
 * through biddingECPMLoss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

/*
    全屏视频广告加载器
 */
public class FullScreenVideoAdLoader extends BaseEcpmAdLoader {

    /**
     * Null until loadAfterInit runs; doShow dereferences it without a check, so show must follow a
     * load.
     */
    private FullScreenVideoAd fullScreenAd;

    public FullScreenVideoAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                                   IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader winnerAdLoader) {
        super.biddingECPMLoss(winnerAdLoader);
        if (fullScreenAd != null) {
            String reason = getEcpmStatus();
            fullScreenAd.biddingFail(reason);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        fullScreenAd.show();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void loadAfterInit() {
        // Each call replaces any earlier SDK ad object with a new one.
        fullScreenAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdClick() {
                String tag = AD_LOG_TAG;
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float v) {
                String tag = AD_LOG_TAG;
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String s) {
                String tag = AD_LOG_TAG;
                String message = StringDecoder.decode("") + s;
                // Records the SDK's message as the failure reason, then hands loading to the next
                // source.
                loadFailStat(s);
                loadNext();
            }

            @Override
            public void onAdLoaded() {
                String tag = AD_LOG_TAG;
                StringDecoder.decode("");
            }

            @Override
            public void onAdShow() {
                String tag = AD_LOG_TAG;
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                // Bidding success is reported at display time, using the ad's own eCPM level as
                // the winning price.
                if (fullScreenAd != null) {
                    String successTag = AD_LOG_TAG;
                    String message = StringDecoder.decode("") + getSource().getSourceType()
                            + StringDecoder.decode("") + positionId + StringDecoder.decode("") + fullScreenAd.getECPMLevel();
                    fullScreenAd.biddingSuccess(fullScreenAd.getECPMLevel());
                }
            }

            @Override
            public void onAdSkip(float v) {
                String tag = AD_LOG_TAG;
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                String tag = AD_LOG_TAG;
                StringDecoder.decode("");
                // A failed video download is handled the same way as a failed load.
                loadFailStat(StringDecoder.decode(""));
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                String tag = AD_LOG_TAG;
                StringDecoder.decode("");
                // The eCPM level is parsed and stored only when isTargetProperty is true;
                // otherwise no price is set here.
                if (isTargetProperty()) {
                    double ecpmPrice = parseEcpm(fullScreenAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmPrice);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            @Override
            public void playCompletion() {
                String tag = AD_LOG_TAG;
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }

            }
        }, false);

        fullScreenAd.load();
    }
}
