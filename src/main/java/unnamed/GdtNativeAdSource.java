/*
 * Adapts the com.qq.e unified native ad SDK to the inherited ad-source lifecycle. onBiddingStarted
 * requests one ad; on success the first ad becomes nativeAd, its eCPM is passed on, it is wrapped
 * as nativeAdData and adListener hears onAdLoaded, while an empty result or error moves on through
 * loadNext. Later calls work on that stored ad: showing renders it, bidding results are reported
 * to it, resume and destroy are forwarded to it, and NativeAdStyle29 renderers receive its app
 * disclosure details.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.GdtNativeAdData;
import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdStyle29;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONObject;

public class GdtNativeAdSource extends RewardVideoLoader2 {


    /**
     * 优量汇原生广告
     */
    private NativeUnifiedADData nativeAd;

    public GdtNativeAdSource(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, source, positionConfigItem, listener, adWorkerParams, positionId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Without loaded ad data no listener is attached, but renderNativeView still runs; the
        // overridden onAdShowed only delegates to the composite listener.
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }
            });
        }
        renderNativeView();

    }

    @Override
    public boolean isSupportCache() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * 应用公开信息
     */
    public void applyAppInfo(NativeAdStyle29 adNativeView) {
        // Nothing is copied unless an ad has loaded and carries app info, so the view keeps
        // whatever it already shows.
        if (nativeAd != null && nativeAd.getAppMiitInfo() != null) {
            adNativeView.setAdAppVersionName(nativeAd.getAppMiitInfo().getVersionName());
            adNativeView.setAdAppAuthorName(nativeAd.getAppMiitInfo().getAuthorName());
            adNativeView.setAdAppPrivacyAgreement(nativeAd.getAppMiitInfo().getPrivacyAgreement());
            adNativeView.setAdAppPermissions(nativeAd.getAppMiitInfo().getPermissionsUrl());
        }
    }

    @Override
    protected void reportBiddingLoss(String winnerAdSource, int winEcpm) {
        // A loss is reported only once an ad exists; the winning source and its price go to the
        // SDK with the fixed second argument 1.
        if (nativeAd != null) {

            String sb = StringDecoder.decode("") + getSource().getSourceType() +
                    StringDecoder.decode("") + positionId +
                    StringDecoder.decode("") +
                    winnerAdSource +
                    StringDecoder.decode("") +
                    winEcpm;
            nativeAd.sendLossNotification(winEcpm, 1, winnerAdSource);

        }
    }

    @Override
    protected void reportBiddingWin() {
        if (nativeAd != null) {
            // The win price sent is the inherited winPriceCents value.
            nativeAd.sendWinNotification(winPriceCents);
        }
    }

    @Override
    protected void onBiddingStarted() {
        NativeADUnifiedListener listener = new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list is handed to the next source through loadNext without a
                // failure statistic, unlike onNoAD.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    return;
                }
                // Only the first ad is kept, matching the request for one ad below; loadSucceed is
                // set before listeners are told the ad loaded.
                nativeAd = list.get(0);
                updateEcpmPrice(nativeAd.getECPM(), nativeAd.getECPMLevel());
                nativeAdData = new GdtNativeAdData(nativeAd, sceneAdId, getSource().getSourceType(), positionId, adListener);
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // A tracking request is made first, then the next source is tried before the
                // failure is recorded as the error code joined to its message.
                requestTrackingUrl("", 0, 3);
                String errorMsg = StringDecoder.decode("") + adError.getErrorCode() +
                        StringDecoder.decode("") + adError.getErrorMsg();

                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }
        };
        NativeUnifiedAD nativeUnifiedAD;
        // When an s2sToken is present, the constructor that also takes the token is used;
        // otherwise the plain constructor is used.
        if (TextUtils.isEmpty(s2sToken)) {
            nativeUnifiedAD = new NativeUnifiedAD(application, positionId, listener);
        } else {
            nativeUnifiedAD = new NativeUnifiedAD(application, positionId, listener, s2sToken);
        }
        // 加载原生自渲染的信息流广告
        nativeUnifiedAD.loadData(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks let destroy and resume run safely before any ad has loaded.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reaches a JSONObject through three reflective reads: a field of nativeAd, a field of
        // that result, then a field declared on the second object's superclass. A null nativeAd or
        // any null step throws, which the declared Throwable passes to the caller.
        Object outerObject = FieldHelp.getField(nativeAd, nativeAd.getClass(), StringDecoder.decode(""));
        Object innerObject = FieldHelp.getField(outerObject, outerObject.getClass(), StringDecoder.decode(""));
        return (JSONObject) FieldHelp.getField(innerObject, innerObject.getClass().getSuperclass(), StringDecoder.decode(""));
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender adRender) {
        // Only NativeAdStyle29 renderers get app info, but every renderer is still passed to the
        // superclass wrapper.
        if (adRender instanceof NativeAdStyle29) {
            applyAppInfo((NativeAdStyle29) adRender);
        }
        return super.wrapperRender(adRender);
    }
}
