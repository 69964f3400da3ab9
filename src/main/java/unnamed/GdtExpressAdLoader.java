/*
 * Requests one NativeExpressAD ad as width-driven, auto-height express content, then shows it in
 * the banner container. onBiddingStarted sets the width to the container's inner width in dp (320
 * when unknown) and loads one ad, passing s2sToken when present. onADLoaded keeps the first view
 * in expressAdView, pushes its ECPM to updateEcpmPrice, sets loadSucceed and fires onAdLoaded.
 * Exposure, click and close events are forwarded to adListener. doShow renders the view inside a
 * centered FrameLayout and destroys it when that wrapper is removed. Bidding win and loss reports
 * go through the same view, which getAdvertisersInformation also reads through reflected fields.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.controller.ViewRemoveHelper;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONObject;

public class GdtExpressAdLoader extends RewardVideoLoader2 {

    /**
     * Set only in onADLoaded. While it is null, doShow and both bidding reports do nothing.
     */
    private NativeExpressADView expressAdView;

    public GdtExpressAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String requestId) {
        super(context, adSource, positionConfigItem, adListener, params, requestId);
    }

    private void destroyAdView() {
        // Runs from the wrapper's removal listener, so the view is released together with its
        // container.
        if (expressAdView != null)
        {
            expressAdView.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity)
    {
        // No ad has loaded yet, so there is nothing to show.
        if (expressAdView == null)
        {
            return;
        }

        // A view that already has a parent cannot be added again, because ViewGroup.addView throws
        // IllegalStateException for it.
        if (expressAdView.getParent() != null)
        {
            return;
        }

        if (params == null || params.getBannerContainer() == null)
        {
            return;
        }

        ViewGroup mIntoViewGroup = params.getBannerContainer();

        // The ad is rendered first, then attached to the layout below.
        expressAdView.render();

        // The wrapper spans the container width and wraps its height. The ad inside uses
        // wrap_content with centered gravity, so a narrower ad sits in the middle.
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout rootView = new FrameLayout(activity);

        // 增加一层viewGroup
        rootParams.gravity = Gravity.CENTER;
        mIntoViewGroup.addView(rootView, rootParams);

        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flParams.gravity = Gravity.CENTER;
        rootView.addView(expressAdView, flParams);

        // 容器移除时销毁广告视图
        ViewRemoveHelper.bindRemoveListener(rootView, expressAdView, () -> {
            destroyAdView();
        });
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Four reflected field reads in a chain, each on the object found by the one before. The
        // last two look the field up on the parent class. A missing field or a null link throws,
        // and the error propagates through throws Throwable.
        Object contextObject = FieldHelp.getField(expressAdView, expressAdView.getClass(), StringDecoder.decode(""));
        Object nativeExpressADData2 = FieldHelp.getField(contextObject, contextObject.getClass(), StringDecoder.decode(""));
        Object clientObject = FieldHelp.getField(nativeExpressADData2, nativeExpressADData2.getClass().getSuperclass(), StringDecoder.decode(""));
        JSONObject jsonObject = (JSONObject) FieldHelp.getField(clientObject, clientObject.getClass().getSuperclass(), StringDecoder.decode(""));
        return jsonObject;
    }

    @Override
    protected void reportBiddingLoss(String lossReason, int winPrice) {
        if (expressAdView != null)
        {
            String message = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + lossReason
                    + StringDecoder.decode("") + winPrice;
            // Passes the winning price first, a fixed 1 second and the reason third.
            expressAdView.sendLossNotification(winPrice, 1, lossReason);
        }
    }

    @Override
    protected void reportBiddingWin()
    {
        if (expressAdView != null)
        {
            // The win notice carries winPriceCents, which is maintained outside this class.
            expressAdView.sendWinNotification(winPriceCents);
        }
    }

    @Override
    protected void onBiddingStarted() {
        NativeExpressAD.NativeExpressADListener expressADListener = new NativeExpressAD.NativeExpressADListener()
        {
            @Override
            public void onNoAD(AdError adError)
            {
                StringDecoder.decode("");

                //上报失败
                requestTrackingUrl("", 0, 3);

                //失败直接加载
                loadNext();

                //上报失败
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list)
            {
                StringDecoder.decode("");
                // An empty result only moves on through loadNext. Unlike onNoAD, it records no
                // failure stat.
                if (list == null || list.isEmpty())
                {
                    loadNext();
                    return;
                }

                // Only the first view is kept, which matches loadAD requesting a single ad.
                expressAdView = list.get(0);

                AdData adData = expressAdView.getBoundData();

                // getBoundData may return null, and then no eCPM update is made.
                if (adData != null)
                {
                    //更新ecpm信息
                    updateEcpmPrice(adData.getECPM(), adData.getECPMLevel());
                }
                // loadSucceed is set before onAdLoaded fires, so listeners see the loader as
                // loaded.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView)
            {
                // Render results are not forwarded to adListener.
                StringDecoder.decode("");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView)
            {
                StringDecoder.decode("");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView)
            {
                StringDecoder.decode("");
                if (adListener != null)
                {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                StringDecoder.decode("");
                if (adListener != null)
                {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView)
            {
                StringDecoder.decode("");
            }
        };

        Application application = this.application;

        // The activity is used for ad jumps when available, otherwise the application context.
        ContextWrapper adJumpContext = activity;
        if (adJumpContext == null)
        {
            adJumpContext = application;
        }

        //计算宽度
        int realWidth = 320;
        //判断广告布局位置容器是否存活
        if (params != null && params.getBannerContainer() != null)
        {
            //获取广告尺寸信息
            ViewGroup bannerContainerRootView = params.getBannerContainer();

            //如果容器存活，那么则设置实际宽度尺寸信息
            int screenWidthPx = bannerContainerRootView.getWidth();
            //计算实际宽度dp
            screenWidthPx = screenWidthPx - bannerContainerRootView.getPaddingLeft()
                    - bannerContainerRootView.getPaddingRight();

            // Example: a 1080px-wide container with 0 padding at a density of 3 becomes 360dp
            // after px2dp.
            if (screenWidthPx > 0)
            {
                realWidth = SizeUtils.px2dp(screenWidthPx);
            }
        }

        NativeExpressAD nativeExpressAD;

        // A null or empty s2sToken selects the constructor without a token.
        if (TextUtils.isEmpty(s2sToken))
        {
            nativeExpressAD = new NativeExpressAD(adJumpContext, new ADSize(realWidth, ADSize.AUTO_HEIGHT), positionId, expressADListener);
        } else
        {
            nativeExpressAD = new NativeExpressAD(adJumpContext, new ADSize(realWidth, ADSize.AUTO_HEIGHT), positionId, expressADListener, s2sToken);
        }

        // Video ads autoplay muted, and the policy value 0 is passed as-is.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());

        // 请求一条广告，宽度为 bannerContainer 的宽度减去 padding
        nativeExpressAD.loadAD(1);
    }

    @Override
    public boolean isSupportCalculateECPM()
    {
        return true;
    }
}
