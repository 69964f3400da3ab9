/*
 * Adapts one GDT NativeUnifiedADData ad to the NativeAd base: the getters read title, text, icon,
 * images and button text from the SDK object. doRegister binds the SDK to the NativeAdContainer
 * found around the registered layout and turns its exposure, click and error callbacks into the
 * base class's notify calls. getAdvancedView creates the MediaView for video ads and must run
 * before registration for the video to be bound; unRegisterView detaches the event listener.
 */
package com.xm.ark.adcore.ad.data.result;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 优量汇(NativeUnifiedADData)自渲染信息流广告
 * 注册时绑定在外层的 NativeAdContainer 上（见 NativeAdRenderWrapper）
 */
public class GdtNativeAdData extends NativeAd<NativeUnifiedADData> {

    /**
     * Passed to bindMediaView; the public constructor leaves it null.
     */
    protected final VideoOption videoOption;
    protected final String sceneAdId;
    protected final String sourceType;
    protected final String positionId;
    /**
     * Created lazily by getAdvancedView and reused on later calls.
     */
    private MediaView mediaView;

    public GdtNativeAdData(NativeUnifiedADData nativeAdObj, String sceneAdId, String sourceType,
                           String positionId, IAdListener adListener) {
        this(nativeAdObj, null, sceneAdId, sourceType, positionId, adListener);
    }

    protected GdtNativeAdData(NativeUnifiedADData nativeAdObj, VideoOption videoOption, String sceneAdId,
                              String sourceType, String positionId, IAdListener adListener) {
        super(nativeAdObj, adListener);
        this.videoOption = videoOption;
        this.sceneAdId = sceneAdId;
        this.sourceType = sourceType;
        this.positionId = positionId;
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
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
    public int getAdTag() {
        // 优量汇的广告标识由 SDK 自己绘制在 NativeAdContainer 中
        return 0;
    }

    @Override
    public List<String> getImageUrlList() {
        // Built once and cached: the image list is preferred, and the single image is used only
        // when the list is empty; with neither, an empty list is cached.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            List<String> imgList = mNativeAdObj.getImgList();
            if (imgList != null && !imgList.isEmpty()) {
                mImageUrlList.addAll(imgList);
            } else if (!TextUtils.isEmpty(mNativeAdObj.getImgUrl())) {
                mImageUrlList.add(mNativeAdObj.getImgUrl());
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getBtnText() {
        String buttonText = mNativeAdObj.getButtonText();
        if (TextUtils.isEmpty(buttonText)) {
            // Empty or null SDK text falls back to the base class's default.
            return DEFAULT_BTN_TEXT;
        }
        return buttonText;
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.isAppAd();
    }

    @Override
    public String getSource() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    /**
     * 视频广告返回播放视频的 MediaView，图文广告返回 null
     */
    @Override
    public View getAdvancedView() {
        // Non-video ads get no MediaView, so doRegister skips bindMediaView for them.
        if (mNativeAdObj.getAdPatternType() != AdPatternType.NATIVE_VIDEO) {
            return null;
        }
        if (mediaView == null) {
            mediaView = new MediaView(Utils.getApp());
        }
        return mediaView;
    }

    @Override
    public void unRegisterView() {
        // Only clears the SDK event listener, so no further show, click or error notifications
        // arrive.
        mNativeAdObj.setNativeAdEventListener(null);
    }

    /**
     * 单个点击视图的注册由 NativeAd 延迟转成列表注册，只在列表注册时绑定一次
     */
    @Override
    protected void doRegister(@NonNull ViewGroup rootView, @NonNull List<View> clickViewList) {
        // With no container around the layout nothing is bound and no listener is set, so the ad
        // never reports a show or click.
        NativeAdContainer container = findContainer(rootView);
        if (container == null) {
            return;
        }
        // Exposure becomes notifyAdShow, click becomes notifyAdClick and an SDK error becomes
        // notifyAdShowFailed with its code and message; status changes are ignored.
        mNativeAdObj.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyAdShow();
            }

            @Override
            public void onADClicked() {
                notifyAdClick();
            }

            @Override
            public void onADError(AdError error) {
                notifyAdShowFailed(new ErrorInfo(error.getErrorCode(), error.getErrorMsg()));
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        mNativeAdObj.bindAdToView(container.getContext(), container, null, clickViewList);
        // Only when getAdvancedView was called before registration.
        if (mediaView != null) {
            mNativeAdObj.bindMediaView(mediaView, videoOption, null);
        }
    }

    /**
     * 从注册的根布局向外找 NativeAdContainer
     */
    private static NativeAdContainer findContainer(View view) {
        // Starts at the root itself, so a root that is a NativeAdContainer is used, then climbs
        // parents until one is not a View.
        View current = view;
        while (current != null) {
            if (current instanceof NativeAdContainer) {
                return (NativeAdContainer) current;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
