/*
 * Loads and shows a Baidu splash ad and takes part in eCPM bidding. loadAfterInit requests a
 * screen-sized ad; onAdCacheSuccess records the price and reports the load, while onAdFailed
 * records the failure and moves on to the next source. Once the ad is shown, onAdPresent reports a
 * bidding win at the ad's own eCPM level. When the framework decides a loss, biddingECPMLoss
 * passes the loss status to the SDK instead. doShow needs a container in params and the ad created
 * by loadAfterInit.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

/**
 *  百度splash的封装类
 *
 */
public class SplashAdLoader4 extends BaseEcpmAdLoader {

    /**
     * Created in loadAfterInit; its readiness is signalled through onAdCacheSuccess, not
     * onADLoaded.
     */
    private SplashAd splashAd;

    public SplashAdLoader4(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams addWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adWorkerListener, addWorkerParams, sceneAdId);
    }


    @Override
    protected void loadAfterInit() {

        // Height and width are passed in dp, taken from the current configuration.
        Resources resources = context.getResources();
        RequestParameters.Builder builder = new RequestParameters.Builder().setHeight(resources.getConfiguration().screenHeightDp).setWidth(resources.getConfiguration().screenWidthDp).addExtra(StringDecoder.decode(""), StringDecoder.decode("")).addExtra(StringDecoder.decode(""), StringDecoder.decode("")).addExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        // The application context is given to the SDK, so the ad does not hold on to an activity.
        splashAd = new SplashAd(context.getApplicationContext(), positionId, builder.build(), new SplashInteractionListener() {

            @Override
            public void onADLoaded() {

            }

            // 广告点击
            @Override
            public void onAdClick() {
                String tag = AD_LOG_TAG;
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            // 广告关闭
            @Override
            public void onAdDismissed() {
                String tag = AD_LOG_TAG;
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            // 广告遇到错误
            @Override
            public void onAdFailed(String failReason) {
                String tag = AD_LOG_TAG;
                String message = StringDecoder.decode("") + failReason;

                // The failure is recorded before control passes to the next source.
                loadFailStat(failReason);

                loadNext();
            }

            // 开屏广告展示
            @Override
            public void onAdPresent() {
                String tag = AD_LOG_TAG;
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }


                // The win is reported only once an ad exists, and it uses the ad's own eCPM level
                // as the winning price.
                if (splashAd != null) {
                    // 展示后上报竞价成功
                    String tag2 = AD_LOG_TAG;
                    String info2 = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + splashAd.getECPMLevel();

                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
            }

            // 落地页被关闭后会回调本方法
            @Override
            public void onLpClosed() {
                String tag = AD_LOG_TAG;
                StringDecoder.decode("");
            }

            @Override
            public void onAdCacheSuccess() {
                String tag = AD_LOG_TAG;
                StringDecoder.decode("");

                // The price is recorded only when isTargetProperty holds; otherwise the load is
                // still reported but no eCPM is set.
                if (isTargetProperty()) {
                    // parseEcpm turns the SDK's eCPM level string into the number the framework
                    // compares during bidding.
                    double price = parseEcpm(splashAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdCacheFailed() {

            }
        });
        // The load starts as soon as the ad is built; every outcome arrives through the listener
        // above.
        splashAd.load();

    }


    /**
     * 竞价失败
     *
     * @param adWorker
     */
    @Override
    protected void biddingECPMLoss(AdLoader adWorker) {
        // The base bookkeeping runs first, then the SDK is told the loss status returned by
        // getEcpmStatus.
        super.biddingECPMLoss(adWorker);

        // Null if the loss is decided before loadAfterInit created the ad, in which case the SDK
        // is not notified.
        if (splashAd != null) {
            String ecpmStatus = getEcpmStatus();

            String info = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + ecpmStatus;

            splashAd.biddingFail(ecpmStatus);
        }

    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a container this shows a debug toast and returns, and no show-failure callback
        // is sent.
        if (params.getBannerContainer() == null) {
            debugToast(StringDecoder.decode(""));
            return;
        }
        splashAd.show(params.getBannerContainer());
    }
}
