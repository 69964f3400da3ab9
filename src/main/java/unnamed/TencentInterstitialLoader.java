/*
 * Loads and shows a full-screen unified interstitial ad from the qq.e SDK, inside the bidding flow
 * inherited from RewardVideoLoader2. onBiddingStarted needs an Activity: it builds the SDK
 * listener, creates the ad (with s2sToken when present), applies the mute setting and starts the
 * load. When the ad arrives, its eCPM is recorded, loadSucceed is set and onAdLoaded fires. A
 * no-ad result sends a tracking request, moves to the next source and records the failure. doShow
 * displays the ad, the bidding report methods forward win or loss prices to the SDK, and destroy
 * releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class TencentInterstitialLoader extends RewardVideoLoader2 {


    /**
     * Created in onBiddingStarted; stays null before that or when no activity was available.
     */
    private UnifiedInterstitialAD interstitialAd;

    public TencentInterstitialLoader(Context context, AdSource adResource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                     IAdListener adListener, AdWorkerParams adWorkerParams,
                                     String sceneAdId) {
        super(context, adResource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    /**
     * 控制全屏视频的播放/控制细节
     */
    private void applyVideoOption() {
        // Nothing to configure until the ad object exists.
        if (interstitialAd == null) {
            return;
        }

        // A mutedConfig of 0 leaves the SDK defaults; 1 mutes both autoplay and the detail page;
        // any other non-zero value, e.g. 2, sets isMuted to false and unmutes both.
        if (0 != mutedConfig) {
            boolean isMuted = 1 == mutedConfig;
            VideoOption option = new VideoOption.Builder().setAutoPlayMuted(isMuted).setDetailPageMuted(isMuted).build();
            interstitialAd.setVideoOption(option);
        }
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the SDK ad if one was created.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void reportBiddingWin() {
        if (interstitialAd != null) {
            // Tells the SDK the winning price held in winPriceCents; skipped when no ad was
            // created.
            interstitialAd.sendWinNotification(winPriceCents);
        }
    }

    @Override
    protected void reportBiddingLoss(String s, int ecpm) {
        if (interstitialAd != null) {

            String reason = s;
            String logMsg = StringDecoder.decode("") + getSource().getSourceType() +
                    StringDecoder.decode("") + positionId +
                    StringDecoder.decode("") + reason + StringDecoder.decode("") + ecpm;
            // Forwards the loss to the SDK with the given ecpm and the reason string s.
            interstitialAd.sendLossNotification(ecpm, 1, reason);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {

        // Walks a chain of private fields by reflection: it starts from the interstitial's
        // grandparent class, descends through three nested objects, and reads a JSONObject from
        // the last one's superclass. A missing field or a null link throws, hence the Throwable in
        // the signature.
        Object adManager = FieldHelp.getField(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(),
                StringDecoder.decode(""));
        Object managerValue = FieldHelp.getField(adManager, adManager.getClass(), StringDecoder.decode(""));
        Object innerValue = FieldHelp.getField(managerValue, managerValue.getClass(), StringDecoder.decode(""));
        Object deepestValue = FieldHelp.getField(innerValue, innerValue.getClass(), StringDecoder.decode(""));
        return (JSONObject) FieldHelp.getField(deepestValue, deepestValue.getClass().getSuperclass(),
                StringDecoder.decode(""));

    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void onBiddingStarted() {

        // Without an activity the ad cannot be created, so the loader moves to the next source and
        // records the failure; in debug builds a toast also shows sceneAdId and the message.
        if (activity == null) {
            String message = StringDecoder.decode("");
            loadNext();
            loadFailStat(message);
            if (AdSdkFacade.getAdParams().isDebug()) {
                String msg;
                msg = StringDecoder.decode("") + sceneAdId + " " + message;
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedInterstitialADListener interstitialADListener;
        interstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                String logMsg = StringDecoder.decode("");

                // The SDK's eCPM and level are recorded before onAdLoaded fires, so the price is
                // already set when listeners react.
                updateEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());

                loadSucceed = true;

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only after the ad arrives; of its callbacks, only
                // onVideoComplete reaches adListener, as onVideoFinish.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoLoading() {
                        String logMsg = StringDecoder.decode("");

                    }

                    @Override
                    public void onVideoReady(long l) {
                        String logMsg = StringDecoder.decode("") +
                                l;

                    }

                    @Override
                    public void onVideoStart() {
                        String logMsg = StringDecoder.decode("");

                    }

                    @Override
                    public void onVideoPause() {
                        String logMsg = StringDecoder.decode("");

                    }

                    @Override
                    public void onVideoComplete() {
                        String logMsg = StringDecoder.decode("");

                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                    }

                    @Override
                    public void onVideoError(AdError error) {
                        String errorInfo = StringDecoder.decode("");
                        if (error != null) {
                            errorInfo += StringDecoder.decode("") + error.getErrorMsg() + StringDecoder.decode("") + error.getErrorCode();
                        }
                        String logMsg = errorInfo;

                    }

                    @Override
                    public void onVideoPageOpen() {
                        String logMsg = StringDecoder.decode("");

                    }

                    @Override
                    public void onVideoPageClose() {
                        String logMsg = StringDecoder.decode("");

                    }

                    @Override
                    public void onVideoInit() {
                        String logMsg = StringDecoder.decode("");
                    }
                });
            }

            @Override
            public void onADExposure() {
                String logMsg = StringDecoder.decode("");

                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                String logMsg = StringDecoder.decode("");

                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpened() {
                String logMsg = StringDecoder.decode("");

            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onADClosed() {
                String logMsg = StringDecoder.decode("");

                // Closing always reports onRewardFinish and then onAdClosed, whether or not the
                // video completed.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoCached() {
                String logMsg = StringDecoder.decode("");
            }

            @Override
            public void onNoAD(AdError adError) {
                // Sends a tracking request first; unlike the activity check above, the next source
                // is started before the failure is recorded.
                requestTrackingUrl("", 0, 3);
                String logMsg = StringDecoder.decode("") + adError.getErrorMsg();

                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }
        };

        // A null or empty s2sToken uses the three-argument constructor; otherwise the token is
        // passed along, with null as the fourth argument.
        if (TextUtils.isEmpty(s2sToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialADListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialADListener, null, s2sToken);
        }
        // Mute options must be set after the ad is created and before loadFullScreenAD starts the
        // request.
        applyVideoOption();
        interstitialAd.loadFullScreenAD();
    }
}
