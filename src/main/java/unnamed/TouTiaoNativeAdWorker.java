/*
 * Supplies a native ad from the ByteDance open ad SDK as one source in the ad chain, with bidding
 * support. getBiddingUnitId and onBiddingStarted each build the same slot through buildAdSlot2:
 * the first asks the SDK for a bidding token, the second loads one native ad. A successful load
 * wraps the first ad in ToutiaoNativeAd as nativeAdData and tells adListener it loaded; a failure
 * moves the chain on through loadNext. doShow renders the ad, destroy releases it, and
 * getAdvertisersInformation reads advertiser JSON out of the loaded ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.ToutiaoNativeAd;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

public class TouTiaoNativeAdWorker extends BaseAdWorker {
    /**
     * Set only by a successful load; getAdvertisersInformation uses it without a null check, so it
     * must run after loading.
     */
    private TTNativeAd nativeAd;
    public TouTiaoNativeAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adSourceId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adSourceId);
    }

    /**
     * 创建广告位参数封装类
     */
    private AdSlot buildAdSlot2() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(2)
                .setAdCount(1); //请求广告数量为1条

        // 有出价token时设置bid
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        // configureCsjBuilder runs after the defaults above, so any value it sets on the builder
        // wins.
        configureCsjBuilder(builder);
        return builder.build();
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            // The SDK ad is released before the base class cleans up.
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeInteraction(activity);
    }

    @Override
    protected String getBiddingUnitId() {
        // A new slot is built for each token request, so the bidToken in effect at that moment is
        // applied.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot2(), false, 2);
    }

    @Override
    protected void onBiddingStarted() {
        TTAdNative adNative = createTtAdNative();
        adNative.loadNativeAd(buildAdSlot2(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                // Moves to the next source first, then records the error code and message joined
                // by a decoded separator.
                loadNext();
                loadFailStat(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // A null or empty list counts as a load failure.
                if (list != null && !list.isEmpty()) {
                    // Only the first ad is used; the slot asks for one.
                    nativeAd = list.get(0);
                    // The ad's media extra info is applied before the wrapper is built and the
                    // load is reported.
                    applyRequestIds(nativeAd.getMediaExtraInfo());
                    nativeAdData = new ToutiaoNativeAd(nativeAd, adListener, TouTiaoNativeAdWorker.this);
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                }
            }
        });
    }
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a field declared on the ad object's direct superclass, then calls a no-argument
        // method declared on that field's value and casts the result to JSONObject. A missing
        // field or method, a null value or a failed cast throws to the caller.
        Field declaredField = nativeAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        // Needed because the field is declared in the superclass and may not be public.
        declaredField.setAccessible(true);
        Object nativeFeedObject = declaredField.get(nativeAd);
        return (JSONObject) nativeFeedObject.getClass().getDeclaredMethod(StringDecoder.decode("")).invoke(nativeFeedObject);

    }
}
