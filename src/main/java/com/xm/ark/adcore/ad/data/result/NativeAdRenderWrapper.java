/*
 * Decorates an INativeAdRender by moving its container view into a new NativeAdContainer during
 * construction. getAdContainer returns that outer container, and every other method forwards to
 * the wrapped render unchanged. Because the swap happens in the constructor, the wrapped render
 * must already return a non-null container with a context at that point.
 */
package com.xm.ark.adcore.ad.data.result;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;

/**
 * 信息流渲染样式包裹类
 *
 * 在原渲染布局外边再套一层 NativeAdContainer，其余方法都转发给被包裹的渲染器
 */
public class NativeAdRenderWrapper implements INativeAdRender {
    protected final INativeAdRender adRender;
    /**
     * Created with the inner container's context; this is the view callers receive from
     * getAdContainer.
     */
    protected final NativeAdContainer adContainer;

    public NativeAdRenderWrapper(INativeAdRender renderDelegate) {
        this.adRender = renderDelegate;
        ViewGroup delegateContainer = adRender.getAdContainer();
        adContainer = new NativeAdContainer(delegateContainer.getContext());

        // 把 adRender 内部的adContainer 取出来，再放在新建的 NativeAdContainer 中
        if (delegateContainer.getParent() != null) {
            // If the inner container already had a parent, the outer container takes its place
            // there. The inner one must be removed first because a View that has a parent cannot
            // be added to another ViewGroup. addView without an index appends the outer container
            // as the parent's last child, using the parent's default layout params.
            ViewGroup parent = (ViewGroup) delegateContainer.getParent();
            parent.removeView(delegateContainer);
            parent.addView(adContainer);
        }

        // The inner container keeps any layout params it already had when it is added inside the
        // outer one.
        adContainer.addView(delegateContainer);
    }

    @Override
    public Context getContext() {
        return adRender.getContext();
    }

    @Override
    @NonNull
    public View getClickView() {
        return adRender.getClickView();
    }

    @Override
    public <T extends ViewGroup> T getAdContainer() {
        // Unchecked cast: requesting any ViewGroup type that NativeAdContainer is not an instance
        // of fails with ClassCastException at the caller.
        return (T) adContainer;
    }

    @Override
    public TextView getAdTitleTV() {
        return adRender.getAdTitleTV();
    }

    @Override
    public TextView getDesTV() {
        return adRender.getDesTV();
    }

    @Override
    public ImageView getBannerIV() {
        return adRender.getBannerIV();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return adRender.getBannerContainer();
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        adRender.setNativeDate(nativeAd);
    }

    @Override
    public TextView getBtnTV() {
        return adRender.getBtnTV();
    }

    @Override
    public ImageView getIconIV() {
        return adRender.getIconIV();
    }

    @Override
    public ImageView getAdTagIV() {
        return adRender.getAdTagIV();
    }

    @Override
    public View getCloseBtn() {
        return adRender.getCloseBtn();
    }

    @Override
    public int getAdContainerLayout() {
        return adRender.getAdContainerLayout();
    }

    @Override
    public void setWrapHeight(boolean isWrapHeight) {
        adRender.setWrapHeight(isWrapHeight);
    }

    @Override
    public void setEnableDownloadGuide(boolean enable) {
        adRender.setEnableDownloadGuide(enable);
    }

    @Override
    public void setDisplayMarquee(boolean isDisplay) {
        adRender.setDisplayMarquee(isDisplay);
    }
}
