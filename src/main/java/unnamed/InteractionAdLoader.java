/*
 * Loads and shows a TikTok Ads interaction ad for the bidding ad-worker base. onBiddingStarted
 * requests the ad. On success it keeps the ad, tags its request ids and builds a listener that
 * relays clicks, dismissals and impressions to adListener. On failure it moves on to the next
 * source. doShow later attaches that stored listener and shows the ad, so it has an effect only
 * after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.InstallAppDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

public class InteractionAdLoader extends BaseAdWorker {

    private TTInteractionAd interactionAd;
    private TTInteractionAd.AdInteractionListener adInteractionListener;

    public InteractionAdLoader(Context context, AdSource ad,
                               PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                               AdWorkerParams adWorkerParams, String sceneId) {
        super(context, ad, positionConfigItem, adListener, adWorkerParams, sceneId);
    }

    @Override
    protected void doShow(Activity activity) {
        // With no loaded ad or no activity, nothing is shown and no callback fires.
        if (interactionAd != null && activity != null) {
            interactionAd.setAdInteractionListener(adInteractionListener);
            interactionAd.showInteractionAd(activity);
        }
    }

    @Override
    protected String getBiddingUnitId() {
        // The bidding token is built from the same slot that buildAdSlot supplies for the load.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
    }

    @Override
    protected void onBiddingStarted() {
        createTtAdNative().loadInteractionAd(buildAdSlot(), new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                String msg = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                // loadNext is called before the failure is recorded, so the next source starts
                // loading first.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                String msg = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                interactionAd = ad;
                // Request ids are taken from the SDK's media extra info as soon as the ad arrives,
                // before any listener is attached.
                applyRequestIds(interactionAd.getMediaExtraInfo());

                interactionAd.setDownloadListener(new InstallAppDownloadListener(InteractionAdLoader.this));

                // Kept in a field so doShow can attach the same relay again just before showing.
                adInteractionListener = new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        String msg = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }
                };
                ad.setAdInteractionListener(adInteractionListener);

                // onAdLoaded is sent only after the download and interaction listeners are
                // attached.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });

    }

}
