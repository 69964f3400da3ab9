/*
 * Loads one Baidu native feed ad for a position, wraps the first response as a NativeAd, and
 * reports bidding outcomes back to the Baidu SDK. The constructor builds a BaiduNativeManager for
 * positionId, and loadAfterInit requests a feed ad, sized to the banner container's width when
 * that width is known. The feed listener either records a failure and calls loadNext, or stores
 * the first NativeResponse in the nativeResponse field, builds nativeAdData and signals
 * onAdLoaded. doShow and biddingECPMLoss read that same field to report a win on show or a loss,
 * so both depend on a load having succeeded first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.List;

public class BaiduNativeAdLoader2 extends BaseEcpmAdLoader {


    /**
     * Created once in the constructor and reused for every load request of this position.
     */
    private BaiduNativeManager baiduNativeManager;
    /**
     * Set only in onNativeLoad to the first returned item; while it is null, both bidding reports
     * are skipped.
     */
    private NativeResponse nativeResponse;//百度原生广告对象

    public BaiduNativeAdLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String posId) {
        // positionId is a superclass field read by the next statement, so the manager can only be
        // built after this call.
        super(context, adSource, positionConfigItem, listener, adWorkerParams, posId);
        // Step 1: 实例化原生广告对象
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        // Superclass loss handling runs first; the SDK then gets the price string from
        // getEcpmStatus as the losing result.
        super.biddingECPMLoss(adLoader);
        if (nativeResponse != null) {
            String highestEcmp = getEcpmStatus();
            String log = com.obraren.step_obraren.StringDecoder.decode("") + getSource().getSourceType() + com.obraren.step_obraren.StringDecoder.decode("") + positionId + com.obraren.step_obraren.StringDecoder.decode("") + highestEcmp;
            nativeResponse.biddingFail(highestEcmp);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // If no load has succeeded this is null, so no show listener is attached, but
        // renderNativeView still runs.
        NativeAd nativeAdData = this.nativeAdData;
        if (nativeAdData != null) {
            // CompositeAdListener forwards events to adListener; this override adds a winning-bid
            // report when the ad is actually shown.
            nativeAdData.setAdListener(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // Same condition under which onNativeLoad set the eCPM price, so a win is
                    // reported only for ads that were priced; the response's own eCPM level is
                    // sent as the winning price.
                    if (isTargetProperty()) {
                        if (nativeResponse != null) {
                            String tag = AD_LOG_TAG;
                            String log = com.obraren.step_obraren.StringDecoder.decode("") + getSource().getSourceType() + com.obraren.step_obraren.StringDecoder.decode("") + positionId + com.obraren.step_obraren.StringDecoder.decode("") + nativeResponse.getECPMLevel();
                            nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                        }
                    }
                }
            });
        }
        // 实例化 view data then render
        renderNativeView();
    }

    @Override
    protected void loadAfterInit() {
        // Step 1: 构造请求参数RequestParameters
        RequestParameters requestParameters = null;

        // Step 2: 实现自定义RequestParameters构造器
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // Zero means no width is set: the builder keeps its default when params or the container
        // is null, or when the container is not laid out yet and getWidth returns 0.
        int widthInit = 0;
        ViewGroup bannerContainer;
        if (params != null && (bannerContainer = params.getBannerContainer()) != null) {
            widthInit = bannerContainer.getWidth();
        }
        if (widthInit > 0) {
            builder.setWidth(widthInit);
        }
        requestParameters = builder.build();

        // Step 3: 调用load方法加载广告
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int i, String s) {
                // Failure and no-ad callbacks are handled alike: the error code and message are
                // joined, failure stats are recorded, and loadNext is called to continue loading.
                String errMsg = i + com.obraren.step_obraren.StringDecoder.decode("") + s;
                String log = AD_LOG_TAG + com.obraren.step_obraren.StringDecoder.decode("") + errMsg;
                loadFailStat(errMsg);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                String log = AD_LOG_TAG + com.obraren.step_obraren.StringDecoder.decode("");
                // A null or empty list counts as a failure and takes the same path as onNoAd.
                if (list == null || list.size() == 0) {
                    loadFailStat(com.obraren.step_obraren.StringDecoder.decode(""));
                    loadNext();
                    return;
                }
                // Only the first response is used; any further items in the list are dropped.
                nativeResponse = list.get(0);
                if (isTargetProperty()) {
                    // parseEcpm turns the SDK's eCPM level string into a number, stored as this
                    // source's current price.
                    double cpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(cpm);
                }
                // 37 为视频素材，需预加载视频
                if (nativeResponse.getStyleType() == 37) {
                    log = AD_LOG_TAG + com.obraren.step_obraren.StringDecoder.decode("");
                    // Style type 37 gets the video-capable BaiduNativeAd2 and starts preloading
                    // the video; the cast throws ClassCastException if the response is not an
                    // XAdNativeResponse.
                    BaiduNativeAdLoader2.this.nativeAdData = new BaiduNativeAd2(context, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    log = AD_LOG_TAG + com.obraren.step_obraren.StringDecoder.decode("");
                    BaiduNativeAdLoader2.this.nativeAdData = new BaiduNativeAd(nativeResponse, adListener);
                }

                // Fires only after nativeAdData is set, so a later doShow finds it; with a null
                // adListener the load ends without notice.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                String errMsg = i + com.obraren.step_obraren.StringDecoder.decode("") + s;
                String log = AD_LOG_TAG + com.obraren.step_obraren.StringDecoder.decode("") + errMsg;
                loadFailStat(errMsg);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                // The video download and landing-page callbacks only build a log string and change
                // no state.
                String log = AD_LOG_TAG + com.obraren.step_obraren.StringDecoder.decode("");
            }

            @Override
            public void onVideoDownloadFailed() {
                String log = AD_LOG_TAG + com.obraren.step_obraren.StringDecoder.decode("");
            }

            @Override
            public void onLpClosed() {
                String log = AD_LOG_TAG + com.obraren.step_obraren.StringDecoder.decode("");
            }
        });
    }


}
