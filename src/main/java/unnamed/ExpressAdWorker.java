/*
 * Loads and shows a template-rendered interstitial ad from the open ad SDK. onBiddingStarted
 * builds the ad slot, requests one ad, keeps the first result, attaches the interaction listeners
 * and starts rendering. The ad counts as loaded only when rendering succeeds, and any load or
 * render failure passes control on through loadNext. doShow later reuses the kept ad and listener,
 * and destroy releases them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.InstallAppDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 模板渲染的插屏广告
 */
public class ExpressAdWorker extends BaseAdWorker {

    /**
     * Set only by a successful load and cleared by destroy. doShow and getAdvertisersInformation
     * depend on it being non-null.
     */
    private TTNativeExpressAd expressAd;

    private TTNativeExpressAd.AdInteractionListener adInteractionListener;

    /** 具体的广告样式*/
    private int adStyle;

    public ExpressAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener adListener, AdWorkerParams adWorkerParams, String logTag) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, logTag);
        adStyle = positionConfigItem.getAdStyle();
    }

    /**
     * Requests one ad with a 350-wide template whose height scaleWidth derives from adStyle. The
     * bid token is attached only when present, and the base class adds its own settings before the
     * build.
     */
    private AdSlot buildAdSlot4() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350, scaleWidth(350))
                .setImageAcceptedSize(640, 320);
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        configureCsjBuilder(builder);
        AdSlot adSlot = builder.build();
        return adSlot;
    }

    // 按广告样式由宽度算出模板高度
    private int scaleWidth(int width) {
        // Integer division runs first. For width 350, style 53 gives 175*3 = 525, style 54 gives
        // 116*2 = 232, style 52 keeps 350, and any other style returns 0.
        if (adStyle == 52) {
            return width;
        } else if (adStyle == 53) {
            return width / 2 * 3;
        } else if (adStyle == 54) {
            return width / 3 * 2;
        }
        return 0;
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // 通过反射读取广告内部的信息对象
        Field field = expressAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object o = field.get(expressAd);
        Method infoMethod = o.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) infoMethod.invoke(o);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Nulling the reference after destroy turns a later doShow into a no-op.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Nothing is shown before a successful load or without an activity. The download and
        // interaction listeners are set on the ad again just before showing.
        if (expressAd != null && activity != null) {
            expressAd.setDownloadListener(new InstallAppDownloadListener(this));
            expressAd.setExpressInteractionListener(adInteractionListener);
            expressAd.showInteractionExpressAd(activity);
        }
    }

    @Override
    protected String getBiddingUnitId() {
        // Asks the SDK for a bidding token using the same slot settings as the load request.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot4(), true, 2);
    }

    @Override
    protected void onBiddingStarted() {
        AdSlot adSlot = buildAdSlot4();
        createTtAdNative().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String logMessage = StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                // The failure is reported with its code and message, then control moves to the
                // next source.
                loadFailStat(code + StringDecoder.decode("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result is handled like a failure, but no failure report is made.
                if (list == null || list.size() == 0) {
                    loadNext();
                    return;
                }

                // Only the first ad is kept, which matches the single ad requested in the slot.
                expressAd = list.get(0);
                applyRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new InstallAppDownloadListener(ExpressAdWorker.this));

                adInteractionListener = new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String message, int i1) {
                        String logMessage = StringDecoder.decode("") + message;
                        // A render failure also hands over to the next source.
                        loadNext();
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        // Loaded is announced only after rendering succeeds, so onAdLoaded is
                        // never sent for an ad that failed to render.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }
                };
                expressAd.setExpressInteractionListener(adInteractionListener);
                // The rendering outcome comes back through onRenderSuccess or onRenderFail of the
                // listener set just above, so that listener has to be attached first.
                expressAd.render();
            }
        });
    }
}
