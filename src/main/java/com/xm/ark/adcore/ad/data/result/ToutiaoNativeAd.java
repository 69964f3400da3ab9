/*
 * Adapts a TTNativeAd to NativeAd. Text and images come from the SDK object, with the icon
 * null-checked and the image URL list cached after it is first built. The list form of doRegister
 * resolves a root view, installs an InstallAppDownloadListener built from the AdLoader, and
 * registers the views, turning creative clicks, normal clicks and shows into notifyAdClick and
 * notifyAdShow. The single-view doRegister forwards to the list form only when a reflection lookup
 * on NativeAd fails, and unRegisterView destroys the SDK object.
 */
package com.xm.ark.adcore.ad.data.result;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xm.ark.adcore.ad.listener.InstallAppDownloadListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.csjcore.R;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲(TTNativeAd)信息流广告
 */
public class ToutiaoNativeAd extends NativeAd<TTNativeAd> {

    /**
     * Handed to a new download listener on every list registration.
     */
    private AdLoader adLoader;

    public ToutiaoNativeAd(TTNativeAd nativeAdObj, IAdListener adListener, AdLoader adLoader) {
        super(nativeAdObj, adListener);
        this.adLoader = adLoader;
    }

    @Override
    public void doRegister(@NonNull ViewGroup rootView, @NonNull View clickViews) {
        boolean hasDoubleMethod = true;

        // 先检测NativeAd类中是否存在参数不同的同名方法
        try {
            // Looks for a (ViewGroup, List) method declared directly on NativeAd. Only if that
            // lookup throws is the view wrapped in a one-element list and registered here;
            // otherwise registration waits for the delayed list call from NativeAd.registerView.
            NativeAd.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            hasDoubleMethod = false;
            e.printStackTrace();
        }

        // 如果同名方法不存在，则把单个 View 包成列表后注册
        if (!hasDoubleMethod) {
            StringDecoder.decode("");

            List<View> list = new ArrayList<>();
            list.add(clickViews);
            doRegister(rootView, list);
        }
    }

    @Override
    public int getAdTag() {
        return R.drawable.sceneadsdk_module_csj_ad_tag;
    }

    @Override
    public View getAdvancedView() {
        return mNativeAdObj.getAdView();
    }

    @Override
    public String getBtnText() {
        final String buttonText = mNativeAdObj.getButtonText();

        // A null or empty SDK button text is replaced by a decoded constant string.
        if (TextUtils.isEmpty(buttonText)) {
            return StringDecoder.decode("");
        }

        return buttonText;
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDescription();
    }

    @Override
    public String getIconUrl() {
        // A missing icon yields null instead of an exception.
        final TTImage icon = mNativeAdObj.getIcon();

        if (icon != null) {
            return icon.getImageUrl();
        }

        return null;
    }

    @Override
    public List<String> getImageUrlList() {

        // Built on the first call and cached, so later calls return the same instance. A null SDK
        // list leaves it empty.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            final List<TTImage> imageList = mNativeAdObj.getImageList();
            if (imageList != null) {
                for (TTImage ttImage : imageList) {
                    mImageUrlList.add(ttImage.getImageUrl());
                }
            }
        }

        return mImageUrlList;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getSource();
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
        // 4 为下载类广告
        return mNativeAdObj.getInteractionType() == 4;
    }

    @Override
    public void unRegisterView() {
        // Any exception thrown by destroy is swallowed, so unregistering never propagates a
        // failure to the caller.
        try {
            mNativeAdObj.destroy();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void doRegister(@NonNull ViewGroup rootView, @NonNull List<View> clickViews) {

        // Returns without registering when there is no ad object or the click list is null or
        // empty.
        if (mNativeAdObj == null || clickViews == null || clickViews.size() <= 0) {
            return;
        }

        // A null root falls back to the first click view if it is a ViewGroup, otherwise to its
        // parent. If it has no parent, the root stays null.
        if (rootView == null) {
            View adView = clickViews.get(0);

            if (adView instanceof ViewGroup) {
                rootView = ((ViewGroup) adView);
            } else if (adView.getParent() != null) {
                rootView = (ViewGroup) adView.getParent();
            } else {
                rootView = null;
            }

        }

        // Two independent copies of the click views are passed as the SDK's two click-view lists,
        // so neither the caller's list nor the other copy is shared with the SDK.
        List<View> publicClickViewList = new ArrayList<>(clickViews);
        List<View> adClickViewList = new ArrayList<>(clickViews);

        // A new download listener is installed on every registration, before the views are
        // registered.
        mNativeAdObj.setDownloadListener(new InstallAppDownloadListener(adLoader));

        mNativeAdObj.registerViewForInteraction(rootView, adClickViewList, publicClickViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                notifyAdShow();
            }

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                notifyAdClick();
            }
        });
    }

}
