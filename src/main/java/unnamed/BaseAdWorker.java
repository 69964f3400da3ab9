/*
 * Runs a server-to-server bid before loading an ad through the TTAdSdk native API, building on the
 * base bidding loader. In bidding mode loadAfterInit asks ConfigNetController for a bid. A
 * non-empty adm becomes bidToken, and the parsed price and notice URLs go to applyS2sPrice; any
 * other outcome goes through handleLoadFailure on the UI thread, which moves to the next loader
 * and sends loss notices. bidToken is shared state: startBiddingCountdown writes the win price
 * into it and buildAdSlot attaches it with withBid, so the price only reaches the slot if the
 * countdown runs first. Win and loss reports send GET requests to URL lists held as JSON arrays in
 * s2sRequestId and s2sExtra.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.BiddingAdLoader;
import com.xm.ark.adcore.ad.loader.config.AdLoaderConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseAdWorker extends BiddingAdLoader {
    /**
     * Set from the bid response's adm in loadAfterInit, rewritten with the win price in
     * startBiddingCountdown, and passed to the slot by buildAdSlot when non-empty.
     */
    protected String bidToken;
    /**
     * When true, buildAdSlot calls supportRenderControl on the builder.
     */
    protected boolean renderControlEnabled;

    /**
     * A null or empty id makes loadAfterInit fail with code 504 without contacting the server.
     */
    protected abstract String getBiddingUnitId();

    protected BaseAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(ctx, adSource, item, adListener, params, sceneAdId);
    }

    private void logImageRequestError(VolleyError error) {
        StringDecoder.decode("");
    }

    private void logImageResponse(String response) {
        StringDecoder.decode("");
    }

    private void logBidResponse(String response) {
        String str = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void logBidRequestError(VolleyError error) {
        String str = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * Posts the failure to the UI thread so handleLoadFailure runs on the same thread as the bid
     * success callback.
     */
    private void notifyLoadFailOnUi(String code, String msg) {
        ThreadUtils.runInUIThread(() -> {
            handleLoadFailure(code, msg);
        });
    }

    private void logSecondaryRequestError(VolleyError error) {
        String str = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * Ignored once the loader has timed out; otherwise hands over to the next loader first, then
     * records the code and message in the failure stat and sends the loss notices.
     */
    private void handleLoadFailure(String code, String msg) {
        if (isTimeOut) {
            return;
        }
        loadNext();
        loadFailStat(code + StringDecoder.decode("") + msg);
        onBiddingLossReport();
    }

    private void logSecondaryResponse(String response) {
        String str = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * Parses s2sExtra as a JSON array of URL strings, applies one substitution to each and sends
     * it with GET; a null parse result sends nothing.
     */
    @Override
    protected void biddingS2sHadLoadGetNoAD() {
        super.biddingS2sHadLoadGetNoAD();
        List<String> url = JSON.parseArray(s2sExtra, String.class);
        if (url != null) {
            for (String s : url) {
                s = s.replace(StringDecoder.decode(""), StringDecoder.decode(""));
                String str = AD_LOG_TAG + StringDecoder.decode("");

                String str2 = StringDecoder.decode("") + s;
                GETNetRequest request = GETNetRequest.requestBuilder(AdSdkFacade.getApplication())
                        .Url(s)
                        .Success(BaseAdWorker.this::logSecondaryResponse)
                        .Fail(BaseAdWorker.this::logBidRequestError)
                        .build();
                request.request();
            }
        }
    }

    /**
     * In bidding mode the load waits on a server bid; otherwise bidding starts at once through
     * onBiddingStarted.
     */
    @Override
    protected void loadAfterInit() {
        if (isBiddingMode()) {
            //通知服务端，开始竞价
            if (TextUtils.isEmpty(getBiddingUnitId())) {
                //竞价单元id配置失败，等于请求失败了
                notifyLoadFailOnUi(String.valueOf(504), StringDecoder.decode(""));
                return;
            }

            // The request carries the bidding unit id, scene id and position id; both the success
            // and failure outcomes end on the UI thread.
            ConfigNetController.getInstance().requestConfig(getBiddingUnitId(), sceneAdId, positionId, new ICommonRequestListener<BidResponse>() {
                @Override
                public void onSuccess(BidResponse response) {
                    ThreadUtils.runInUIThread(() -> {
                        // A reply arriving after the timeout is dropped so it cannot act on a load
                        // that has already ended.
                        if (isTimeOut) return;
                        // The assignment keeps adm in bidToken even when the price later fails to
                        // parse.
                        if (!TextUtils.isEmpty(bidToken = response.adm)) {
                            try {
                                // A price that Double.parseDouble rejects, such as null or
                                // non-numeric text, throws and falls through to the failure report
                                // below instead of applying a bid.
                                double price = Double.parseDouble(response.price);
                                List<String> winNoticeUrl = response.winNoticeUrl;
                                List<String> lossNoticeUrl = response.lossNoticeUrl;
                                applyS2sPrice(bidToken, price, JSON.toJSONString(winNoticeUrl), JSON.toJSONString(lossNoticeUrl));
                                // Only a successful bid returns here, which skips the failure
                                // report.
                                return;
                            } catch (Exception ignored) {
                            }
                        }
                        // Reached on an empty adm or an unparsable price; the server's status code
                        // is reported, with a fallback message when the description is empty.
                        String s = response.statusCode;
                        String description = response.description;
                        notifyLoadFailOnUi(s, TextUtils.isEmpty(description) ? StringDecoder.decode("") : description);
                    });
                }

                @Override
                public void onFail(String errorMsg) {
                    // Transport failures reuse code 504, the same code as a missing unit id.
                    notifyLoadFailOnUi(String.valueOf(504), errorMsg);
                }
            });
        } else {
            onBiddingStarted();
        }
    }

    /**
     * 根据从后台获取的配置在AdSlot.Builder中写入相关参数
     */
    protected void configureCsjBuilder(AdSlot.Builder builder) {
        // Only the enabled branch changes the builder; otherwise the slot goes out without a prime
        // rit or load sequence id.
        if (AdLoaderConfig.getInstance().isEnabled()) {
            String tag = StringDecoder.decode("") + positionId + StringDecoder.decode("") + targetCSJPrimeId + StringDecoder.decode("") + randomCsjSeqId;
            builder.setPrimeRit(targetCSJPrimeId)//广告位模式，代码位优先级
                    .setAdloadSeq(randomCsjSeqId);//批量拉回时，请设置广告请求流水号（同优先级）

        } else {
            String tag = StringDecoder.decode("") + positionId + StringDecoder.decode("");
        }
    }

    /**
     * A null map is ignored, and the request id is copied only when it is stored as a String, into
     * both the CSJ and placement request id fields of the stat bean.
     */
    protected void applyRequestIds(Map<String, Object> map) {
        if (map != null) {
            //填充请求id
            Object requestId = map.get(StringDecoder.decode(""));
            if (requestId instanceof String) {
                mStatisticsAdBean.setCsjRequestId((String) requestId);
                mStatisticsAdBean.setPlacementRequestId((String) requestId);
            }
        }
    }

    /**
     * Each call creates a new TTAdNative bound to this loader's context.
     */
    protected TTAdNative createTtAdNative() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * Sends loss notices only when s2sExtra is set and the loader is in bidding mode.
     */
    @Override
    protected void onBiddingLossReport() {
        if (s2sExtra != null && isBiddingMode()) {
            String bidType = "";
            // bidType stays empty when there is no competitor loader or its source type matches
            // none of the cases.
            if (competitorLoader != null) {
                String sourceType = competitorLoader.getSource().getSourceType();
                // Dispatches on the source type's hash and confirms each case with equals, as a
                // string switch does, so a hash collision cannot pick the wrong bid type.
                switch (sourceType.hashCode()) {
                    case -1818601297:
                        if (sourceType.equals(StringDecoder.decode(""))) {
                            bidType = StringDecoder.decode("");
                        }
                        break;
                    case -660666483:
                        if (sourceType.equals(StringDecoder.decode(""))) {
                            bidType = StringDecoder.decode("");
                        }
                        break;
                    case 70423:
                        if (sourceType.equals(StringDecoder.decode(""))) {
                            bidType = StringDecoder.decode("");
                        }
                        break;
                    case 72581929:
                        if (sourceType.equals(StringDecoder.decode(""))) {
                            bidType = StringDecoder.decode("");
                        }
                        break;
                    case 93498907:
                        if (sourceType.equals(StringDecoder.decode(""))) {
                            bidType = StringDecoder.decode("");
                        }
                        break;
                    case 1202078029:
                        if (sourceType.equals(StringDecoder.decode(""))) {
                            bidType = StringDecoder.decode("");
                        }
                        break;
                    default:
                        break;
                }
            }

            // Each URL gets three substitutions, the last two inserting bidPriceCents and bidType,
            // and is then requested with GET; a null parse result sends nothing.
            List<String> urls = JSON.parseArray(s2sExtra, String.class);
            if (urls != null) {
                for (String url : urls) {
                    String replace = url.replace(StringDecoder.decode("")
                            , StringDecoder.decode(""))
                            .replace(StringDecoder.decode("")
                                    , String.valueOf(bidPriceCents))
                            .replace(StringDecoder.decode("")
                                    , bidType);
                    String log = AD_LOG_TAG + StringDecoder.decode("");
                    String msg = StringDecoder.decode("")
                            + String.valueOf(bidPriceCents)
                            + StringDecoder.decode("")
                            + bidType;
                    GETNetRequest request = GETNetRequest.requestBuilder(AdSdkFacade.getApplication())
                            .Url(replace)
                            .Success(this::logBidResponse)
                            .Fail(this::logSecondaryRequestError)
                            .build();
                    request.request();
                }
            }
        }
    }

    /**
     * Builds a one-ad, deep-link-capable slot for positionId, sized to the app screen and carrying
     * the reward callback user id and extra data.
     */
    protected AdSlot buildAdSlot() {
        int width = ScreenUtils.getAppScreenWidth();
        int height = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(width, height)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1);
        // Runs after the base settings so the prime rit and sequence id land on the same builder
        // before build.
        configureCsjBuilder(builder);
        if (renderControlEnabled) {
            builder.supportRenderControl();
        }
        // A null or empty bidToken means there is no bid, so the slot loads without withBid.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        //开屏全屏适配手机分辨率
        if (getAdSourceType() == AdSourceType.SPLASH && params != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            if (bannerContainer != null) {
                int bannerWidth = bannerContainer.getWidth();
                int bannerHeight = bannerContainer.getHeight();
                if (bannerWidth > 0 && bannerHeight > 0) {
                    builder.setImageAcceptedSize(bannerWidth, bannerHeight);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
        }
        return builder.build();
    }

    @Override
    protected void startBiddingCountdown() {
        // Converts winPriceCents in two divisions, for example 150000 to 150.0 and then 1.5; that
        // text replaces a marker in bidToken before the base countdown starts.
        double price = winPriceCents / 1000.0;
        price = price / 100.0;
        bidToken = bidToken.replace(StringDecoder.decode(""), String.valueOf(price));
        super.startBiddingCountdown();
    }

    @Override
    protected void onBiddingWinReport() {
        // Sends a GET to each URL in the JSON array held by s2sRequestId, only in bidding mode; a
        // null field or parse result sends nothing.
        if (s2sRequestId != null && isBiddingMode()) {
            List<String> request = JSON.parseArray(s2sRequestId, String.class);
            if (request != null) {
                for (String url : request) {
                    GETNetRequest getNetRequest = GETNetRequest.requestBuilder(AdSdkFacade.getApplication())
                            .Url(url)
                            .Success(this::logImageResponse)
                            .Fail(this::logImageRequestError)
                            .build();
                    getNetRequest.request();
                }
            }
        }
    }

    /**
     * Parses one string field of the advertiser JSON object as a nested JSON object, adds two
     * fields from the outer object to it, then copies five fields into the stat bean.
     */
    @Override
    protected void setAdvertisersEvent() {
        JSONObject json = null;
        try {
            // A result that is not a JSONObject throws ClassCastException and a malformed nested
            // string throws JSONException; both land in the catch, which records the ad instance's
            // class name.
            JSONObject originJson = (JSONObject) getAdvertisersInformation();
            if (originJson != null && originJson.has(StringDecoder.decode(""))) {
                String extraJson = originJson.optString(StringDecoder.decode(""), StringDecoder.decode(""));
                json = new JSONObject(extraJson);
                json.put(StringDecoder.decode(""), originJson.optString(StringDecoder.decode(""), null));
                json.put(StringDecoder.decode(""), originJson.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable t) {
            StringDecoder.decode("");
            if (getAdInstance() != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getAdInstance().getClass().getName());
            }
        } finally {
            // the collected advertiser details are reported even when reading them failed part way
            if (json != null) {
                // Missing keys come through as null rather than empty text, because each optString
                // is given a null fallback.
                mStatisticsAdBean.setAdAppName(json.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(json.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppPackageName(json.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdDesc(json.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdTitle(json.optString(StringDecoder.decode(""), null));
            }
        }
    }

    /**
     * Returns null by default, which skips recording the class name in setAdvertisersEvent;
     * subclasses may return their SDK ad object.
     */
    protected Object getAdInstance() {
        return null;
    }

    /**
     * Always reports that eCPM can be calculated for this loader.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
