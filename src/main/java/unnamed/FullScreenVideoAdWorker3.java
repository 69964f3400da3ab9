/*
 * Loads and shows a full-screen video ad through the TTAdNative SDK for one ad position, and
 * passes load, show, click, skip, complete and close events to the shared IAdListener.
 * onBiddingStarted builds an AdSlot and requests the ad; on success it stores the ad and builds
 * interactionListener. doShow only works after that load, because it does nothing while
 * fullScreenAd is null. getBiddingUnitId uses the same buildAdSlot11, so the bid token and the
 * load request describe the same slot. getAdvertisersInformation reads advertiser data out of the
 * loaded ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.InstallAppDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 穿山甲新模板穿全屏视频广告实现
 */
public class FullScreenVideoAdWorker3 extends BaseAdWorker {
    /**
     * Ad from the last successful load; null until onFullScreenVideoAdLoad runs, and both doShow
     * and getAdvertisersInformation read it.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Built on each successful load and kept so doShow can attach it again just before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdWorker3(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem sceneAdId, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, adSource, sceneAdId, adListener, params, positionId);
    }


    /**
     * Builds the slot shared by bidding and loading: positionId as the code id, a 500 by 500
     * express size, deep links on and vertical orientation. When bidToken is non-empty, withBid
     * ties the request to that bid. configureCsjBuilder then adds the base class's settings before
     * the slot is built.
     */
    private AdSlot buildAdSlot11() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);

        // bidding on
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }

        configureCsjBuilder(builder);
        return builder.build();
    }

    @Override
    protected void doShow(Activity activity) {
        // Shows only when both a loaded ad and an activity are present; otherwise the call does
        // nothing. The download and interaction listeners are set again here before the ad is
        // shown with the GAME_GIFT_BONUS scene and no extra scene string.
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.setDownloadListener(new InstallAppDownloadListener(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Classified as REWARD_VIDEO for the base class's source-type handling.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a declared private field of the loaded ad's concrete class, named by the key from
        // StringDecoder. It then calls a declared no-argument method on that field's value and
        // casts the result to JSONObject. A missing field or method, or a null fullScreenAd, ends
        // in an exception that goes to the caller through the throws Throwable clause.
        Field field1 = fullScreenAd.getClass().getDeclaredField(com.obraren.step_obraren.StringDecoder.decode(""));
        field1.setAccessible(true);

        Object ad = field1.get(fullScreenAd);

        Method method = ad.getClass().getDeclaredMethod(com.obraren.step_obraren.StringDecoder.decode(""));

        return (JSONObject) method.invoke(ad);
    }

    @Override
    protected String getBiddingUnitId() {
        // Asks the SDK for a bidding token built from the same slot that onBiddingStarted loads,
        // so the token matches the later request.
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        return ttAdManager.getBiddingToken(buildAdSlot11(),
                true, 8);
    }

    @Override
    protected void onBiddingStarted() {
        AdSlot adSlot = buildAdSlot11();

        TTAdNative ttAdNative = createTtAdNative();
        // Load results arrive through this callback; only onError and onFullScreenVideoAdLoad
        // change the worker's state.
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                String tag = AD_LOG_TAG;
                String logMessage = toString() + com.obraren.step_obraren.StringDecoder.decode("")
                        + sceneAdId + com.obraren.step_obraren.StringDecoder.decode("") + positionId
                        + com.obraren.step_obraren.StringDecoder.decode("") + code + com.obraren.step_obraren.StringDecoder.decode("")
                        + message;
                // On failure the worker moves on to the next source with loadNext, then records a
                // failure statistic made of the code joined to the message.
                loadNext();

                loadFailStat(code + com.obraren.step_obraren.StringDecoder.decode("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                String tag = AD_LOG_TAG;
                String logMessage = toString() + com.obraren.step_obraren.StringDecoder.decode("")
                        + sceneAdId + com.obraren.step_obraren.StringDecoder.decode("") + positionId;
                // The ad is stored first so doShow and getAdvertisersInformation can use it; its
                // media extra info then goes to applyRequestIds.
                fullScreenAd = ad;
                applyRequestIds(fullScreenAd.getMediaExtraInfo());
                //设置下载监听
                fullScreenAd.setDownloadListener(new InstallAppDownloadListener(FullScreenVideoAdWorker3.this));
                //设置全屏广告的交互监听
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        String closeTag = AD_LOG_TAG;
                        com.obraren.step_obraren.StringDecoder.decode("");
                        // Each close reports onRewardFinish before onAdClosed, so the listener
                        // sees the reward finish on every close, whether the video completed or
                        // was skipped.
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        String showTag = AD_LOG_TAG;
                        String showMessage = com.obraren.step_obraren.StringDecoder.decode("") + sceneAdId + com.obraren.step_obraren.StringDecoder.decode("") + positionId;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // Shows the float tip with the video tips from params, or an empty string
                        // when params is null.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        String clickTag = AD_LOG_TAG;
                        com.obraren.step_obraren.StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        String skipTag = AD_LOG_TAG;
                        com.obraren.step_obraren.StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        String completeTag = AD_LOG_TAG;
                        com.obraren.step_obraren.StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        // Hides the tip that onAdShow displayed once the video completes.
                        VideoAdFloatController.getIns(application).hideTip();
                    }
                };
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // onAdLoaded is signalled only after both listeners are attached, so a caller that
                // shows the ad from inside that callback already gets every event.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            // Neither cached callback changes any state; readiness is reported only through
            // onAdLoaded in the load callback.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoCached() {
                String tag = AD_LOG_TAG;
                String logMessage = toString() + com.obraren.step_obraren.StringDecoder.decode("");
            }
        });

    }

    @Override
    protected boolean isVideo() {
        // Tells the base class this worker serves a video ad.
        return true;
    }

}
