/*
 * Runs one full-screen video ad from the bytedance open ad SDK inside the framework's worker
 * lifecycle. onBiddingStarted builds a slot and requests the ad. On success it stores the ad,
 * captures request ids and prepares an interaction listener that forwards show, click, close,
 * completion and skip events to adListener. On error it moves on with loadNext and records the
 * failure. doShow later reattaches the listeners to the stored ad and displays it, so it needs a
 * successful load first. The stored ad is also read by reflection to build advertiser information.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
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

public class FullScreenVideoAdWorker extends BaseAdWorker {

    /**
     * Set only by a successful load; while null there is nothing to show.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Created in the load callback and attached again on each show.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                   IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, sceneAdId);
    }

    /**
     * The slot uses positionId, a 500 by 500 express size, deep links and orientation 1. The bid
     * token is added only when it is non-empty, and configureCsjBuilder can adjust the builder
     * before build.
     */
    private AdSlot buildAdSlot10(){
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);
        if(!TextUtils.isEmpty(bidToken)){
            builder.withBid(bidToken);
        }
        configureCsjBuilder(builder);
        return builder.build();
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing before a load completes, or without an activity, does nothing.
        if(fullScreenAd == null || activity == null){
            return ;
        }
        //穿山甲安装应用弹窗处理
        fullScreenAd.setDownloadListener(new InstallAppDownloadListener(this));
        fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
        fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS,null);
    }

    @Override
    protected void onBiddingStarted() {
        AdSlot adSlot = buildAdSlot10();
        createTtAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                String errorMessage = toString() + StringDecoder.decode("") +
                        sceneAdId + StringDecoder.decode("") +
                        positionId + StringDecoder.decode("") +
                        code + StringDecoder.decode("") +
                        msg;
                // The next source is requested first, then the failure code and message are
                // recorded together.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                String loadMessage = toString() + StringDecoder.decode("") + sceneAdId +
                        StringDecoder.decode("") + positionId;
                fullScreenAd = ad;
                // Request ids are read from the ad's media extra info right after it is stored,
                // before any listener is set.
                applyRequestIds(fullScreenAd.getMediaExtraInfo());
                //穿山甲安装应用弹窗处理
                fullScreenAd.setDownloadListener(new InstallAppDownloadListener(FullScreenVideoAdWorker.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        String showMessage = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                        if(adListener != null){
                            adListener.onAdShowed();
                        }
                        // The video tip comes from params when present, else an empty string; it
                        // is hidden again when the video completes.
                        VideoAdFloatController.getIns(application)
                                .showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        StringDecoder.decode("");
                        if(adListener != null){
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        StringDecoder.decode("");
                        if(adListener != null){
                            // Closing reports the reward finish first and then the close, so a
                            // listener sees the reward before the ad is gone.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        StringDecoder.decode("");
                        if(adListener != null){
                            adListener.onVideoFinish();
                        }
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        StringDecoder.decode("");
                        if(adListener != null){
                            adListener.onSkippedVideo();
                        }
                    }
                };
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // onAdLoaded fires only after the ad and its interaction listener are fully set
                // up, so a show started from it finds both ready.
                if(adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                String cachedMessage = toString() +
                        StringDecoder.decode("");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected String getBiddingUnitId() {
        // The bidding token is computed from a slot built the same way as the one used for
        // loading.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot10(), true, 8);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field of the loaded ad and calls a no-argument method on its value to
        // get a JSONObject. It throws if the ad is not loaded or if either name does not resolve,
        // and callers must handle this through the declared Throwable.
        Field field2 = fullScreenAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field2.setAccessible(true);
        Object adMaterialMeta = field2.get(fullScreenAd);
        Method method = adMaterialMeta.getClass().getDeclaredMethod(StringDecoder.decode(""));
        JSONObject priceObject = (JSONObject) method.invoke(adMaterialMeta);
        return priceObject;
    }
}
