/*
 * Wraps a RewardVideoAd from the imported ad SDK as a loader in the ECPM-bidding hierarchy.
 * loadAfterInit builds the ad with a listener that turns SDK callbacks into adListener events,
 * then starts the request. A load counts as successful only when onVideoDownloadSuccess fires,
 * which is also where the ECPM price may be recorded. SDK failures call loadFailStat and then
 * loadNext. Bidding results go back to the SDK: biddingSuccess when the ad is shown, and
 * biddingFail when biddingECPMLoss runs. doShow expects loadAfterInit to have run first.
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
import com.obraren.step_obraren.StringDecoder;

/**
 * <p>
 * 百度激励视频
 */
public class BaiduRewardVideoAdWorker2 extends BaseEcpmAdLoader {
    /**
     * Assigned only in loadAfterInit. Until then it is null, which biddingECPMLoss and onAdShow
     * check for but doShow does not.
     */
    private RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoAdWorker2(Context context, AdSource adSource,
                                     PositionConfigBean.PositionConfigItem positionConfigItem,
                                     IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, sceneAdId);
    }


    @Override
    protected void biddingECPMLoss(AdLoader nextAdLoader) {
        // The base class handles the loss first, even when no ad was ever created here.
        super.biddingECPMLoss(nextAdLoader);

        if (rewardVideoAd != null) {

            // The string from getEcpmStatus is handed to the SDK unchanged as the price in the
            // loss report.
            String price = getEcpmStatus();
            // log messages are built but not written anywhere
            String logMessage = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + price;

            rewardVideoAd.biddingFail(price);
        }
    }



    @Override
    protected void doShow(Activity activity) {
        // There is no null check, so calling this before loadAfterInit throws
        // NullPointerException.
        rewardVideoAd.show();
    }

    @Override
    protected void loadAfterInit() {
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                if (rewardVideoAd != null) {
                    String logMessage = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + rewardVideoAd.getECPMLevel();
                    // The win is reported when the ad is shown, not when it loads, using the ad's
                    // own ECPM level as the price.
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClick() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");

                // The SDK's ECPM level is parsed and stored as the current source price only when
                // isTargetProperty() is true; otherwise no price is set in this callback.
                if (isTargetProperty()) {
                    double parseEcpm = parseEcpm(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(parseEcpm);
                }

                if (adListener != null) {
                    // adListener hears of a successful load only here, after the video has
                    // downloaded, and not from the SDK's onAdLoaded.
                    adListener.onAdLoaded();
                }
            }


            @Override
            public void onAdSkip(float playScale) {
                StringDecoder.decode("");

                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                String logMessage = StringDecoder.decode("") + reason;
                // The failure is recorded first, and then control passes to the next loader in the
                // chain.
                loadFailStat(reason);
                loadNext();
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
                loadFailStat(StringDecoder.decode(""));
                loadNext();
            }

            @Override
            public void playCompletion() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }


            @Override
            public void onRewardVerify(boolean rewardVerified) {
                String logMessage = StringDecoder.decode("") + rewardVerified;
                // onRewardFinish fires on every verify callback, while onStimulateSuccess fires
                // only when rewardVerified is true. Neither fires if adListener is null.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    if (rewardVerified) {
                        StringDecoder.decode("");
                        adListener.onStimulateSuccess();
                    }
                }
            }


            @Override
            public void onAdLoaded() {
                // The SDK's own loaded signal is deliberately ignored; onVideoDownloadSuccess
                // reports the load instead.
                StringDecoder.decode("");
            }


        }, false);

        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // Starts the request. All results, both success and failure, come back only through the
        // listener above.
        rewardVideoAd.load();

    }


    @Override
    protected boolean isVideo() {
        // Marks this loader as serving video ads.
        return true;
    }


}
