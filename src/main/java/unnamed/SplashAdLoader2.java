/*
 * Loads and shows a splash ad through SplashAD in two phases: onBiddingStarted fetches the ad
 * without displaying it, and doShow later places it into the banner container from the worker
 * params. An anonymous listener forwards SDK events to the shared IAdListener and records price,
 * load and show statistics through the inherited base class. The loaded flag, set in onADLoaded,
 * decides whether a later no-ad error counts as a show failure or as a load failure that moves on
 * to the next source. Bidding results go back to the same SplashAD instance, so those calls do
 * nothing before a fetch has created it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * desc: 开屏广告处理器 <br/>
 */
public class SplashAdLoader2 extends RewardVideoLoader2 {

    private SplashAD splashAd;

    /**
     * Makes onVideoFinish fire at most once per instance, even though ticks keep arriving.
     */
    private boolean videoFinished;

    /**
     * Set only after a successful load; onNoAD uses it to choose between show-failure and
     * load-failure handling.
     */
    private boolean loaded;

    public SplashAdLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem config, IAdListener adListener, AdWorkerParams adWorkerParams, String ecsOriginAppPosId) {
        super(context, adSource, config, adListener, adWorkerParams, ecsOriginAppPosId);
    }

    @Override
    protected void onBiddingStarted() {

        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Without an AdError object, the failure is reported with code 500 and an empty
                // message.
                int code = 500;
                String msg = "";
                if (adError != null) {
                    code = adError.getErrorCode();
                    msg = adError.getErrorMsg();
                }

                String logMessage = StringDecoder.decode("") + code + StringDecoder.decode("") + msg;
                loadSucceed = false;

                // 已加载过则按展示失败处理，否则记录加载失败并加载下一个
                if (loaded) {

                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                    showFailStat(code + StringDecoder.decode("") + msg);

                } else {

                    requestTrackingUrl("", 0, 3);

                    loadFailStat(code + StringDecoder.decode("") + msg);
                    loadNext();

                }

            }

            @Override
            public void onADPresent() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Once 900 ms or less remain, the video counts as finished; ticks at 1800 and then
                // 900 fire the callback on the second tick only.
                if (millisUntilFinished <= 900 && adListener != null && !videoFinished) {
                    String logMessage = StringDecoder.decode("") + millisUntilFinished;
                    adListener.onVideoFinish();
                    videoFinished = true;
                }

            }

            @Override
            public void onADExposure() {
                StringDecoder.decode("");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // The price is read from the ad before onAdLoaded, so it is already updated when
                // the listener hears of the load.
                updateEcpmPrice(splashAd.getECPM(), splashAd.getECPMLevel());

                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }
        };
        // Both constructors use a 5000 ms fetch timeout; the token variant is chosen only when
        // s2sToken is non-empty.
        if (TextUtils.isEmpty(s2sToken)) {
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5 * 1000);
        } else {
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5 * 1000, s2sToken);
        }

        // The fetch starts only after splashAd is assigned, so onADLoaded never sees it as null.
        splashAd.fetchAdOnly();

    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {

        // 通过反射逐层读取广告主信息
        Object adParams = FieldHelp.getField(splashAd, splashAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));

        // Each step reads a named field from the previous object's class; a null at any level
        // makes the next getClass call throw, and the exception leaves through the declared
        // Throwable.
        Object posAD = FieldHelp.getField(adParams, adParams.getClass(), StringDecoder.decode(""));

        Object posADSetting = FieldHelp.getField(posAD, posAD.getClass(), StringDecoder.decode(""));

        Object adInfo = FieldHelp.getField(posADSetting, posADSetting.getClass(), StringDecoder.decode(""));

        // The last field is looked up on the superclass of adInfo's runtime class, just as the
        // first was looked up on the grandparent of SplashAD's class.
        return (JSONObject) FieldHelp.getField(adInfo, adInfo.getClass().getSuperclass(), StringDecoder.decode(""));
    }

    @Override
    protected void doShow(Activity activity) {
        showSplash(activity);
    }

    /**
     * 展示广告
     */
    private void showSplash(Activity activity) {

        // attached comes first in the combined condition below, so getBannerContainer() is never
        // dereferenced when params or the container is null.
        boolean attached = false;
        if (params != null && params.getBannerContainer() != null) {
            attached = true;
        }
        boolean showValid = false;
        if (activity != null && !activity.isFinishing()) {
            showValid = true;
        }

        //能否展示广告
        boolean canShowSplash = attached && params.getBannerContainer().isAttachedToWindow() && showValid;
        String logMessage = StringDecoder.decode("") + canShowSplash;
        // showAd runs only when the container is attached to a window and the activity exists and
        // is not finishing; otherwise the listener gets onAdShowFailed and a show-failure stat is
        // recorded.
        if (canShowSplash) {
            splashAd.showAd(params.getBannerContainer());
        }
        //展示失败处理
        else {
            StringDecoder.decode("");
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            showFailStat(StringDecoder.decode(""));
        }
    }

    /**
     * 上报竞败信息
     */
    @Override
    protected void reportBiddingLoss(String reason, int winnerPrice) {
        // Skipped when no fetch has created splashAd; winnerPrice and reason go to the SDK as
        // given.
        if (splashAd != null) {
            String logMessage = StringDecoder.decode("") + this.getSource().getSourceType() + StringDecoder.decode("") + this.positionId + StringDecoder.decode("") + reason + StringDecoder.decode("") + winnerPrice;
            splashAd.sendLossNotification(winnerPrice, 1, reason);
        }
    }

    /**
     * 回调竞价胜利
     */
    @Override
    protected void reportBiddingWin() {
        if (splashAd != null) {
            // winPriceCents is inherited state; nothing is sent before splashAd exists.
            splashAd.sendWinNotification(winPriceCents);
        }
    }

    @Override
    public boolean isSupportCache() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }


}
