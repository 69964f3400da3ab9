/*
 * Adapts a Baidu NativeResponse to the NativeAd contract, reading title, description, icon, brand
 * and logo URL straight from the wrapped response. The image list and the rendered XNativeView are
 * built on first request and reused after that. Click and exposure callbacks reach the base class
 * only after doRegister gives the response an anchor view and the click views. The single-view
 * overload wraps its view in a list and delegates to the list form, but only when a reflective
 * method lookup on NativeAd fails.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.baiducore.R;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd2 extends NativeAd<NativeResponse> {
    private XNativeView nativeView;
    private Context context;

    public BaiduNativeAd2(Context context, NativeResponse nativeResponse, IAdListener adListener) {
        super(nativeResponse, adListener);
        this.context = context;
    }

    @Override
    public void unRegisterView() {

    }


    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built once and cached in mImageUrlList. A single main image wins; otherwise all
        // multi-picture URLs are copied. With neither, the cached list stays empty rather than
        // null.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null
                    && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getBrandName();
    }

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public boolean isIsApp() {
        // Action type 2 counts as an app ad, and this result picks the button label in getBtnText.
        return mNativeAdObj.getAdActionType() == 2;
    }

    @Override
    public String getBtnText() {
        // Uses the download label for app ads and the detail label otherwise, read from the
        // application resources rather than the stored context.
        return AdSdkFacade.getApplication().getResources().getString(isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail);
    }

    @Override
    public int getAdTag() {
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getAdTagUrl() {
        return mNativeAdObj.getBaiduLogoUrl();
    }

    @Override
    public View getAdvancedView() {
        // Created and rendered only on the first call. Later calls return the same view, so the
        // progress styling and native item are applied only once.
        if (nativeView == null) {
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);

            nativeView.setNativeItem(mNativeAdObj);
            nativeView.render();
        }
        return nativeView;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup viewGroup, @NonNull List<View> clickViews) {
        // Does nothing when the response is null or no click views are given. The first click view
        // is used to find an anchor when none was passed.
        if (mNativeAdObj != null && clickViews != null && clickViews.size() > 0) {
            ViewGroup anchorView = viewGroup;

            View clickView = clickViews.get(0);
            // A click view that is itself a ViewGroup becomes the anchor; otherwise its parent is
            // cast to ViewGroup. If neither applies, the anchor stays null.
            if (anchorView == null) {
                if (clickView instanceof ViewGroup) {
                    anchorView = (ViewGroup) clickView;
                } else if (clickView.getParent() != null) {
                    anchorView = (ViewGroup) clickView.getParent();
                }
            }

            // Effectively final copy, so the anonymous listener can hand the anchor to
            // recordImpression.
            ViewGroup finalAnchorView = anchorView;
            mNativeAdObj.registerViewForInteraction(anchorView, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    StringDecoder.decode("");

                    notifyAdClick();
                }

                @Override
                public void onADExposed() {
                    StringDecoder.decode("");

                    // On exposure the impression is recorded against the anchor before the show is
                    // reported to the base class.
                    mNativeAdObj.recordImpression(finalAnchorView);


                    notifyAdShow();
                }

                @Override
                public void onADExposureFailed(int reason) {

                }

                @Override
                public void onADStatusChanged() {

                }

                @Override
                public void onAdUnionClick() {

                }
            });
        }

    }

    @Override
    protected void doRegister(@NonNull ViewGroup viewGroup, @NonNull View clickView) {
        // hasMethod stays true only if NativeAd declares the looked-up method with ViewGroup and
        // List parameters. When the lookup throws, the view is registered here through the list
        // overload; otherwise this call registers nothing.
        boolean hasMethod = true;
        try {
            NativeAd.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            hasMethod = false;
            e.printStackTrace();
        }

        if (!hasMethod) {
            StringDecoder.decode("");
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            doRegister(viewGroup, clickViews);
        }
    }
}
