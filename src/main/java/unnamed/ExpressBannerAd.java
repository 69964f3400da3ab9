/*
 * Loads one Pangle (TTAdSdk) express banner for a position, renders it, and places the rendered
 * view in the banner container supplied by the worker params. onBiddingStarted builds the ad slot,
 * loads the ad and calls render. Its render callback stores the view and its size, then reports
 * onAdLoaded. doShow later attaches the listeners and the view, which needs an Activity. Load or
 * render failures record a stat and call loadNext. getBiddingUnitId and getAdvertisersInformation
 * read from the same slot and the loaded ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ExpressBannerAd extends BaseAdWorker {

    /**
     * The loaded ad; null before a successful load and after destroy.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Set only when rendering succeeds; doShow adds nothing while it is null.
     */
    private View adView;
    /**
     * Kept in a field so doShow can register it again on the ad.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener;
    /**
     * Rendered size in pixels; 0 until onRenderSuccess, in which case doShow lets the view size
     * itself.
     */
    private int expressWidth;
    private int expressHeight;

    public ExpressBannerAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem requestInfo, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, requestInfo, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * Width comes from the container's inner width converted to dp, falling back to 320 dp.
     * Example: 1080 px wide with 30 px padding on each side gives 1020 px, which is passed to
     * px2dip. Height is passed as 0, and the real size comes back in onRenderSuccess.
     */
    private AdSlot buildAdSlot5() {
        int w = 320; //默认宽度 单位dp
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (width > 0) {
                w = PxUtils.px2dip(width);
            }
        }
        AdSlot.Builder slotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true) //是否支持DeepLink
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(w, 0) //设置模板渲染宽高 单位dp
                .setImageAcceptedSize(640, 320);
        // A bid token, when present, switches the slot to a bidding request.
        if (!TextUtils.isEmpty(bidToken)) {
            slotBuilder.withBid(bidToken);
        }
        configureCsjBuilder(slotBuilder);
        return slotBuilder.build();
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Returns null until an ad has loaded.
        if (expressAd == null) {
            return null;
        }

        String field = StringDecoder.decode("");
        String method = StringDecoder.decode("");
        // Reads a private field of the ad by name, then calls a no-argument method on it and
        // returns the result as JSON. A missing field or method throws out of this method.
        final Field declaredField = expressAd.getClass().getDeclaredField(field);
        declaredField.setAccessible(true);
        Object model = declaredField.get(expressAd);
        Method declaredMethod = model.getClass().getDeclaredMethod(method);
        return (JSONObject) declaredMethod.invoke(model);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing needs an Activity for the dislike dialog, so a null Activity shows nothing.
        if (activity == null) {
            StringDecoder.decode("");
            return;
        }

        // 设置dislike弹窗
        if (expressAd != null) {
            expressAd.setDownloadListener(new InstallAppDownloadListener(this)); // 注册下载监听器
            expressAd.setExpressInteractionListener(expressInteractionListener);
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    if (expressAd != null) {
                        // Choosing a dislike option removes the express view from its parent, then
                        // reports the ad as closed.
                        ViewUtils.removeParent(expressAd.getExpressAdView());
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onShow() {

                }
            });
        }

        // Attaches only when the view has no parent, so a repeated doShow does not add the same
        // view twice.
        if (adView != null && adView.getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                ViewGroup container = params.getBannerContainer();

                final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // A centered wrapper fills the container's width and wraps its height, and the ad
                // view sits centered inside it.
                FrameLayout frameLayout = new FrameLayout(activity);
                lp.gravity = Gravity.CENTER;
                container.addView(frameLayout, lp);
                if (expressWidth > 0 && expressHeight > 0) {
                    final FrameLayout.LayoutParams childLp = new FrameLayout.LayoutParams(expressWidth, expressHeight);
                    childLp.gravity = Gravity.CENTER;
                    frameLayout.addView(adView, childLp);
                } else {
                    frameLayout.addView(adView);
                }
            }
        }
    }


    @Override
    protected String getBiddingUnitId() {
        // Requests a bidding token for the same slot that loading uses.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot5(), true, 5);
    }

    @Override
    protected void onBiddingStarted() {
        AdSlot adSlot = buildAdSlot5();

        TTAdNative ttAdNative = createTtAdNative();
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // A load error records the code and message, then moves to the next source.
            @Override public void onError(int i, String s) {
                loadFailStat(i + StringDecoder.decode("") + s);
                String errorMessage = StringDecoder.decode("") + i + StringDecoder.decode("") + s;
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result moves on without recording a failure stat.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    return;
                }

                StringDecoder.decode("");
                // Only the first ad is used, matching the slot's ad count of 1.
                expressAd = ads.get(0);
                applyRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new InstallAppDownloadListener(ExpressBannerAd.this)); // 注册下载监听器
                expressInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        String failMessage = StringDecoder.decode("") + s;
                        // A render failure is handled like a load error: record it, then try the
                        // next source.
                        loadFailStat(i + StringDecoder.decode("") + s);
                        loadNext();
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        adView = view;
                        // The reported size is in dp and is converted to pixels for the layout
                        // params in doShow.
                        expressWidth = PxUtils.dip2px(v);
                        expressHeight = PxUtils.dip2px(v1);
                        StringDecoder.decode("");
                        if (adListener != null) {
                            // Loaded is reported only after rendering succeeds, not when the ad
                            // data arrives.
                            adListener.onAdLoaded();
                        }
                    }
                };
                expressAd.setExpressInteractionListener(expressInteractionListener);
                // Rendering delivers its result through the interaction listener set just above,
                // so the listener must be in place first.
                expressAd.render();
            }
        });
    }

}
