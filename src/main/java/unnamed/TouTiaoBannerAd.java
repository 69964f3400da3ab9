/*
 * Loads and shows one banner express ad through TTAdSdk. onBiddingStarted builds an AdSlot, loads
 * the banner, keeps the first ad, attaches interaction and download listeners and renders it; a
 * successful render reports the ad as loaded. doShow later adds the rendered view to the banner
 * container. Load or render failures fall through to loadNext. expressAd and expressListener are
 * shared between loading, showing and onDestroy, which destroys the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.InstallAppDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

public class TouTiaoBannerAd extends BaseAdWorker {

    private TTNativeExpressAd expressAd;
    private TTNativeExpressAd.ExpressAdInteractionListener expressListener;

    /**
     * Passed as the express view height when the slot is built; it stays 0 unless a subclass or
     * caller changes it.
     */
    protected int bannerHeight = 0;

    public TouTiaoBannerAd(Context ctx, AdSource sourceConfig, PositionConfigBean.PositionConfigItem adPositionItem, IAdListener adListener, AdWorkerParams params, String requestId) {
        super(ctx, sourceConfig, adPositionItem, adListener, params, requestId);

    }


    private AdSlot buildAdSlot7() {
        // Defaults to 320 dp when there is no container or it is not yet measured; for example, a
        // 1080 px container with 20 px padding on each side gives 1040 px, converted to dp.
        int px = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup adContainer = params.getBannerContainer();
            int containerWidth = adContainer.getWidth() - adContainer.getPaddingLeft() - adContainer.getPaddingRight();
            if (containerWidth > 0) {
                px = PxUtils.px2dip(containerWidth);
            }
        }

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(px, bannerHeight)
                .setImageAcceptedSize(640, 320);

        // The bid token is attached only when present, so loads without bidding omit it.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        configureCsjBuilder(builder);
        return builder.build();
    }

    @Override
    protected void doShow(Activity activity) {
        // Runs only once an ad is loaded and its view has no parent, so repeated calls never add
        // the view twice; addView throws for a view that already has a parent.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            if (params == null || params.getBannerContainer() == null) return;

            expressAd.setDownloadListener(new InstallAppDownloadListener(this));
            expressAd.setExpressInteractionListener(expressListener);
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int i, String s, boolean enforce) {
                    if (expressAd != null) {
                        ViewUtils.removeParent(expressAd.getExpressAdView());
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            params.getBannerContainer().addView(expressAd.getExpressAdView());
        }
    }

    @Override
    protected String getBiddingUnitId() {
        // The token is requested for the same slot the load uses, so its size and code id match.
        String bidToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot7(), true, 1);
        return bidToken;
    }

    @Override
    protected void onBiddingStarted() {
        AdSlot adSlot = buildAdSlot7();
        createTtAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String s) {
                loadFailStat(code + StringDecoder.decode("") + s);
                //广告拉取失败时
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty result returns without calling loadFailStat or loadNext.
                if (list == null || list.size() == 0) {
                    return;
                }
                // Only the first ad is kept, which matches the slot's ad count of 1.
                expressAd = list.get(0);
                applyRequestIds(expressAd.getMediaExtraInfo());

                expressAd.setDownloadListener(new InstallAppDownloadListener(TouTiaoBannerAd.this));
                // Kept in a field so doShow can reattach the same listener before adding the view.
                expressListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // Resets the click and show-notification flags each time the ad is shown.
                        mIsClick = false;
                        mIsNotifyShowEvent = false;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        //广告渲染失败
                        loadNext();
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        //广告渲染成功
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        StringDecoder.decode("");
                    }
                };
                //设置广告互动监听回调
                expressAd.setExpressInteractionListener(expressListener);

                //调用render开始渲染广告
                expressAd.render();
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the ad after destroy makes doShow's null check skip any later show.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }


    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // 通过反射读取广告对象内部字段，并调用其方法取得广告主信息
        Field obField = expressAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // A missing field or method, an access failure, a wrong result type or a null expressAd
        // surfaces as a Throwable to the caller, as the signature allows.
        obField.setAccessible(true);
        Object fieldValue = obField.get(expressAd);

        java.lang.reflect.Method method = fieldValue.getClass().getDeclaredMethod(StringDecoder.decode(""));
        JSONObject info = (JSONObject) method.invoke(fieldValue);

        return info;
    }

}
