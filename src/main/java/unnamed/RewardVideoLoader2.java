/*
 * A base loader for reward video ads built on the bidding loader framework. For server-to-server
 * slots (property 5 with bid mode 1), loadAfterInit asks DeviceInfoReporter2 for a bid. It
 * converts the first bid's price from cents to yuan and applies it, or otherwise moves on to the
 * next loader. Other slots start bidding at once. After the contest, win and loss callbacks fill
 * placeholders in the stored tracking URLs and send GET requests. Subclasses supply the
 * client-side win and loss reporting. The class also builds RewardVideoAD with a mute setting and
 * server-side verification options.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.InteractionAdRenderDelegate;
import com.xm.ark.adcore.ad.data.result.NativeAdRenderWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdSourceTypeResolver;
import com.xm.ark.adcore.ad.loader.BiddingAdLoader;
import com.xm.ark.adcore.ad.loader.config.AdLoaderConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.gdtcore.GDTSource;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class RewardVideoLoader2 extends BiddingAdLoader {

    /**
     * Placeholder substrings in the tracking URLs: requestTrackingUrl puts the price in
     * retryCountToken, the request id in requestIdToken and the loss reason code in
     * timestampToken.
     */
    private static final String retryCountToken = StringDecoder.decode("");
    private static final String requestIdToken = StringDecoder.decode("");
    private static final String timestampToken = StringDecoder.decode("");
    /**
     * Read once, when the loader is created. A value of 1 means server-to-server bidding, as
     * isBiddingModeS2s shows.
     */
    protected final int bidMode = AdLoaderConfig.getInstance().getBidMode();
    /** 广告所在 Activity */
    protected Activity activity;

    public RewardVideoLoader2(Context context,
                             AdSource adSource,
                             PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener,
                             AdWorkerParams adWorkerParams,
                             String platformPosId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, platformPosId);
        // Falls back to the top Activity when the context is not an Activity. It can still end up
        // null, which turns caching off.
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    @Override
    public boolean isSupportCache() {
        return activity != null;
    }

    @Override
    protected void loadAfterInit() {
        // For example, property 5 with bidMode 1 takes the bid request path. Property 5 with
        // bidMode 0, or any other property, skips it.
        boolean isBidding = property == 5 && bidMode == 1;
        if (!isBidding) {
            // Clears any server-side token and price left from an earlier load before normal
            // bidding starts.
            s2sToken = null;
            s2sPrice = null;
            onBiddingStarted();
            return;
        }
        // The buyer id comes from the ad SDK and is sent along with the app id and position id.
        String buyerID = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
        // 请求 bid
        DeviceInfoReporter2.getInstance().uploadDeviceInfo(getAppId2(), positionId,
                buyerID, new ICommonRequestListener<BidResponse2>() {

                    @Override
                    public void onSuccess(BidResponse2 result) {
                        // The result is handled on the UI thread. A response that arrives after
                        // the load has timed out is dropped without reporting.
                        ThreadUtils.runInUIThread(() -> {
                            if (isTimeOut) { // 如果出现超时
                                return;
                            }

                            String token = result.bidToken;

                            List<BidResponse2.SeatBid> seatBids = result.seatBids;
                            // Only the first bid of the first seat is considered.
                            if (seatBids != null && !seatBids.isEmpty()) {
                                List<BidResponse2.SeatBid.Bid> bids = seatBids.get(0).bids;
                                if (bids != null && !bids.isEmpty()) {
                                    BidResponse2.SeatBid.Bid currentBid = bids.get(0);
                                    String priceString = currentBid.price;
                                    if (priceString != null) {
                                        try {
                                            //  单位分 转为 元
                                            double price = Double.parseDouble(priceString)/ 100;
                                            // The return skips the failure path. A null or
                                            // unparsable price falls through to onFail with the
                                            // server's noBidReason.
                                            applyS2sPrice(token,price,currentBid.noticeUrl,currentBid.lossUrl);
                                            return;
                                        } catch (Exception e) {
                                            // ignore this one
                                }}}}

                            // Reached when there is no usable bid, which includes empty seat or
                            // bid lists.
                            onFail(result.noBidReason, StringDecoder.decode(""));
                        });
                    }

                    @Override
                    public void onFail(String desc) {
                        // A network failure is reported with code 504 and the request's
                        // description.
                        onFail(String.valueOf(504), desc);
                    }

                    private void onFail(String errorCode, String desc) {
                        ThreadUtils.runInUIThread(() -> {
                            if (isTimeOut) { // 如果出现超时，直接退出，不再上报数据
                                return;
                            }

                            // The next loader is tried before the failure is recorded. The
                            // tracking call then sends an empty request id, an empty price because
                            // the price is 0, and loss reason 4.
                            loadNext();
                            loadFailStat(errorCode + StringDecoder.decode("") + desc);
                            requestTrackingUrl("", 0, 4);
                        });
                    }

                });
    }

    private void logVolleyError(VolleyError error) {
        String message = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void onReportSuccess(String response) {
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void onReportResponse(String response) {
        StringDecoder.decode("");
    }

    private void onReportFail(VolleyError error) {
        StringDecoder.decode("");
    }

    /**
     * With server-to-server bidding, the s2sPrice already converted to yuan is used. Other bid
     * modes convert s2sPriceCent, where 350 gives 3.5 and -1 means no price. Other slots parse
     * ecpmStr, and a null or unparsable value leaves the price unchanged.
     */
    protected void updateEcpmPrice(int s2sPriceCent, String ecpmStr) {
        if (property == 5) {
            // s2s 竞价时，直接使用 s2s 的出价
            if (bidMode == 1) {
                if (s2sPrice != null) {
                    setCurADSourceEcpmPrice(s2sPrice);
                }
            } else {
                if (s2sPriceCent != -1) {
                    setCurADSourceEcpmPrice(s2sPriceCent / 100.0);
                }
            }
        } else {
            try {
                setCurADSourceEcpmPrice(Double.valueOf(ecpmStr));
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader competitorLoader) {
        super.biddingECPMLoss(competitorLoader);
        // Only client-side bidding reports the loss here. The reason depends on whether the
        // competitor's source type equals one fixed value.
        if (isBiddingMode() && !isBiddingModeS2s()) {
                final String reason;
            if(competitorLoader.getSource().getSourceType().equals(StringDecoder.decode(""))){
                reason = StringDecoder.decode("");
            } else {
                reason = StringDecoder.decode("");
            }

            // bidPriceCents is passed as the competing price.
            reportBiddingLoss(reason, bidPriceCents);
        }
    }


    protected abstract void reportBiddingLoss(String reason, int competePrice);




    @Override
    protected void biddingECPMWin(AdLoader competitorLoader) {
        super.biddingECPMWin(competitorLoader);
        // As with losses, only client-side bidding reports the win here.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            reportBiddingWin();
        }
    }

    protected void requestTrackingUrl(String requestId, int winPrice, int lossReason) {
        // Only server-to-server slots that stored an s2sExtra URL send loss tracking.
        if (s2sExtra == null || property != 5 || bidMode != 1) {
            return;
        }
        // s2sExtra is overwritten with the filled URL, so a later call finds these placeholders
        // already replaced. A price of 0 becomes an empty string, and the loss reason is 1 from
        // onBiddingLossReport or 4 from a failed bid.
        s2sExtra = s2sExtra
                .replace(retryCountToken, winPrice == 0 ? "" : String.valueOf(winPrice))
                .replace(this.requestIdToken, requestId)
                .replace(this.timestampToken, String.valueOf(lossReason));
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        String msg = StringDecoder.decode("") + s2sExtra;

        // Sent as a GET through the application context. The response and the error go to the
        // helper methods.
        GETNetRequest request = GETNetRequest.requestBuilder(AdSdkFacade.getApplication())
                .Url(s2sExtra)
                .Success((response -> onReportSuccess(response)))
                .Fail((error -> logVolleyError(error)))
                .build();
        request.request();
    }

    @Override
    protected void onBiddingLossReport() {
        // The request id is the MD5 of the winning competitor's source type, sent with this
        // loader's bid price and loss reason 1.
        String md5EncodeString = Md5Utils.MD5Encode(competitorLoader.getSource().getSourceType());
        requestTrackingUrl(md5EncodeString, bidPriceCents,1);
    }

    protected abstract void reportBiddingWin();

    @Override
    protected void onBiddingWinReport() {
        // Win tracking has the same guard, but it uses the s2sRequestId URL.
        if (s2sRequestId == null || property != 5 || bidMode != 1) {
            return;
        }
        // Only the price placeholder is filled here, with winPriceCents, and 0 becomes an empty
        // string.
        s2sRequestId = s2sRequestId.replace(retryCountToken,
                winPriceCents == 0 ? "" : String.valueOf(winPriceCents));

        GETNetRequest request = GETNetRequest.requestBuilder(AdSdkFacade.getApplication())
                .Url(s2sRequestId)
                .Success((response -> onReportResponse(response)))
                .Fail((error -> onReportFail(error)))
                .build();
        request.request();
    }

    @Override
    protected void setAdvertisersEvent() {
        JSONObject jsonObject = null;
        try {
            // If the information is not a JSONObject, the ClassCastException is caught below and
            // nothing is applied.
            JSONObject info = (JSONObject) getAdvertisersInformation();
            if (info != null) {
                jsonObject = new JSONObject();
                // optString with a null default puts null for a missing key, which removes the key
                // from the new object, so it later reads back as null.
                jsonObject.put(StringDecoder.decode(""), info.optString(StringDecoder.decode(""), null));
                jsonObject.put(StringDecoder.decode(""), info.optString(StringDecoder.decode(""), null));
                jsonObject.put(StringDecoder.decode(""), info.optString(StringDecoder.decode(""), null));

                // The nested value is parsed as JSON. If it is malformed, the exception is caught,
                // but the three fields copied above are still applied in finally.
                JSONObject ei = new JSONObject(info.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                jsonObject.put(StringDecoder.decode(""), ei.optString(StringDecoder.decode(""), null));
                jsonObject.put(StringDecoder.decode(""), ei.optString(StringDecoder.decode(""), null));
            }

        } catch (Throwable e) {
            e.printStackTrace();
            String message = StringDecoder.decode("");
        } finally {
            // finally runs even after an exception, so a partly filled jsonObject still updates
            // the statistics bean.
            if (jsonObject != null) {
                //应用名称
                mStatisticsAdBean.setAdAppName(jsonObject.optString(StringDecoder.decode(""), null));
                //开发者名称
                mStatisticsAdBean.setAdAppDeveloperName(jsonObject.optString(StringDecoder.decode(""), null));
                //应用包名
                mStatisticsAdBean.setAdAppPackageName(jsonObject.optString(StringDecoder.decode(""), null));
                //广告描述描述
                mStatisticsAdBean.setAdDesc(jsonObject.optString(StringDecoder.decode(""), null));
                //广告标题
                mStatisticsAdBean.setAdTitle(jsonObject.optString(StringDecoder.decode(""), null));
            }
        }
    }

    public String getAppId2() {
        // The source must be a GDTSource. Any other source type throws ClassCastException.
        GDTSource gdtAppInfo = (GDTSource) getSource();
        return gdtAppInfo.getAppId();
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        // Native renders are wrapped before use.
        return new NativeAdRenderWrapper(render);
    }

    @Override
    protected IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        // Interaction renders are wrapped in a delegate.
        return new InteractionAdRenderDelegate(render);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolveSourceType(this);
    }

    @Override
    protected boolean isBiddingModeS2s() {
        return bidMode == 1;
    }

    protected RewardVideoAD createRewardVideoAD(Context context, String posId, RewardVideoADListener listener, String customData) {

        // A mutedConfig of 0 gives null, which leaves the SDK default, 1 gives false, and any
        // other value gives true.
        Boolean vl=(mutedConfig == 0) ? null : (mutedConfig == 1)?false:true;

        RewardVideoAD rewardVideoAD;

        // Picks the constructor that matches whether customData is present and whether a mute
        // value was chosen.
        if (TextUtils.isEmpty(customData)) {

            if (vl == null) {
                rewardVideoAD = new RewardVideoAD(context, posId, listener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, listener, vl);
            }
        } else {
            if (vl != null) {
                rewardVideoAD = new RewardVideoAD(context, posId, listener, vl, customData);
            } else {
                // When customData is set but no mute value was chosen, true is passed.
                rewardVideoAD = new RewardVideoAD(context, posId, listener, true, customData);
            }
        }

        //设置服务器校验参数
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build());

        return rewardVideoAD;
    }
}
