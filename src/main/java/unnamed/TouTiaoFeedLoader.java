/*
 * Loads one native feed ad through the ByteDance ad SDK and wraps it for the ad framework.
 * onBiddingStarted requests it with a slot from buildAdSlot9, and getBiddingUnitId builds a slot
 * the same way to obtain a bidding token. On success the first ad becomes feedAd and nativeAdData,
 * its request ids are applied and the listener is told. An error or an empty result passes control
 * to loadNext. doShow renders through renderNativeView, and getAdvertisersInformation reads the
 * advertiser JSON out of the ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.ToutiaoNativeAd;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 头条feed流的封装类
 */
public class TouTiaoFeedLoader extends BaseAdWorker {


    private TTFeedAd feedAd;

    public TouTiaoFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams addWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adWorkerListener, addWorkerParams, sceneAdId);
        // Turned on here, before any slot is built, so that buildAdSlot9 requests render control.
        renderControlEnabled = true;
    }

    @Override
    public void destroy() {
        super.destroy();

        if (feedAd != null) {
            feedAd.destroy();
            // Cleared so that a second destroy call skips the SDK call.
            feedAd = null;
        }
    }

    @Override
    protected void onBiddingStarted() {
        TTAdNative adNative = createTtAdNative();
        adNative.loadFeedAd(buildAdSlot9(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                String tag = AD_LOG_TAG;
                String infoLoadFail = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message;

                loadNext();
                // Unlike the empty-list path below, an error also records a load-fail stat,
                // combining the code and message.
                loadFailStat(code + StringDecoder.decode("") + message);

                return;

            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                String tag = AD_LOG_TAG;
                String info = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;

                // A null or empty list moves on to the next source without recording a load-fail
                // stat.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    return;
                }
                // Only the first ad is used, which matches the single ad requested by
                // setAdCount(1).
                feedAd = list.get(0);

                nativeAdData = new ToutiaoNativeAd(feedAd, adListener, TouTiaoFeedLoader.this);

                applyRequestIds(list.get(0).getMediaExtraInfo());

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                return;

            }
        });

    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    private AdSlot buildAdSlot9() {
        // Requests one ad with a 640x320 image, deep-link support, vertical orientation, and the
        // reward callback user id and extra data.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(positionId).setSupportDeepLink(true).setAdCount(1).setImageAcceptedSize(640, 320).setUserID(makeRewardCallbackUserid())// 用户id
                .setMediaExtra(makeRewardCallbackExtraData())// 附加参数
                .setOrientation(TTAdConstant.VERTICAL);// 期望视频的播放方向

        configureCsjBuilder(builder);

        if (renderControlEnabled) {
            builder.supportRenderControl();
        }

        // withBid is added only when a non-empty bidToken is already set; otherwise the slot is a
        // plain request.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }

        return builder.build();
    }


    @Override
    protected String getBiddingUnitId() {
        // Builds a full slot only to get the SDK's bidding token, passing the fixed arguments
        // false and 5.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot9(), false, 5);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {

        // The code walks two superclasses up from the runtime ad class to a declared field, so it
        // depends on the SDK's internal class layout. A missing field or method, or a null feedAd
        // before a load or after destroy, throws to the caller.
        Field tTFeedFile = feedAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        tTFeedFile.setAccessible(true);
        Object nativeADDataRecord = tTFeedFile.get(feedAd);
        Class dataRecordClass = nativeADDataRecord.getClass();
        Method getADMessageJSON = dataRecordClass.getDeclaredMethod(StringDecoder.decode(""));
        //noinspection UnnecessaryLocalVariable
        JSONObject aDMessageJson = (JSONObject) getADMessageJSON.invoke(nativeADDataRecord);
        return aDMessageJson;
    }


}
