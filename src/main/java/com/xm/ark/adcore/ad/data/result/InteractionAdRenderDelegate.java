/*
 * Extends the container-wrapping NativeAdRenderWrapper so that an interaction render keeps its
 * countdown methods, forwarding both countdown calls to the same render object that the parent
 * wraps.
 */
package com.xm.ark.adcore.ad.data.result;

import android.widget.TextView;

import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;

/**
 * 渲染代理器，目前会在 NativeAdRenderWrapper 基础上，添加实现 {@link IInteractionAdRender} 接口的几个方法
 *
 * 如果后面需要添加新的方法，请仿照 {@link #getCountdownTV()} 添加
 */
public class InteractionAdRenderDelegate extends NativeAdRenderWrapper implements IInteractionAdRender {
    /**
     * Kept under its narrower IInteractionAdRender type because the parent stores the same object
     * only as INativeAdRender, which cannot reach the countdown methods.
     */
    protected final IInteractionAdRender delegate;

    public InteractionAdRenderDelegate(IInteractionAdRender renderDelegate) {
        super(renderDelegate);
        delegate = renderDelegate;
    }

    @Override
    public TextView getCountdownTV() {
        return delegate.getCountdownTV();
    }

    @Override
    public void renderCountdownTime(int countdown) {
        delegate.renderCountdownTime(countdown);
    }
}
