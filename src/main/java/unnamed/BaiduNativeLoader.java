/*
 * Loads a native feed ad through the SDK's BaiduNativeManager, keeps the first returned
 * NativeResponse, wraps it for display and reports bidding outcomes back to the SDK. loadAfterInit
 * sends the request. On success it stores nativeResponse, records its eCPM as this source's price
 * when isTargetProperty holds, builds the inherited nativeAdData and signals onAdLoaded. Every
 * failure path records a failure stat and hands over to the next loader through loadNext.
 * biddingECPMLoss reports a loss for the stored response, and the show listener attached in doShow
 * reports a win.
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
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class BaiduNativeLoader extends BaseEcpmAdLoader {
    /**
     * Built once in the constructor from the inherited positionId and reused by each loadAfterInit
     * request.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Null until a load succeeds, so both bidding reports skip when nothing was loaded.
     */
    private NativeResponse nativeResponse;

    public BaiduNativeLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener listener, AdWorkerParams params, String tag) {
        super(context, adSource, positionConfigItem, listener, params, tag);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader firstBiddingFailAdLoader) {
        super.biddingECPMLoss(firstBiddingFailAdLoader);
        if (nativeResponse != null) {
            String ecpmStatus = getEcpmStatus();
            String logInfo = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + ecpmStatus;
            nativeResponse.biddingFail(ecpmStatus);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // With no loaded data the listener hookup is skipped, but renderNativeInteraction still
        // runs.
        if (nativeAdData != null) {
            // CompositeAdListener forwards every event to adListener; the override only adds the
            // win report when the ad is shown.
            nativeAdData.setAdListener(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // The win is reported under the same isTargetProperty condition that set the
                    // price on load, using the response's own eCPM level as the winning price.
                    if (isTargetProperty()) {
                        if (nativeResponse != null) {
                            String logInfo = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + nativeResponse.getECPMLevel();
                            nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                        }
                    }
                }
            });
        }
        renderNativeInteraction(activity);
    }

    @Override
    protected void loadAfterInit() {
        // An empty builder means the request carries default parameters.
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int reason, String message) {
                String msg = reason + StringDecoder.decode("") + message;
                String logInfo = StringDecoder.decode("") + msg;

                // Records the reason code and message as the failure stat, then passes the turn to
                // the next loader.
                loadFailStat(msg);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringDecoder.decode("");

                // A null or empty list counts as a failure, handled the same way as onNativeFail
                // so the chain continues.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    return;
                }
                // Only the first response is used; any further items are ignored.
                nativeResponse = list.get(0);
                if (isTargetProperty()) {
                    // parseEcpm turns the SDK's string eCPM level into the numeric price used for
                    // bidding.
                    double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                // nativeAdData is assigned before onAdLoaded fires, so a show triggered from that
                // callback finds it set.
                nativeAdData = new BaiduNativeAd2(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int reason, String message) {
                String msg = reason + StringDecoder.decode("") + message;
                String logInfo = StringDecoder.decode("") + msg;

                // No fill is treated exactly like onNativeFail: a failure stat, then loadNext.
                loadFailStat(msg);
                loadNext();
            }

            // Landing page close and the video download outcomes change no loader state.
            @Override
            public void onLpClosed() {

            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
            }
        });
    }
}
