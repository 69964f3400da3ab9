/*
 * Loads and shows a Baidu reward video ad as one source in the ad loading chain. loadAfterInit
 * builds the RewardVideoAd with a listener that forwards Baidu callbacks to the shared adListener.
 * A finished video download records the eCPM, if isTargetProperty holds, and reports the ad as
 * loaded; a load or download failure records a fail stat and calls loadNext so the chain tries the
 * next source. doShow later plays the loaded ad. The bidding result goes back to Baidu as a win
 * when the ad shows and as a loss through biddingECPMLoss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

public class BaiduRewardVideoAdWorker extends BaseEcpmAdLoader {
    /**
     * Created in loadAfterInit; doShow uses it without a null check, so it may only be called
     * after loading has started.
     */
    private RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adSourceId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adSourceId);
    }

    @Override
    protected void loadAfterInit() {
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            // The reward verification result is ignored; no reward event reaches adListener.
            @Override
            public void onRewardVerify(boolean b) {

            }

            @Override
            public void onAdShow() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // When the ad shows, it reports its own eCPM level back to Baidu as the winning
                // price.
                if (rewardVideoAd != null) {
                    String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId
                                            + StringDecoder.decode("") + rewardVideoAd.getECPMLevel();
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }


            @Override
            public void onAdFailed(String s) {
                StringDecoder.decode("");
                // The stat is recorded before loadNext hands control to the next source.
                loadFailStat(s);
                loadNext();
            }

            @Override
            public void onAdClick() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float v) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdSkip(float v) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            // Nothing is reported here; adListener hears onAdLoaded only after the video download
            // succeeds.
            @Override
            public void onAdLoaded() {
                StringDecoder.decode("");

            }

            @Override
            public void playCompletion() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
                // The price is parsed from Baidu's eCPM level only when isTargetProperty holds;
                // otherwise the current source price is left unchanged.
                if (isTargetProperty()) {
                    double ecpm = parseEcpm(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
                // A failed video download is handled like a failed load: a fail stat, then the
                // next source.
                loadFailStat(StringDecoder.decode(""));
                loadNext();
            }
        }, false);

        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // Loading is asynchronous; every result arrives through the listener above.
        rewardVideoAd.load();
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        // Base loss handling runs first; Baidu is then told of the loss with the status from
        // getEcpmStatus, which is skipped if no ad was ever created.
        super.biddingECPMLoss(adLoader);
        if (rewardVideoAd != null) {
            String ecpmStatus = getEcpmStatus();
            rewardVideoAd.biddingFail(ecpmStatus);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        rewardVideoAd.show();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }
}
