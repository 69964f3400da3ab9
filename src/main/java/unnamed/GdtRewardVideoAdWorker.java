/*
 * Loads and shows a RewardVideoAD inside a bidding-aware reward-video loader. onBiddingStarted
 * creates the ad with createRewardVideoAD, passing the application context and s2sToken, then
 * loads it. Its listener forwards SDK events to adListener. The loaded flag blocks repeated load
 * callbacks and tells onError whether a failure happened during loading or during showing. The
 * showing flag, together with hasShown, stops the ad from being shown twice. Win and loss results
 * are sent to the SDK through the report methods. getAdvertisersInformation reads a JSONObject out
 * of the SDK's private fields by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import java.util.Map;

import org.json.JSONObject;

/**
 * <p>
 * 广点通激励视频
 */
public class GdtRewardVideoAdWorker extends RewardVideoLoader2 {
    private RewardVideoAD rewardVideoAD;
    /**
     * Becomes true on the first onADLoad and is never cleared in this class. onError uses it to
     * treat a failure as a show failure (true) or a load failure (false).
     */
    private boolean loaded = false;
    /**
     * Set to true just before showAD and never cleared in this class, so every later doShow call
     * returns at once.
     */
    private boolean showing = false;


    public GdtRewardVideoAdWorker(Context context, AdSource adSource,
                                  PositionConfigBean.PositionConfigItem positionConfigItem,
                                  IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, sceneAdId);
    }


    @Override
    protected void doShow(Activity activity) {
        if (showing) {
            StringDecoder.decode("");
            return;
        }
        if (rewardVideoAD != null) {
            // If the SDK reports that the ad has already been displayed, nothing is shown and
            // showing stays unchanged.
            if (!rewardVideoAD.hasShown()) {
                showing = true;
                rewardVideoAD.showAD();
            } else {
                StringDecoder.decode("");
            }
        }

    }

    @Override
    public boolean isShow() {
        // Returns false only when showing is false and either no ad exists or the SDK says the ad
        // has not been shown yet.
        if (!showing) {
            if (rewardVideoAD == null || !rewardVideoAD.hasShown()) {
                return false;
            }
        }
        return true;
    }


    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {

        // Follows a chain of four private fields, each read from a fixed level of the class
        // hierarchy: two superclasses up, then the object's own class, then one superclass up,
        // twice. A missing field or a null link throws, and the throws Throwable clause passes
        // that to the caller.
        Object PangolinRewardAD = FieldHelp.getField(rewardVideoAD, rewardVideoAD.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object adDelegate = FieldHelp.getField(PangolinRewardAD, PangolinRewardAD.getClass(), StringDecoder.decode(""));
        Object mAdLogger = FieldHelp.getField(adDelegate, adDelegate.getClass().getSuperclass(), StringDecoder.decode(""));
        return (JSONObject) FieldHelp.getField(mAdLogger, mAdLogger.getClass().getSuperclass(), StringDecoder.decode(""));
    }

    @Override
    protected void reportBiddingLoss(String nextBidder, int winPrice) {
        if (rewardVideoAD != null) {
            // log messages are built but not written anywhere
            String logMessage = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + nextBidder + StringDecoder.decode("") + winPrice;
            // Forwards the winning price and the next bidder to the SDK's loss notification.
            // Nothing is sent when no ad was created.
            rewardVideoAD.sendLossNotification(winPrice, 1, nextBidder);
        }
    }

    @Override
    protected void reportBiddingWin() {
        if (rewardVideoAD != null) {
            // Sends the win notice with winPriceCents from the base class. Nothing is sent when
            // the ad is null.
            rewardVideoAD.sendWinNotification(winPriceCents);
        }
    }

    @Override
    protected void onBiddingStarted() {
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                String logMessage = GdtRewardVideoAdWorker.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                // onADLoad can arrive more than once. Only the first call updates the price and
                // notifies adListener.
                if (loaded) {
                    return;
                }
                loaded = true;
                // The price is stored before loadSucceed is set and adListener is told, so
                // anything reacting to onAdLoaded already sees the new ECPM.
                updateEcpmPrice(rewardVideoAD.getECPM(), rewardVideoAD.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                String logMessage = GdtRewardVideoAdWorker.this.toString() + StringDecoder.decode("");
            }

            @Override
            public void onADShow() {
                String logMessage = GdtRewardVideoAdWorker.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExpose() {
                String logMessage = GdtRewardVideoAdWorker.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
            }

            @Override
            public void onReward(Map<String, Object> map) {
                String logMessage = GdtRewardVideoAdWorker.this.toString() + StringDecoder.decode("");
                // The value read from the reward map is only added to a string. onStimulateSuccess
                // fires whether or not the key is present.
                Object transId = map.get(StringDecoder.decode(""));
                String transIdMessage = GdtRewardVideoAdWorker.this.toString() + transId;
                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onADClick() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete() {
                String logMessage = GdtRewardVideoAdWorker.this.toString() + StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onADClose() {
                String logMessage = GdtRewardVideoAdWorker.this.toString() + StringDecoder.decode("");
                if (adListener != null) {
                    // On close, the reward is reported as finished first, then the ad is reported
                    // closed.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onError(AdError adError) {
                String logMessage = GdtRewardVideoAdWorker.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + (adError != null ? adError.getErrorMsg() : "");
                // A null error is ignored entirely: no statistic is recorded and no fallback to
                // the next loader happens.
                if (adError == null) {
                    return;
                }
                if (loaded) {
                    showFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                } else {
                    // On a load failure, a tracking request is sent first, then the failure
                    // statistic is recorded, then loading moves on to the next loader.
                    requestTrackingUrl("", 0, 3);
                    loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                    loadNext();
                }
            }
        };
        // A new ad object is created on each bidding start and replaces any earlier one held in
        // rewardVideoAD.
        rewardVideoAD = createRewardVideoAD(application, positionId, rewardVideoADListener, s2sToken);
        rewardVideoAD.loadAD();
    }

    @Override
    public boolean isSupportCache() {
        // Declares that a loaded ad from this loader can be cached.
        return true;
    }


    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }


}
