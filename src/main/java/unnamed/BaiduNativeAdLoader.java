/*
 * Loads one Baidu feed ad, wraps it for the ad framework, and reports bidding results back to
 * Baidu. loadAfterInit asks the native manager for feed ads. On success it keeps the first
 * response, records its price when isTargetProperty holds, wraps it as nativeAdData and notifies
 * the listener. On failure, no ad or an empty list it records the error and moves on with
 * loadNext. doShow and biddingECPMLoss only talk to Baidu once nativeResponse has been set, so
 * they have an effect only after a successful load.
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

public class BaiduNativeAdLoader extends BaseEcpmAdLoader {

    /**
     * Built once in the constructor for this position and reused by every loadAfterInit call.
     */
    private final BaiduNativeManager nativeManager;

    /**
     * First response from the latest successful load; stays null until then, and both bidding
     * reports are skipped while it is null.
     */
    private NativeResponse nativeResponse;

    public BaiduNativeAdLoader(Context context, AdSource ad, PositionConfigBean.PositionConfigItem positionItem
            , IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, ad, positionItem, adListener, adWorkerParams, requestId);
        // positionId is read only after super returns, so the manager gets whatever value the base
        // constructor leaves in it.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader otherAdSource) {
        super.biddingECPMLoss(otherAdSource);
        if (nativeResponse != null) {
            String ecpmStatus = getEcpmStatus();
            String info = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("")
                    + ecpmStatus;

            nativeResponse.biddingFail(ecpmStatus);
        }
    }

    @Override
    protected void doShow(Activity activity) {

        if (nativeAdData != null) {
            nativeAdData.setAdListener(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    // Calling super first lets the wrapped adListener see the show before the win
                    // is reported.
                    super.onAdShowed();
                    if (isTargetProperty() && nativeResponse != null) {
                        String info = StringDecoder.decode("")
                                + getSource().getSourceType()
                                + StringDecoder.decode("")
                                + positionId
                                + StringDecoder.decode("")
                                + nativeResponse.getECPMLevel();
                        // The win price reported is the response's own ECPM level, the same value
                        // parseEcpm turned into this source's price at load time.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }

        // 开始渲染信息流
        renderNativeView();
    }

    @Override
    protected void loadAfterInit() {
        // 创建请求参数
        RequestParameters requestParameters = new RequestParameters.Builder()
                .build();
        // Default request parameters; the builder is given no options.
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            /**
             * 广告请求失败
             * @param code 失败码
             * @param msg 失败码信息
             */
            @Override
            public void onNativeFail(int code, String msg) {
                String errorInfo = code + StringDecoder.decode("") + msg;
                String info = StringDecoder.decode("") + errorInfo;

                // The failure is recorded before loadNext hands the request to the next source.
                loadFailStat(errorInfo);
                loadNext();
            }

            /**
             * 广告请求成功，广告数据更新时触发
             * @param feedNativeResponse - 广告请求结果返回的广告素材信息
             */
            @Override
            public void onNativeLoad(List<NativeResponse> feedNativeResponse) {
                // A null or empty list takes the same failure path as onNativeFail.
                if (feedNativeResponse == null || feedNativeResponse.size() == 0) {
                    String errorInfo = StringDecoder.decode("");

                    loadFailStat(errorInfo);
                    loadNext();
                    return;
                }

                // Only the first response is kept; any further entries in the list are ignored.
                nativeResponse = feedNativeResponse.get(0);

                if(isTargetProperty()){
                    // The price is only set for target-property requests; otherwise the current
                    // source price is left as it was.
                    double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }

                nativeAdData = new BaiduNativeAd2(context, nativeResponse, adListener);

                // adListener may be null, in which case loading finishes silently.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            /**信息流视频素材下载成功
             */
            @Override
            public void onVideoDownloadSuccess() {
            }

            /**信息流视频素材下载失败
             */
            @Override
            public void onVideoDownloadFailed() {
            }

            /**
             * 广告数据为空时回调
             * @param code 失败码
             * @param message 失败码信息
             */
            @Override
            public void onNoAd(int code, String message) {
                // No ad is handled the same as a request failure: record the error, then try the
                // next source.
                String errorInfo = code + StringDecoder.decode("") + message;

                loadFailStat(errorInfo);
                loadNext();
            }

            /**
             * 落地页关闭回调
             */
            @Override
            public void onLpClosed() {
                // do nothing
            }
        });
    }
}
