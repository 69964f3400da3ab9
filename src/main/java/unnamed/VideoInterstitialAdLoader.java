/*
 * Tencent GDT unified interstitial loader built on RewardVideoLoader2. onBiddingStarted creates
 * the ad, using the s2sToken when one is present, and applies the mute setting before loading. Its
 * listener records the eCPM and relays exposure, click and close events. doShow applies the mute
 * setting again and shows the ad. Bidding win and loss reports go to the same ad object, and
 * getAdvertisersInformation reads a JSONObject out of the ad's nested internal fields by
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class VideoInterstitialAdLoader extends RewardVideoLoader2 {

    private UnifiedInterstitialAD interstitialAd;

    public VideoInterstitialAdLoader(Context context, AdSource ad, PositionConfigBean.PositionConfigItem positionItem,
                                     IAdListener adListener, AdWorkerParams adWorkerParams, String sceneId) {
        super(context, ad, positionItem, adListener, adWorkerParams, sceneId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Calling doShow before a load has created the ad does nothing.
        if (interstitialAd != null) {
            applyVideoOption();
            interstitialAd.show(activity);
        }
    }

    @Override
    protected void reportBiddingLoss(String lossReason, int myPrice) {
        if (interstitialAd != null) {
            String msg = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + lossReason + StringDecoder.decode("") + myPrice;
            interstitialAd.sendLossNotification(myPrice, 1, lossReason);
        }
    }

    @Override
    protected void reportBiddingWin() {
        if (interstitialAd != null) {
            // Reports the winning price in cents held by the base class.
            interstitialAd.sendWinNotification(winPriceCents);
        }
    }

    @Override
    protected void onBiddingStarted() {
        // The ad constructor needs an activity, so without one the loader moves to the next
        // source, records the failure, and shows a toast only in debug builds.
        if (activity == null) {
            String error = StringDecoder.decode("");
            loadNext();
            loadFailStat(error);
            if (AdSdkFacade.getAdParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + error, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedInterstitialADListener interstitialAdListener = new UnifiedInterstitialADListener() {

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onADReceive() {
                StringDecoder.decode("");
                // Records the price and price level the SDK reports for the received ad before
                // setting loadSucceed and notifying the listener.
                updateEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                String msg = StringDecoder.decode("") + adError.getErrorMsg();
                // Sends a tracking request with fixed arguments before moving to the next source
                // and recording the code and message.
                requestTrackingUrl("", 0, 3);
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        };

        // An empty token uses the plain constructor; otherwise the token-bearing constructor is
        // used with null in its fourth argument.
        if (TextUtils.isEmpty(s2sToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialAdListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialAdListener, null, s2sToken);
        }
        applyVideoOption();
        interstitialAd.loadAD();
    }

    /**
     * A mutedConfig of 0 leaves the SDK's default. A value of 1 mutes autoplay and the detail
     * page, and any other non-zero value unmutes both.
     */
    private void applyVideoOption() {
        if (interstitialAd != null && mutedConfig != 0) {
            boolean mute = mutedConfig == 1;
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(mute)
                    .setDetailPageMuted(mute)
                    .build();
            interstitialAd.setVideoOption(option);
        }
    }


    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Starts at the grandparent class of the ad and follows seven named fields. A missing
        // field or a null step throws, which is why the method declares Throwable, and the last
        // value must be a JSONObject or the cast fails.
        Object o1 = FieldHelp.getField(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object o2 = FieldHelp.getField(o1, o1.getClass(), StringDecoder.decode(""));
        Object o3 = FieldHelp.getField(o2, o2.getClass(), StringDecoder.decode(""));
        Object o4 = FieldHelp.getField(o3, o3.getClass(), StringDecoder.decode(""));
        Object o5 = FieldHelp.getField(o4, o4.getClass(), StringDecoder.decode(""));
        Object o6 = FieldHelp.getField(o5, o5.getClass(), StringDecoder.decode(""));
        Object o7 = FieldHelp.getField(o6, o6.getClass().getSuperclass(), StringDecoder.decode(""));
        return (JSONObject) o7;
    }

    @Override
    public void destroy() {
        // The base cleanup runs first, then the SDK ad is destroyed if one was created.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

}
