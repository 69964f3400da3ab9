/*
 * Loads a Tencent unified native ad when bidding starts, wraps it as TencentNativeAd and takes
 * part in win and loss price reporting. onBiddingStarted builds a listener, creates
 * NativeUnifiedAD with or without the s2sToken and requests a single ad. On success the first item
 * is stored, its eCPM recorded through updateEcpmPrice, mute options derived from mutedConfig, and
 * loadSucceed set before onAdLoaded. The stored nativeUnifiedAd is shared by the resume and
 * destroy hooks, the bidding reports and the advertiser lookup; all but the lookup do nothing
 * until a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.TencentNativeAd;
import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringFog;

import java.util.List;

import org.json.JSONObject;

public class TencentNativeLoader extends RewardVideoLoader2 {

    /**
     * Set only in onADLoaded; null before a successful load.
     */
    private NativeUnifiedADData nativeUnifiedAd;

    public TencentNativeLoader(Context context, AdSource adSource,
                               PositionConfigBean.PositionConfigItem adPositionItem,
                               IAdListener adListener,
                               AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, adPositionItem, adListener, adWorkerParams, requestId);
    }

    @Override
    public boolean isSupportCache() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // The wrapper's onAdShowed only calls super, so shown events reach adListener unchanged.
        if (nativeAdData != null) {
            nativeAdData.setAdListener(
                    new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }
            });
        }
        // renderNativeInteraction runs even when nothing was loaded.
        renderNativeInteraction(activity);
    }

    @Override
    protected void onDestroy() {
        // Base cleanup runs first, then the SDK ad object is destroyed if one was loaded.
        super.onDestroy();
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume is forwarded to the SDK ad only after a successful load.
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.resume();
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void reportBiddingLoss(String type, int ecpm) {
        if (nativeUnifiedAd != null) {
            // 竞价失败上报竞败的平台和出价
            String auctionPrice = StringFog.decrypt("") + getSource().getSourceType() + StringFog
                    .decrypt("") + positionId + StringFog.decrypt("") + type
                    + StringFog.decrypt("") + ecpm;
            // 设置错误码等信息
            nativeUnifiedAd.sendLossNotification(ecpm, 1, type);
        }
    }

    @Override
    protected void reportBiddingWin() {
        if (nativeUnifiedAd != null) {
            // The winning price comes from the inherited winPriceCents field.
            nativeUnifiedAd.sendWinNotification(winPriceCents);
        }
    }

    @Override
    protected void onBiddingStarted() {
        NativeADUnifiedListener nativeUnifiedADListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list goes to loadNext without a loadFailStat call, unlike
                // onNoAD.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    return;
                }
                nativeUnifiedAd = list.get(0);
                // Both the raw eCPM value and the eCPM level are passed on for price bookkeeping.
                updateEcpmPrice(nativeUnifiedAd.getECPM(), nativeUnifiedAd.getECPMLevel());

                VideoOption videoOption = null;
                // mutedConfig 0 leaves videoOption null so SDK defaults apply; 1 mutes both
                // autoplay and the detail page; any other non-zero value builds an option with
                // muting off.
                if (mutedConfig != 0) {
                    boolean muted = mutedConfig == 1;
                    videoOption = new VideoOption.Builder().setAutoPlayMuted(muted).setDetailPageMuted(muted).build();
                }
                nativeAdData = new TencentNativeAd(nativeUnifiedAd, videoOption, sceneAdId, getSource().getSourceType(), positionId, adListener);
                // loadSucceed is set before onAdLoaded, so the listener already sees the loaded
                // state.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                requestTrackingUrl("", 0, 3);
                String logMessage = StringFog.decrypt("") + adError.getErrorCode() + StringFog.decrypt("") + adError.getErrorMsg();

                // Here loadNext runs before loadFailStat records the code and message.
                loadNext();
                loadFailStat(adError.getErrorCode() + StringFog.decrypt("") + adError.getErrorMsg());
            }
        };
        NativeUnifiedAD nativeUnifiedAD;
        // A null or empty s2sToken selects the constructor without a token.
        if (TextUtils.isEmpty(s2sToken)) {
            nativeUnifiedAD = new NativeUnifiedAD(application, positionId, nativeUnifiedADListener);
        } else {
            nativeUnifiedAD = new NativeUnifiedAD(application, positionId,
                    nativeUnifiedADListener, s2sToken);
        }
        // Requests exactly one ad; onADLoaded keeps only the first in any case.
        nativeUnifiedAD.loadData(1);
    }

    /**
     * Requires a successful load, because nativeUnifiedAd is dereferenced without a null check.
     */
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // 通过反射从响应数据中读取广告主信息
        Object nativeAd = FieldHelp.getField(nativeUnifiedAd, nativeUnifiedAd.getClass(), StringFog.decrypt(""));
        Object nativeAdDataRef = FieldHelp.getField(nativeAd, nativeAd.getClass(), StringFog.decrypt(""));
        // The last field is looked up on the superclass of the runtime class, not on the runtime
        // class itself, and its value is cast to JSONObject.
        JSONObject jsonObject = (JSONObject) FieldHelp.getField(nativeAdDataRef, nativeAdDataRef.getClass().getSuperclass(), StringFog.decrypt(""));
        return jsonObject;
    }
}
