/*
 * Loads one express draw-feed ad through the TTAdSdk library as a BaseAdWorker, renders it and
 * places its view into the banner container from the worker params. Slot size comes from the
 * container once it has been laid out, otherwise from the app screen size. getBiddingUnitId and
 * onBiddingStarted each build a fresh slot with the same method, and a bid token already in the
 * base class's bidToken is attached to it. Load and render outcomes go to adListener, and each
 * error or empty result moves on through loadNext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.InstallAppDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ExpressAdLoader extends BaseAdWorker {

    public ExpressAdLoader(Context context, AdSource loadParam, PositionConfigBean.PositionConfigItem mPositionInfoItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adSource) {
        super(context, loadParam, mPositionInfoItem, adListener, adWorkerParams, adSource);
    }


    /**
     * Set only in the load callback; null until an ad arrives and again after destroy, and read by
     * doShow and getAdvertisersInformation.
     */
    TTNativeExpressAd expressAd;


    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Looks two superclass levels above the ad's runtime class for a field named by a decoded
        // string, opens it with setAccessible, then invokes a decoded no-argument method on the
        // field's value and casts the result to JSONObject. A missing field or method, or a null
        // expressAd, reaches the caller as a Throwable.
        Field declaredField = expressAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        Object object = declaredField.get(expressAd);
        JSONObject returnJo = (JSONObject) object.getClass().getDeclaredMethod(StringDecoder.decode("")).invoke(object);
        return returnJo;
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the ad is destroyed and the reference cleared, so a second
        // destroy skips the ad part.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The view is added only while it has no parent, so repeated calls neither add it twice
        // nor make addView throw; nothing happens when the params or the container are missing.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                params.getBannerContainer().addView(expressAd.getExpressAdView());
            }
        }
    }

    private AdSlot buildAdSlot6() {
        int bannerWidth = ScreenUtils.getAppScreenWidth();
        int bannerHeight = ScreenUtils.getAppScreenHeight();
        if (params != null) {
            ViewGroup container = params.getBannerContainer();
            if (container != null) {
                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                // Both container sizes must be positive; before layout getWidth and getHeight
                // return 0 and the screen size is kept. For example, a 1080 by 600 pixel container
                // replaces the screen size, while 1080 by 0 does not.
                if (containerWidth > 0 && containerHeight > 0) {
                    bannerWidth = containerWidth;
                    bannerHeight = containerHeight;
                }
            }
        }

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PxUtils.px2dip(bannerWidth), PxUtils.px2dip(bannerHeight))
                .setImageAcceptedSize(bannerWidth, bannerHeight)
                .setOrientation(TTAdConstant.VERTICAL);
        // A bid token is attached only when the base class already holds a non-empty one.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }

        // Lets the base class add its own settings before the slot is built.
        configureCsjBuilder(builder);

        AdSlot adSlot = builder.build();

        return adSlot;
    }

    @Override
    protected String getBiddingUnitId() {

        AdSlot adSlot = buildAdSlot6();

        // The slot passed here is built the same way as the one used for loading, so the token
        // refers to the same size and code id.
        String bidToken = TTAdSdk.getAdManager().getBiddingToken(adSlot,
                true, 9);

        return bidToken;
    }

    @Override
    protected void onBiddingStarted() {

        AdSlot adSlot = buildAdSlot6();

        TTAdNative ttAdNative = createTtAdNative();

        ttAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String msg = StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                loadFailStat(code + StringDecoder.decode("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as no fill and moves to the next source without
                // recording a failure stat.
                if (ads == null || ads.size() == 0) {
                    loadNext();
                    return;
                }

                // Only the first ad is used, matching setAdCount(1); its media extra info supplies
                // the request ids passed to applyRequestIds.
                expressAd = ads.get(0);
                Map<String, Object> mediaRequestId = expressAd.getMediaExtraInfo();
                applyRequestIds(mediaRequestId);

                expressAd.setCanInterruptVideoPlay(true);
                expressAd.setDownloadListener(new InstallAppDownloadListener(ExpressAdLoader.this));

                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    // A render failure advances to the next source and records the failure as the
                    // code followed by the message.
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        String errorMsg = StringDecoder.decode("") + msg;
                        loadNext();
                        loadFailStat(code + StringDecoder.decode("") + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // onAdLoaded is reported only after rendering succeeds, not when the ad
                        // data arrives, so a listener that receives it can expect the view to be
                        // ready for doShow.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });
                // render starts rendering, which ends in onRenderSuccess or onRenderFail above.
                expressAd.render();
            }
        });
    }
}
