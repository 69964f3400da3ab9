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

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TouTiaoNativeAd extends BaseAdWorker {
    /**
     * 穿山甲的原生对象
     */
    private TTNativeAd nativeAd;

    public TouTiaoNativeAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String mAdLogTag) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, mAdLogTag);

    }

    private AdSlot buildAdSlot8() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(1);
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        configureCsjBuilder(builder);
        return builder.build();
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    @Override
    protected String getBiddingUnitId() {
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot8(), false, 1);
    }

    @Override
    protected void onBiddingStarted() {
        AdSlot adSlot = buildAdSlot8();

        TTAdNative ttAdNative = createTtAdNative();
        ttAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                loadNext();

                loadFailStat(i + com.obraren.step_obraren.StringDecoder.decode("") + s);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    loadNext();

                    loadFailStat(com.obraren.step_obraren.StringDecoder.decode(""));
                    return;
                }

                nativeAd = list.get(0);

                applyRequestIds(nativeAd.getMediaExtraInfo());

                nativeAdData = new ToutiaoNativeAd(nativeAd, adListener, TouTiaoNativeAd.this);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        Field fAdThis = nativeAd.getClass().getSuperclass().getDeclaredField(com.obraren.step_obraren.StringDecoder.decode(""));
        fAdThis.setAccessible(true);
        Object AdThis = fAdThis.get(nativeAd);
        Method getMediaExtraInfo = AdThis.getClass().getDeclaredMethod(com.obraren.step_obraren.StringDecoder.decode(""));
        return (JSONObject) getMediaExtraInfo.invoke(AdThis);
    }
}
