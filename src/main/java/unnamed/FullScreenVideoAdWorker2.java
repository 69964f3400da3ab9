/*
 * Loads a full-screen video through the ByteDance open ad SDK and presents it as an
 * interaction-type ad. onBiddingStarted requests the ad. On success, the ad object and a newly
 * built interaction listener are stored in fields, and doShow re-attaches them before showing, so
 * a show needs a prior successful load. A load error moves on to the next source and records a
 * failure stat. The SDK's show, click, close, complete and skip callbacks are forwarded to the
 * IAdListener, and a tip overlay is shown on display and hidden when the video completes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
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
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 加载穿山甲的全屏视频-插屏视频
 */
public class FullScreenVideoAdWorker2 extends BaseAdWorker {
    /**
     * Set only by a successful load and cleared by destroy; doShow and getAdvertisersInformation
     * both read it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built at load time and reused by doShow, so the same callbacks are attached at show time.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdWorker2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String tag) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
    }

    @Override
    protected void onBiddingStarted() {
        TTAdNative ttAdNative = createTtAdNative();

        ttAdNative.loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {

                String errorLog = toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                // On failure, control passes to the next ad source before the error code and
                // message are recorded.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
                String loadLog = toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                FullScreenVideoAdWorker2.this.fullScreenVideoAd = fullScreenVideoAd;

                // Request identifiers are taken from the ad's media extra info as soon as it
                // arrives, before any listener is attached.
                applyRequestIds(FullScreenVideoAdWorker2.this.fullScreenVideoAd.getMediaExtraInfo());
                FullScreenVideoAdWorker2.this.fullScreenVideoAd.setDownloadListener(new InstallAppDownloadListener(FullScreenVideoAdWorker2.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        String showLog = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // The tip text comes from the worker params, or is an empty string when no
                        // params were supplied.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            // Closing reports reward-finish before closed; no separate reward
                            // callback is handled in this worker.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        // Hides the tip shown in onAdShow only when the video completes; the skip
                        // and close paths do not hide it here.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                FullScreenVideoAdWorker2.this.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                if (adListener != null) {
                    // Loaded is reported only after the ad and its interaction listener have been
                    // stored.
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                String cachedLog = toString() + StringDecoder.decode("");


            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Does nothing at all when no ad is loaded or the activity is null.
        if (fullScreenVideoAd != null && activity != null) {
            // Download and interaction listeners are set again before each show; the interaction
            // listener is the one built at load time.
            fullScreenVideoAd.setDownloadListener(new InstallAppDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shows with the GAME_GIFT_BONUS scene constant and a null scene description.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (fullScreenVideoAd != null) {
            // Clearing the reference turns any later doShow into a no-op.
            fullScreenVideoAd = null;
        }
    }

    @Override
    protected boolean isVideo() {
        return false;
    }

    @Override
    protected String getBiddingUnitId() {
        // Returns the SDK bidding token built from a fresh ad slot, rather than a plain unit id.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        return biddingToken;
    }


    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // 通过反射读取广告对象内部字段，再调用其方法取得广告主信息
        Field innerField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));

        // Needs a loaded ad: if fullScreenVideoAd is null the lookup throws. Any reflection
        // failure propagates to the caller through the Throwable clause.
        innerField.setAccessible(true);
        Object innerObject = innerField.get(fullScreenVideoAd);

        Method innerMethod = innerObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
        // The invoked method's result is cast to JSONObject, so any other return type throws
        // ClassCastException.
        JSONObject result = (JSONObject) innerMethod.invoke(innerObject);

        return result;
    }

}
