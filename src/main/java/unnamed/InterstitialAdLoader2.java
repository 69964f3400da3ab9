/*
 * Loads an interstitial ad from the com.qq.e SDK in full-screen mode, reusing the reward-video
 * base class for bidding and price handling. onBiddingStarted needs a non-null activity: without
 * one it fails over at once, otherwise it builds a listener, creates the SDK ad (with a
 * server-to-server token when one is set) and starts loading. onADReceive records the eCPM, marks
 * success and attaches a media listener for video events. doShow, destroy and the bidding reports
 * act on the stored SDK ad and do nothing while it is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 全屏 插屏广告
 */
public class InterstitialAdLoader2 extends RewardVideoLoader2 {

    /**
     * Null until onBiddingStarted runs with an activity; the onADReceive callback and
     * getAdvertisersInformation use it without a null check.
     */
    private UnifiedInterstitialAD interstitialAd;

    public InterstitialAdLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    @Override
    public void destroy() {
        // Base cleanup runs before the SDK ad is released.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * 显示插屏广告
     */
    @Override
    protected void doShow(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    protected void reportBiddingLoss(String winEcpm, int rank) {
        if (interstitialAd != null) {
            String msg = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("")
                    + positionId + StringDecoder.decode("") + winEcpm + StringDecoder.decode("") + rank;
            interstitialAd.sendLossNotification(rank, 1, winEcpm);
        }
    }

    @Override
    protected void reportBiddingWin() {
        // winPriceCents comes from the base class and is sent unchanged as the winning price.
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(winPriceCents);
        }
    }

    @Override
    protected void onBiddingStarted() {
        // The SDK ad is built from an Activity, so without one the load fails over to the next
        // source at once and no ad is created.
        if (activity == null) {
            String msg = StringDecoder.decode("");
            loadNext();
            loadFailStat(msg);
            // Debug builds also show a short toast with the scene ad id and the failure message.
            if (AdSdkFacade.getAdParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            UnifiedInterstitialADListener mAdListener = new UnifiedInterstitialADListener() {
                // 广告关闭时的回调
                @Override
                public void onADClosed() {
                    StringDecoder.decode("");
                    // Closing is reported as reward finished and then ad closed, in that order.
                    if (adListener != null) {
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                // 广告请求失败
                @Override
                public void onNoAD(AdError adError) {
                    // Sends a tracking request before failing over; the arguments are passed to
                    // the base class as they stand.
                    requestTrackingUrl("", 0, 3);
                    String log = StringDecoder.decode("") + adError.getErrorMsg();
                    loadNext();
                    // The failure reason joins the SDK error code and message.
                    loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                }

                // 广告展示的时回调
                @Override
                public void onADExposure() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }

                // 广告点击的时回调
                @Override
                public void onADClicked() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onRenderFail() {
                }

                @Override
                public void onRenderSuccess() {
                }

                // 广告请求成功
                @Override
                public void onADReceive() {
                    StringDecoder.decode("");
                    // Both the raw eCPM and its level reach the base class before the listener
                    // hears of the load, so the price is already set when onAdLoaded fires.
                    updateEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                    loadSucceed = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }

                    // The media listener is attached only after a successful receive; of its
                    // callbacks, only video completion is forwarded to the listener.
                    interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {
                            StringDecoder.decode("");
                        }

                        @Override
                        public void onVideoLoading() {
                            StringDecoder.decode("");
                        }

                        @Override
                        public void onVideoReady(long l) {
                            String log = StringDecoder.decode("") + l;
                        }

                        @Override
                        public void onVideoStart() {
                            StringDecoder.decode("");
                        }

                        @Override
                        public void onVideoPause() {
                            StringDecoder.decode("");
                        }

                        @Override
                        public void onVideoComplete() {
                            StringDecoder.decode("");

                            if (adListener != null) {
                                adListener.onVideoFinish();
                            }
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            String log = StringDecoder.decode("")
                                    + (adError != null ? StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode() : "");
                        }

                        @Override
                        public void onVideoPageOpen() {
                            StringDecoder.decode("");
                        }

                        @Override
                        public void onVideoPageClose() {
                            StringDecoder.decode("");
                        }
                    });
                }

                @Override
                public void onADOpened() {
                    StringDecoder.decode("");
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onVideoCached() {
                    StringDecoder.decode("");
                }
            };


            // A null or empty token selects the plain constructor; otherwise the token is passed
            // along with a null fourth argument.
            if (TextUtils.isEmpty(s2sToken)) {
                interstitialAd = new UnifiedInterstitialAD(activity, positionId, mAdListener);
            } else {
                interstitialAd = new UnifiedInterstitialAD(activity, positionId, mAdListener, null, s2sToken);
            }
            // Full-screen loading pairs with showFullScreenAD in doShow.
            interstitialAd.loadFullScreenAD();
        }

    }

    /**
     * 获取广告信息
     */
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Walks a chain of non-public fields, starting two superclasses above the SDK ad's class
        // and ending on a field declared by a superclass, to reach a JSONObject. A missing field
        // or null link throws and the throws clause passes it on; calling this before the ad
        // exists throws at once.
        Object impl = FieldHelp.getField(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object BaseAd = FieldHelp.getField(impl, impl.getClass(), StringDecoder.decode(""));
        Object AbstractAD = FieldHelp.getField(BaseAd, BaseAd.getClass(), StringDecoder.decode(""));
        Object AbstractADP = FieldHelp.getField(AbstractAD, AbstractAD.getClass(), StringDecoder.decode(""));
        return (JSONObject) FieldHelp.getField(AbstractADP, AbstractADP.getClass().getSuperclass(), StringDecoder.decode(""));
    }

    @Override
    protected boolean isVideo() {
        // Tells the base class that this ad is treated as video.
        return true;
    }

    //是否支持二次竞价
    @Override
    public boolean isSupportCalculateECPM() {
        // Reports to the base class that this loader takes part in second-round eCPM calculation.
        return true;
    }
}
