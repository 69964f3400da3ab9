/*
 * Wraps a banner SDK loader for the ad framework. loadAfterInit starts a load whose listener
 * stores the ready ad, records its eCPM price and advertiser ids, and forwards click, close,
 * exposure and load events to the framework listener. doShow can place the banner only after
 * onAdReady has set bannerAd, and sizes it to the container's measured size. The platform error
 * code and message are kept in retryCount and tag, so onAdError reports them if onAdPlatformError
 * ran first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.banner.BannerAdListener;
import com.meishu.sdk.core.ad.banner.BannerAdLoader;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

public class MeishuBannerLoader extends ActivityAdLoader {

    /**
     * Kept so that destroy can release it and onAdReady can read the eCPM from it.
     */
    private BannerAdLoader bannerAdLoader;
    /**
     * Set only in onAdReady; it stays null until then, which doShow checks.
     */
    private IBannerAd bannerAd;

    public MeishuBannerLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    public void doShow(Activity activity) {
        // Reports a show failure with code -1 when the ad is not ready, params is missing or there
        // is no container.
        if (bannerAd == null || params == null || params.getBannerContainer() == null) {
            notifyShowFailed(-1, StringDecoder.decode(""));
            return;
        }
        ViewGroup bannerViewContainer = params.getBannerContainer();

        bannerAd.setCloseButtonVisible(true);

        // getMeasuredWidth and getMeasuredHeight return 0 until the container has been measured,
        // so the ad is sized from the last layout pass.
        bannerAd.setWidthAndHeight(bannerViewContainer.getMeasuredWidth(), bannerViewContainer.getMeasuredHeight());
        bannerViewContainer.addView(bannerAd.getAdView());

    }

    @Override
    public void loadAfterInit() {
        // Returns without notifying the listener or calling loadNext, so no result is reported for
        // this source.
        if (!checkActivityAvailable()) {
            return;
        }

        BannerAdListener bannerAdListener = new BannerAdListener() {
            @Override
            public void onAdReady(IBannerAd ad) {

                bannerAd = ad;

                bannerAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });

                // An empty eCPM string is replaced by a decoded default before parsing, because
                // Double.valueOf throws on an empty string.
                String ecpm = TextUtils.isEmpty(bannerAdLoader.eCPM()) ? StringDecoder.decode("") : bannerAdLoader.eCPM();
                double price = Double.valueOf(ecpm);
                if (price > 0) {
                    // Only prices above zero are stored, divided by 100, so an eCPM of "250"
                    // becomes 2.5; zero or a negative value leaves the price unset.
                    setCurADSourceEcpmPrice(price / 100);
                }

                if (bannerAd.getData() != null) {
                    // Errors while reading advertiser ids are swallowed, so the load is still
                    // reported below.
                    try {
                        mStatisticsAdBean.setAderIds(bannerAd.getData().getAderId());
                    } catch (Throwable e) {
                    }
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            @Override
            public void onAdLoaded(IBannerAd ad) {

            }

            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdError() {
                // The next source is requested first, then the failure is recorded with the code
                // and message last stored by onAdPlatformError.
                loadNext();
                loadFailStat(retryCount, String.format(StringDecoder.decode(""), retryCount, tag));
            }

            @Override
            public void onAdExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                // The retryCount field holds the platform error code here, and tag holds its
                // message.
                retryCount = adPlatformError.getCode();
                tag = adPlatformError.getMessage();
            }

            @Override
            public void onAdRenderFail(String errMsg, int errorCode) {
                notifyShowFailed(errorCode, errMsg);
            }
        };

        // The listener must exist before the loader is created, since the loader reports every
        // result through it.
        bannerAdLoader = new BannerAdLoader(activity, positionId, bannerAdListener);
        bannerAdLoader.loadAd();
    }


    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Null if loadAfterInit returned early, in which case only the base cleanup runs.
        if (bannerAdLoader != null) {
            bannerAdLoader.destroy();
        }
    }
}
