/*
 * Loads one Baidu feed ad for a position and wraps it as native ad data for the base loader to
 * render. The constructor creates a BaiduNativeManager for positionId. loadAfterInit requests a
 * feed, keeps the first NativeResponse, records its eCPM level as the source price when
 * isTargetProperty() holds, wraps it in BaiduNativeAd2 and signals onAdLoaded. Failures and empty
 * results go to loadFailStat and then loadNext. doShow and biddingECPMLoss both read the stored
 * response, so they report a win on show or a loss price only after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringFog;

import java.util.List;

public class BaiduFeedLoader extends BaseEcpmAdLoader {

    /**
     * Bound to the positionId available at construction; every loadAfterInit call reuses this same
     * manager.
     */
    private final BaiduNativeManager baiduNativeManager;
    /**
     * First response of the latest successful load; it stays null until onNativeLoad gets a
     * non-empty list, and that null check guards both the win report in doShow and the loss
     * report.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedLoader(Context context, AdSource adSource,
                           PositionConfigBean.PositionConfigItem adPositionItem,
                           IAdListener adListener,
                           AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, adPositionItem, adListener, adWorkerParams, requestId);

        // Uses the inherited positionId, which is read only after the base constructor has run.
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAfterInit() {
        // Default request parameters; nothing is customised for the request.
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeFail(int statusCode, String message) {
                // Error text is the status code, a separator and the SDK message; onNoAd builds
                // the same string, so both failure callbacks report identically.
                String error = statusCode + StringFog.decrypt("") + message;
                String logMessage = StringFog.decrypt("") + error;

                loadFailStat(error);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringFog.decrypt("");
                // A null or empty list is treated as a failure in the else branch and takes the
                // same loadFailStat then loadNext path as onNoAd.
                if (list != null && list.size() != 0) {
                    // Only the first response is kept; any further entries in the list are
                    // ignored.
                    nativeResponse = list.get(0);
                    // The price is parsed from the SDK's eCPM level string only for the target
                    // property; otherwise the source price is left untouched here.
                    if (isTargetProperty()) {
                        double sourceEcpmPrice = parseEcpm(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(sourceEcpmPrice);
                    }

                    // 加载成功
                    nativeAdData = new BaiduNativeAd2(context, nativeResponse, adListener);
                    // The listener may be null, in which case the load succeeds silently.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadFailStat(StringFog.decrypt(""));
                    loadNext();
                }
            }

            @Override
            public void onLpClosed() {
                StringFog.decrypt("");
                // Closing the landing page is forwarded to the listener as onAdClosed.
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onNoAd(int statusCode, String message) {
                String error = statusCode + StringFog.decrypt("") + message;
                String logMessage = StringFog.decrypt("") + error;

                loadFailStat(error);
                loadNext();
            }

            @Override
            public void onVideoDownloadFailed() {
                StringFog.decrypt("");
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringFog.decrypt("");
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // With no loaded ad the listener wrapping is skipped, but adStyle is still set and
        // renderNativeView still runs.
        if (nativeAdData != null) {
            nativeAdData.setAdListener(
                    new CompositeAdListener(adListener, null) {
                        @Override
                        public void onAdShowed() {
                            super.onAdShowed();
                            if (isTargetProperty() && nativeResponse != null) {
                                String logMessage = StringFog.decrypt("") + getSource()
                                        .getSourceType() + StringFog.decrypt("") + positionId
                                        + StringFog.decrypt("") + nativeResponse.getECPMLevel();
                                // The win is reported at show time, with the response's own eCPM
                                // level passed as the winning price.
                                nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                            }
                        }
                    }
            );
        }
        // adStyle is set before renderNativeView so the render uses this style value.
        adStyle = 2;
        renderNativeView();
    }

    @Override
    protected void biddingECPMLoss(AdLoader loser) {
        // Base loss handling runs first; then the Baidu response is told of the loss with the
        // price string from getEcpmStatus.
        super.biddingECPMLoss(loser);
        if (nativeResponse != null) {
            // 竞价失败上报竞败的平台和出价
            String auctionPrice = getEcpmStatus();
            String auctionId = StringFog.decrypt("") + getSource().getSourceType() + StringFog
                    .decrypt("") + positionId + StringFog.decrypt("") + auctionPrice;
            // Skipped entirely when no response was loaded, since nativeResponse is still null.
            nativeResponse.biddingFail(auctionPrice);
        }
    }
}
