/*
 * Loads one Baidu express feed ad for this position through BaiduNativeManager and keeps only the
 * first response returned. When isTargetProperty() is true, it stores that response's eCPM as this
 * source's bid price. It then renders the ad, and onAdLoaded fires only after rendering succeeds.
 * A no-ad result, a load failure or a render error records a failure statistic and passes control
 * to the next source with loadNext. doShow later adds the rendered view to the banner container
 * from params, and bidding results go back to Baidu as biddingSuccess on exposure or biddingFail
 * when another loader wins.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ScreenUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * describe ：百度信息流
 */
public class BaiduFeedLoader2 extends BaseEcpmAdLoader {

    /**
     * Created once in the constructor and reused by every loadAfterInit call.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * First ad from the latest successful load; null until onNativeLoad stores one, which is why
     * doShow, biddingECPMLoss and the exposure callback check it first.
     */
    private ExpressResponse expressResponse;

    public BaiduFeedLoader2(Context context, AdSource adResource, PositionConfigBean.PositionConfigItem positionConfigItem,
                            IAdListener adListener, AdWorkerParams adWorkerParams,
                            String sceneAdId) {
        super(context, adResource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        // Relies on the super constructor having already set positionId, since the manager is
        // bound to that id.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    /**
     * Runs when another loader wins the auction; after the base handling, the getEcpmStatus() text
     * is sent to Baidu through biddingFail, but only if an ad was actually loaded.
     */
    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        super.biddingECPMLoss(winner);
        if (expressResponse != null) {

            String winnerInfo = getEcpmStatus();
            String logMsg = StringDecoder.decode("") + getSource().getSourceType() +
                    StringDecoder.decode("") + positionId +
                    StringDecoder.decode("") + winnerInfo;
            expressResponse.biddingFail(winnerInfo);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing needs a loaded ad that the SDK still reports as available; otherwise it fails
        // with code -100.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View expressAdView = expressResponse.getExpressAdView();
            // Both the banner container and the rendered view must exist, or the show fails with
            // -100 and nothing is added.
            if (this.params.getBannerContainer() == null || expressAdView == null) {
                notifyShowFailed(-100, StringDecoder.decode(""));
                return;
            }

            ViewGroup.LayoutParams params = null;
            // Style type 41 gets three quarters of the screen width, e.g. a 1080 px screen gives
            // 1080 * 3 / 4 = 810 px (multiplying first keeps integer precision); other styles fill
            // the parent's width, and height always wraps content.
            if (expressResponse.getStyleType() == 41) {
                params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The showing activity is bound to the response before its view goes into the
            // container.
            expressResponse.bindInteractionActivity(activity);

            this.params.getBannerContainer().addView(expressAdView, params);
        } else {
            notifyShowFailed(-100, StringDecoder.decode(""));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAfterInit() {

        RequestParameters requestParameters = new RequestParameters.Builder()
                .build();

        // Callbacks arrive asynchronously; each failure branch calls loadFailStat before loadNext
        // so the failure is counted before the next source starts.
        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {

            @Override
            public void onNoAd(int i, String s) {
                String errorInfo = "" + i +
                        StringDecoder.decode("") + s;
                String logMsg = StringDecoder.decode("") +
                        errorInfo;

                loadFailStat(errorInfo);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {

                // A null or empty list is treated like a no-ad result.
                if (null == list || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    return;
                }
                // Only the first ad is used; any others in the list are ignored.
                expressResponse = list.get(0);

                // The eCPM level string from Baidu is converted by parseEcpm and stored as this
                // source's current price for the auction.
                if (isTargetProperty()) {
                    double biddingPrice = parseEcpm(expressResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(biddingPrice);
                }

                // Registered before render() below, because the render outcome is delivered
                // through this listener.
                expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    // 广告已曝光
                    @Override
                    public void onAdExposed() {

                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        if (expressResponse != null) {
                            String logMsg = StringDecoder.decode("") + getSource().getSourceType() +
                                    StringDecoder.decode("") + positionId +
                                    StringDecoder.decode("") + expressResponse.getECPMLevel();
                            // On exposure the ad's own eCPM level is reported to Baidu as the
                            // winning price.
                            expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                        }

                    }

                    // 广告点击
                    @Override
                    public void onAdClick() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }

                    }

                    @Override
                    public void onAdUnionClick() {

                    }

                    // sdk 渲染异常
                    @Override
                    public void onAdRenderFail(View adView, String reason, int errorCode) {
                        String errorInfo = errorCode + StringDecoder.decode("") + reason;
                        String logMsg = StringDecoder.decode("") +
                                errorInfo;

                        // A render failure counts as a load failure, so onAdLoaded never fires for
                        // this ad.
                        loadFailStat(errorInfo);
                        loadNext();
                    }

                    // 渲染成功
                    @Override
                    public void onAdRenderSuccess(View adView, float width, float height) {
                        String imageBean = StringDecoder.decode("") + width + StringDecoder.decode("") + height;

                        // Load success is signalled here, after rendering, not when the ad list
                        // first arrives.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });

                // Starts rendering; the result comes back through onAdRenderSuccess or
                // onAdRenderFail above.
                expressResponse.render();

            }

            @Override
            public void onLpClosed() {
            }

            @Override
            public void onNativeFail(int i, String s) {
                // Handled the same way as onNoAd: the error text is code plus message, then the
                // failure is counted and the next source is tried.
                String errorInfo = "" + i +
                        StringDecoder.decode("") + s;
                String logMsg = StringDecoder.decode("") +
                        errorInfo;

                loadFailStat(errorInfo);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }
        });
    }

}
