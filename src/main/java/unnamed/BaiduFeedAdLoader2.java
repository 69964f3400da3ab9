/*
 * Requests one feed ad from BaiduNativeManager, sized to the app screen width at a 16:9 ratio,
 * then wraps the first response in BaiduNativeAd2 and reports bidding results back to that
 * response. loadAfterInit sends the request. On success it stores the response in mNativeResponse,
 * records the parsed eCPM when isTargetProperty() holds, and fires onAdLoaded. On failure or an
 * empty result it records the failure and calls loadNext(). doShow needs a banner container, adds
 * a listener that reports a bidding win when the ad is shown, and renders. biddingECPMLoss reports
 * a loss once a response exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ScreenUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class BaiduFeedAdLoader2 extends BaseEcpmAdLoader
{

    /**
     * Built once in the constructor for positionId and reused for every load.
     */
    private final BaiduNativeManager mBaiduNativeManager;
    /**
     * Stays null until onNativeLoad receives a non-empty list, so both bidding reports check it
     * first.
     */
    private NativeResponse mNativeResponse;


    public BaiduFeedAdLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String requestId)
    {
        super(context, adSource, positionConfigItem, adListener, params, requestId);
        mBaiduNativeManager = new BaiduNativeManager(context, positionId, true);

    }

    @Override
    protected boolean isVideo()
    {
        return true;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winLoader)
    {
        // The base loss handling runs before the SDK is told about the loss.
        super.biddingECPMLoss(winLoader);

        // A loss can be declared before any feed response has arrived, and then there is nothing
        // to notify.
        if (mNativeResponse != null) {
            String lossReason = getEcpmStatus();
            String message = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + lossReason;
            // The getEcpmStatus() string is passed unchanged as the loss reason.
            mNativeResponse.biddingFail(lossReason);
        }
    }

    @Override
    protected void doShow(Activity activity)
    {
        // With no container there is nowhere to render, so this is treated as a load failure and
        // the next loader takes over.
        if (params == null || params.getBannerContainer() == null) {
            loadFailStat(StringDecoder.decode(""));
            loadNext();
            return;
        }

        // nativeAdData is only assigned in onNativeLoad. When it is null, no win-reporting
        // listener is attached, but renderNativeView still runs.
        if (nativeAdData != null) {
            // CompositeAdListener wraps adListener, so the usual callbacks still reach it and this
            // override only adds the win report.
            nativeAdData.setAdListener(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();

                    // A win is reported only when isTargetProperty() holds, and the price sent
                    // back is the response's own ECPM level.
                    if (isTargetProperty() && mNativeResponse != null) {
                        String message = StringDecoder.decode("") + getSource().getSourceType()
                                + StringDecoder.decode("") + positionId
                                + StringDecoder.decode("") + mNativeResponse.getECPMLevel();
                        mNativeResponse.biddingSuccess(mNativeResponse.getECPMLevel());
                    }
                }
            });
        }

        renderNativeView();
    }

    @Override
    protected void loadAfterInit()
    {
        // 计算宽高
        int screenWidthDp = ScreenUtils.getAppScreenWidth();
        // The height is the width divided by 16/9. For example, 1080 / 1.7777778 = 607.5, which
        // the int cast truncates to 607.
        int screenHeightDp = (int) (screenWidthDp / 1.7777778F);

        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(screenWidthDp)
                .setHeight(screenHeightDp)
                .build();



        mBaiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                StringDecoder.decode("");
            }

            @Override
            public void onNativeFail(int code, String msg) {
                String errorMsg = code + StringDecoder.decode("") + msg;
                String message = StringDecoder.decode("") + errorMsg;
                loadFailStat(errorMsg);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringDecoder.decode("");
                // A null list and an empty list are both treated as a failure, not as a success
                // with no ad.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    return;
                }

                // Only the first response is used, and any others are ignored.
                mNativeResponse = list.get(0);
                if (isTargetProperty()) {
                    // The price is recorded only for the target property. It comes from converting
                    // the SDK's ECPM level with parseEcpm.
                    double realPrice = parseEcpm(mNativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(realPrice);
                }

                // nativeAdData must be set before onAdLoaded fires, so that doShow can find it.
                nativeAdData = new BaiduNativeAd2(context, mNativeResponse, adListener);

                // 预加载视频素材
                ((XAdNativeResponse) mNativeResponse).preloadVideoMaterial();

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int code, String msg) {
                String errorMsg = code + StringDecoder.decode("") + msg;
                String message = StringDecoder.decode("") + errorMsg;
                loadFailStat(errorMsg);
                loadNext();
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
