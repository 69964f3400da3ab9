/*
 * Loads one Bytedance draw-feed video ad when bidding starts, keeps the first result and wraps it
 * in ToutiaoNativeAd. doShow sets the activity used for app downloads and renders. wrapperRender
 * swaps in a VideoDrawStyle bound to the params' banner container unless the base render already
 * is one or no container exists. getBiddingUnitId supplies a bidding token built from an ad slot,
 * and getAdvertisersInformation reads advertiser JSON by reflection from the stored ad. destroy
 * releases the SDK ad before the base cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.ToutiaoNativeAd;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.VideoDrawStyle;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringFog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ToutiaoDrawFeedLoader extends BaseAdWorker {

    /**
     * Set in onDrawFeedAdLoad; doShow and getAdvertisersInformation dereference it, so both depend
     * on a successful load.
     */
    private TTDrawFeedAd drawFeedAd;

    public ToutiaoDrawFeedLoader(Context context, AdSource adSource,
                                 PositionConfigBean.PositionConfigItem adPositionItem,
                                 IAdListener adListener,
                                 AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, adPositionItem, adListener, adWorkerParams, requestId);
    }

    @Override
    protected void onBiddingStarted() {
        createTtAdNative().loadDrawFeedAd(buildAdSlot(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // loadNext runs before loadFailStat records the code and message.
                loadNext();
                loadFailStat(code + StringFog.decrypt("") + message);
                StringFog.decrypt("");
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    loadFailStat(StringFog.decrypt(""));
                    return;
                }
                drawFeedAd = ads.get(0);
                // Request ids are taken from the ad's media extra info.
                applyRequestIds(drawFeedAd.getMediaExtraInfo());

                // Allows the SDK to interrupt video playback for this ad.
                drawFeedAd.setCanInterruptVideoPlay(true);

                // The loader itself is passed so the wrapper can call back into it.
                nativeAdData = new ToutiaoNativeAd(drawFeedAd, adListener, ToutiaoDrawFeedLoader.this);
                // 加载成功
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void destroy() {
        if (drawFeedAd != null) {
            // The SDK ad is released before the base cleanup runs.
            drawFeedAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        // With a null activity the download activity is not set, but rendering still proceeds.
        if (activity != null) {
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        renderNativeView();
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender adRender) {
        INativeAdRender render = super.wrapperRender(adRender);
        // A render that is already VideoDrawStyle is returned unchanged, avoiding a second wrap.
        if (render instanceof VideoDrawStyle) {
            return render;
        }
        // Null params or a null banner container keep the base render.
        ViewGroup bannerParent = params == null ? null : params.getBannerContainer();
        if (bannerParent == null) {
            return render;
        }
        VideoDrawStyle newRender = new VideoDrawStyle(application, bannerParent);
        // Colours are overridden only when configured: a null colour array or a text colour of 0
        // leaves the VideoDrawStyle defaults.
        if (params.getDrawVideoBtnColors() != null) {
            newRender.setBtnBackgroundColors(params.getDrawVideoBtnColors());
        }
        if (params.getDrawVideoBtnTextColor() != 0) {
            newRender.setBtnTextColor(params.getDrawVideoBtnTextColor());
        }
        return newRender;
    }

    /**
     * Asks the SDK ad manager for a bidding token for a freshly built ad slot and returns it as
     * the bidding unit id.
     */
    @Override
    protected String getBiddingUnitId() {
        // 获取竞价凭证
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 9);
        return biddingToken;
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // 通过反射从广告对象中读取广告主信息
        Class<?> clazz1 = drawFeedAd.getClass();
        // Walks two levels up from the ad's runtime class and reads a field declared on that
        // class.
        Class<?> clazz2 = clazz1.getSuperclass();
        Class<?> clazz3 = clazz2.getSuperclass();
        Field declaredField = clazz3.getDeclaredField(StringFog.decrypt(""));
        // getDeclaredField also returns non-public fields, so access is opened before the value is
        // read.
        declaredField.setAccessible(true);
        Object innerObject = declaredField.get(drawFeedAd);
        Class<?> clazz = innerObject.getClass();
        // getDeclaredMethod searches only the inner object's runtime class, not its superclasses;
        // the method is invoked with no arguments and its result cast to JSONObject.
        Method infoMethod = clazz.getDeclaredMethod(StringFog.decrypt(""));
        JSONObject info = (JSONObject)infoMethod.invoke(innerObject);
        return info;
    }
}
