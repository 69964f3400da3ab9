/*
 * Loads one native feed ad through the Baidu native SDK and takes part in eCPM bidding.
 * loadAfterInit requests ads, keeps the first response and wraps it as nativeAdData. It reports
 * onAdLoaded, or records the failure and moves on with loadNext. doShow wraps the listener, sets
 * the style and renders. The stored response is shared with the bidding hooks: biddingECPMLoss
 * reports a lost bid to the SDK, and the wrapped onAdShowed reports a won bid with the ad's own
 * eCPM level.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class BaiduFeedAdLoader extends BaseEcpmAdLoader {

    /**
     * Created once in the constructor for this position and used by each loadAfterInit call.
     */
    private BaiduNativeManager nativeManager;
    /**
     * Holds the first response of the latest successful load; it stays null until ads arrive, and
     * both bidding reports check for that.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader(Context ctx, AdSource source,
            PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
            AdWorkerParams adWorkerParams, String platformPosId) {
        super(ctx, source, positionConfigItem, adListener, adWorkerParams, platformPosId);

        // positionId is filled in by the superclass constructor, so the manager can only be built
        // after super runs.
        this.nativeManager = new BaiduNativeManager(ctx, this.positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        // After the base loss handling, the reason from getEcpmStatus is sent to the SDK, but only
        // if a response was loaded.
        super.biddingECPMLoss(adLoader);


        if (nativeResponse != null) {
            String reason = getEcpmStatus();

            String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("")
                    + positionId + StringDecoder.decode("") + reason;
            nativeResponse.biddingFail(reason);
        }
    }

    @Override
    protected void doShow(Activity activity) {

        // nativeAdData is only set in onNativeLoad; without it the listener wrapping is skipped,
        // yet rendering below still runs.
        if (nativeAdData != null) {
            // The composite wrapper forwards every event to adListener and adds a bid-win report
            // when the ad is shown.
            nativeAdData.setAdListener(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();

                    // The same isTargetProperty gate controls whether the eCPM price was recorded
                    // at load time, so the win is reported only for bidding sources.
                    if (BaiduFeedAdLoader.this.isTargetProperty()) {
                        if (BaiduFeedAdLoader.this.nativeResponse != null) {
                            String message = StringDecoder.decode("")
                                    + BaiduFeedAdLoader.this.getSource().getSourceType()
                                    + StringDecoder.decode("") + BaiduFeedAdLoader.this.positionId
                                    + StringDecoder.decode("")
                                    + BaiduFeedAdLoader.this.nativeResponse.getECPMLevel();
                            BaiduFeedAdLoader.this.nativeResponse.biddingSuccess(
                                    BaiduFeedAdLoader.this.nativeResponse.getECPMLevel());
                        }
                    }
                }
            });
        }
        // adStyle is set before renderNativeView so the render step sees it.
        this.adStyle = 2;
        renderNativeView();
    }


    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int reason, String msg) {
                String error = reason + StringDecoder.decode("") + msg;
                String message = StringDecoder.decode("") + error;
                loadFailStat(error);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringDecoder.decode("");
                // A null or empty list counts as a failed fill and takes the same fallback path.
                if (list == null || list.size() == 0) {
                    // 填充广告无数据
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    return;
                }

                // Only the first response is used; any further ones in the list are ignored.
                nativeResponse = list.get(0);
                if (isTargetProperty()) {
                    // parseEcpm turns the SDK's eCPM level string into a number, which becomes
                    // this source's price in the bid comparison.
                    double eCPM = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(eCPM);
                }
                // Responses of style type 37 are cast to XAdNativeResponse so their video material
                // can be preloaded; both branches wrap the response the same way.
                if (nativeResponse.getStyleType() == 37) {
                    StringDecoder.decode("");
                    nativeAdData = new BaiduNativeAd(nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    StringDecoder.decode("");
                    nativeAdData = new BaiduNativeAd(nativeResponse, adListener);
                }

                // onAdLoaded fires only after nativeAdData is set, so a show that follows has data
                // to render.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
            }

            @Override
            public void onLpClosed() {
                StringDecoder.decode("");
            }

            @Override
            public void onNoAd(int reason, String msg) {
                String error = reason + StringDecoder.decode("") + msg;
                String message = StringDecoder.decode("") + error;
                loadFailStat(error);
                loadNext();
            }
        });
    }
}
