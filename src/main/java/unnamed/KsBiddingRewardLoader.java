package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.BiddingAdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public abstract class KsBiddingRewardLoader extends BiddingAdLoader {

    /**
     * 竞价响应信息
     */
    protected String bidResponseJson;

    public KsBiddingRewardLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams
            adWorkerParams, String adId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adId);
    }

    private void logBidInfo(String resp) {
        String outerTag = AD_LOG_TAG + StringDecoder.decode("");
        String bidTag = StringDecoder.decode("");
    }

    private String getBidToken() {
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }

        return KsAdSDK.getLoadManager().getBidRequestToken(buildSceneBuilder().build());
    }

    private void logError(VolleyError error) {
        String logTag = AD_LOG_TAG + StringDecoder.decode("");
        String errorMsg = StringDecoder.decode("");
    }

    /**
     * 出价失败调用方法
     */
    private void failLoad(String errorCode, String errorMsg) {
        if (isTimeOut) {
            return;
        }

        loadNext();
        loadFailStat(errorCode + StringDecoder.decode("") + errorMsg);
        onBiddingLossReport();
    }

    /**
     * UI线程中出价失败
     */
    private void failOnUiThread(String errorCode, String errorMsg) {
        ThreadUtils.runInUIThread(() -> {
            failLoad(errorCode, errorMsg);
        });
    }

    @Override
    protected void loadAfterInit() {
        if (isBiddingMode()) {
            String token = getBidToken();

            if (TextUtils.isEmpty(token)) {
                failOnUiThread(String.valueOf(504), StringDecoder.decode(""));
                return;
            }

            // 准备提交出价
            ReportNetController.getInstance().postReport(token, positionId, new ICommonRequestListener<PushInfoResponse>() {
                @Override
                public void onSuccess(PushInfoResponse bidResponse) {
                    if (bidResponse.bidData != null && bidResponse.bidData.items != null && !bidResponse.bidData.items.isEmpty()) {
                        PushInfoResponse.BidData.BidItem bidItem = bidResponse.bidData.items.get(0);
                        if (!TextUtils.isEmpty(bidItem.price)) {
                            try {
                                // 目前只处理一条出价数据
                                bidItem.price = bidItem.priceCents;
                                if (bidItem.adm != null) {
                                    bidItem.adm = bidItem.adm.replace(StringDecoder.decode(""), bidItem.price);
                                }

                                Double aDouble = Double.parseDouble(bidItem.priceCents) / 100d;
                                bidResponseJson = JSON.toJSONString(bidResponse.bidData);

                                applyS2sPrice(bidResponseJson, aDouble, bidItem.adm, null);
                                return;
                            } catch (Exception e) {
                            }
                        }
                    }

                    // 上报出价失败
                    failOnUiThread(String.valueOf(504), StringDecoder.decode(""));
                }

                @Override
                public void onFail(String errorMsg) {
                    // 上报出价失败
                    failOnUiThread(String.valueOf(504), errorMsg);
                }
            });
        } else {
            onBiddingStarted();
        }
    }

    protected KsScene.Builder buildSceneBuilder() {
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        Map<String, String> extraDataMap = new HashMap<>();
        extraDataMap.put(StringDecoder.decode(""), makeRewardCallbackUserid());
        extraDataMap.put(StringDecoder.decode(""), makeRewardCallbackExtraData());
        builder.rewardCallbackExtraData(extraDataMap);

        if (!TextUtils.isEmpty(bidResponseJson)) {
            builder.setBidResponse(bidResponseJson);
        }

        return builder;
    }

    @Override
    protected void onBiddingWinReport() {
        if (s2sRequestId != null) {
            String winNoticeUrl = s2sRequestId.replace(StringDecoder.decode(""), String.valueOf(getEcpmByProperty()));

            String outerTag = AD_LOG_TAG + StringDecoder.decode("");
            String requestInfo = StringDecoder.decode("") + winNoticeUrl;

            GETNetRequest.requestBuilder(AdSdkFacade.getApplication())
                    .Url(winNoticeUrl)
                    .Success(this::logBidInfo)
                    .Fail(this::logError)
                    .build().request();
        }
    }

    @Override
    protected void onBiddingLossReport() {
    }

    protected void runIfSdkReady(Runnable runner) {
        if (KsAdSDK.getLoadManager() == null) {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
        } else {
            runner.run();
        }
    }

    @Override
    protected void setAdvertisersEvent() {
        AdInfo adInfo;
        try {
            adInfo = (AdInfo) getAdvertisersInformation();
            if (adInfo == null) return;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            StringDecoder.decode("");
            return;
        }

        if (null != adInfo.adBaseInfo) {
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                // 应用类广告
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
                mStatisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                mStatisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                // 非应用类广告
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
            }

            mStatisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);
        }
    }
}
