/*
 * Base for one ad network's native ad, wrapping its SDK object of type T. Subclasses map that
 * object to title, description, icon, images, button text and source, and implement doRegister to
 * attach click views. registerView with a single view calls doRegister at once, then posts the
 * list form to the main looper after 200 ms. The list form cancels pending posts and uses
 * hasCallRegisterNew, so it reaches doRegister at most once per instance. The notify methods pass
 * click, show and show-failure events to the listener via ThreadUtils.runInUIThread, and
 * toJSONData exposes the text fields as JSON.
 */
package com.xm.ark.adcore.ad.data.result;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生广告
 */
public abstract class NativeAd<T> {
    /**
     * Decoded once when the class loads and shared by every instance.
     */
    protected static final String DEFAULT_BTN_TEXT = StringDecoder.decode("");
    protected T mNativeAdObj;
    /**
     * Cache for subclasses that build the image URL list lazily; null until first built.
     */
    protected List<String> mImageUrlList;
    protected IAdListener mAdListener;
    protected INativeAdRender render;
    /**
     * Bound to the main looper, so the delayed re-registration in registerView runs on the UI
     * thread regardless of which thread constructed the ad.
     */
    protected Handler handler;
    /**
     * Set by the first list-form registerView and never cleared, so every later list registration
     * on this instance is skipped.
     */
    private boolean hasCallRegisterNew;

    public NativeAd(T nativeAdObj, @Nullable IAdListener adListener) {
        this.mNativeAdObj = nativeAdObj;
        setAdListener(adListener);
        handler = new Handler(Looper.getMainLooper());
        hasCallRegisterNew = false;
    }

    @Nullable
    public IAdListener getAdListener() {
        return mAdListener;
    }

    public void setAdListener(IAdListener adListener) {
        this.mAdListener = adListener;
    }

    public void setRender(INativeAdRender render) {
        this.render = render;
    }

    protected int getRenderTagKey() {
        return R.id.tag_native_render;
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getIconUrl();

    /**
     * Optional fields that return null unless a subclass overrides them.
     */
    public String getAdTagUrl() {
        return null;
    }
    public String getDownloadUrl() {
        return null;
    }

    public String getPackageName() {
        return null;
    }

    @DrawableRes
    public abstract int getAdTag();

    public abstract List<String> getImageUrlList();

    public abstract String getBtnText();

    public abstract boolean isIsApp();

    public abstract String getSource();

    /**
     * 返回广告类型
     */
    public abstract String getSourceType();

    /**
     * 渲染自定义视图
     *
     * @return 视频视图
     */
    public abstract View getAdvancedView();

    public abstract void unRegisterView();

    public void notifyAdClick() {
        // mAdListener is read when the runnable runs, not when it is posted, so a listener
        // replaced or cleared in between is the one that counts.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdClicked();
                }
            }
        }, false);
    }

    public void notifyAdShow() {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdShowed();
                }
            }
        }, false);
    }

    public void notifyAdShowFailed(ErrorInfo errorInfo) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    // Listeners that implement IAdListener2 receive the ErrorInfo; plain
                    // IAdListener listeners get the call without it.
                    if (mAdListener instanceof IAdListener2) {
                        ((IAdListener2) mAdListener).onAdShowFailed(errorInfo);
                    } else {
                        mAdListener.onAdShowFailed();
                    }

                }
            }
        }, false);
    }

    public JSONObject toJSONData() {
        JSONObject result = new JSONObject();

        // If any put throws JSONException, the remaining fields are skipped and the partly filled
        // object is still returned.
        try {
            result.put(StringDecoder.decode(""), getTitle());
            result.put(StringDecoder.decode(""), getDescription());
            result.put(StringDecoder.decode(""), getIconUrl());
            result.put(StringDecoder.decode(""), new JSONArray(getImageUrlList()));
            result.put(StringDecoder.decode(""), getBtnText());

        } catch (JSONException e) {
        }

        return result;
    }

    public void registerView(@NonNull ViewGroup rootView, @NonNull View clickView) {
        //普通的注册代码
        doRegister(rootView, clickView);

        // 延迟后再以列表形式注册一次，重复注册由 hasCallRegisterNew 拦截
        handler.postDelayed(() -> {
            // The same single view is wrapped in a one-element list, so the delayed path registers
            // exactly the view that was given.
            List<View> viewList = new ArrayList<>();
            viewList.add(clickView);
            registerView(rootView, viewList);
            StringDecoder.decode("");
        }, 200);
    }

    public void registerView(@NonNull ViewGroup rootView, @NonNull List<View> clickViewList) {

        // Clearing every pending callback and message cancels the 200 ms re-registration posted by
        // the single-view form. It also drops anything else posted on this handler.
        handler.removeCallbacksAndMessages(null);
        if (hasCallRegisterNew) {
            StringDecoder.decode("");
        } else {
            hasCallRegisterNew = true;

            doRegister(rootView, clickViewList);
        }

    }

    /**
     * Default no-op for both forms; each adapter overrides the form it registers through.
     */
    protected void doRegister(@NonNull ViewGroup rootView, @NonNull View clickView) {

    }

    protected void doRegister(@NonNull ViewGroup rootView, @NonNull List<View> clickViewList) {

    }

    protected ViewGroup getAdTagVG(ViewGroup videoView) {
        return null;
    }
}
