/*
 * Adapts a KsNativeAd to NativeAd. Text and icon getters read straight from the SDK object, the
 * image URL list is built once and cached, and the advanced view is the SDK video view with sound
 * off. Registration goes through the list form of doRegister, which hands the views to
 * registerViewForInteraction and turns the SDK's click and show callbacks into notifyAdClick and
 * notifyAdShow. The single-view doRegister forwards to the list form only when a reflection lookup
 * on NativeAd fails.
 */
package com.xm.ark.adcore.ad.data.result;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.kuaishoucore.R;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class KuaishouNativeAd extends NativeAd<KsNativeAd> {

    public KuaishouNativeAd(KsNativeAd nativeAd, IAdListener adListener) {
        super(nativeAd, adListener);
    }

    @Override
    public void unRegisterView() {

    }

    @Override
    public int getAdTag() {
        return R.drawable.sceneadsdk_kuaishow_ks_ad_tag;
    }

    @Override
    public String getBtnText() {
        final String actionDescription = mNativeAdObj.getActionDescription();

        // A null or empty action description is replaced by a decoded constant string instead of
        // being returned as is.
        if (TextUtils.isEmpty(actionDescription)) {
            return StringDecoder.decode("");
        }

        return actionDescription;
    }

    @Override
    public List<String> getImageUrlList() {

        // Built on the first call and cached, so later calls return the same list instance. A null
        // SDK image list leaves the list empty, and the cache is never rebuilt afterwards.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            final List<KsImage> imageList = mNativeAdObj.getImageList();
            if (imageList != null) {
                for (KsImage ksImage : imageList) {
                    mImageUrlList.add(ksImage.getImageUrl());
                }
            }
        }

        return mImageUrlList;
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getAppIconUrl();
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getAppName();
    }

    @Override
    public boolean isIsApp() {
        // 1 为下载类广告
        return mNativeAdObj.getInteractionType() == 1;
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getAdDescription();
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getAdSource();
    }

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    protected void doRegister(@NonNull ViewGroup rootView, @NonNull View clickViews) {
        boolean hasDoubleMethod = true;

        // 先检测NativeAd类中是否存在参数不同的同名方法
        try {
            // getDeclaredMethod only searches methods declared on NativeAd itself that take
            // (ViewGroup, List). If it throws, the flag drops to false and the view is wrapped in
            // a one-element list for the list form. If the method is found, nothing is registered
            // here, and registration is left to the delayed list call that NativeAd.registerView
            // posts.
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
    protected void doRegister(@NonNull ViewGroup rootView, @NonNull List<View> clickViews) {
        // With no ad object or no click view, the method returns without registering anything, so
        // an empty list is a silent no-op.
        if (mNativeAdObj == null || clickViews == null || clickViews.size() <= 0) {
            return;
        }

        // A null root is derived from the first click view: the view itself if it is a ViewGroup,
        // otherwise its parent. If it has no parent, null is passed on to the SDK.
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

        // Each SDK click maps to notifyAdClick and each SDK show to notifyAdShow. Both deliver to
        // the current listener through ThreadUtils.runInUIThread.
        mNativeAdObj.registerViewForInteraction(rootView, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                notifyAdShow();
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }
        });
    }

    @Override
    public View getAdvancedView() {
        // 视频默认静音
        KSAdVideoPlayConfigImpl config = new KSAdVideoPlayConfigImpl();
        config.setVideoSoundEnable(false);
        return mNativeAdObj.getVideoView(AdSdkFacade.getApplication(), config);
    }

}
