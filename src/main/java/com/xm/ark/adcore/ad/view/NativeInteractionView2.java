/*
 * Hosts a native ad as an interstitial over a dimmed background. initView builds the render, binds
 * the ad, wires the close button and starts a once-per-second countdown on the main-thread
 * handler; the close button stays hidden until the count reaches zero. setTotalCountdownTime must
 * therefore be called before initView. The queued ticks are dropped when the close button is
 * tapped or the view leaves the window.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdStyle29;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * A native ad shown as an interstitial: the ad in the middle, a countdown, then a close button.
 */
public class NativeInteractionView2 extends FrameLayout {

    private final int adStyle;
    private final AdWorkerParams params;
    private final NativeAd<?> nativeAd;
    private final IAdListener listener;
    /**
     * Uses the main looper so countdown ticks touch views on the UI thread; a single call can also
     * remove all pending ticks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int errorClickRate;
    private int totalCountdownTime;
    private IInteractionAdRender render;

    public NativeInteractionView2(Context context, int adStyle, AdWorkerParams params, NativeAd<?> nativeAd,
                                  IAdListener listener) {
        super(context);
        this.adStyle = adStyle;
        this.params = params;
        this.nativeAd = nativeAd;
        this.listener = listener;
        // Alpha 0x99 of 0xFF, about 60% opaque black behind the ad.
        setBackgroundColor(0x99000000);
    }

    /** A render of the caller's own (the loader may wrap it, e.g. in a network's container). */
    protected IInteractionAdRender wrapRender(IInteractionAdRender interactionAdRender) {
        return interactionAdRender;
    }

    /** Share of close taps the config counts as ad taps; kept with the config, a close tap always closes. */
    public void setErrorClickRate(int errorClickRate) {
        this.errorClickRate = errorClickRate;
    }

    /** Seconds before the close button shows. */
    public void setTotalCountdownTime(int totalCountdownTime) {
        this.totalCountdownTime = totalCountdownTime;
    }

    public void initView() {
        // This view is passed only so inflation can build layout params; the container is added
        // explicitly on the next lines.
        render = wrapRender(new NativeAdStyle29(getContext(), this));
        ViewGroup container = render.getAdContainer();
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        render.setNativeDate(nativeAd);
        render.getCloseBtn().setOnClickListener(v -> {
            // Stops further ticks, so a late tick cannot re-show views after the listener has
            // closed the ad.
            handler.removeCallbacksAndMessages(null);
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        // With 0 or a negative value, the first call shows the close button at once and schedules
        // nothing.
        countdown(totalCountdownTime);
        if (listener != null) {
            // Reported after the countdown starts, once per initView call.
            listener.onAdShowed();
        }
    }

    /**
     * Example with 3: it renders 3, 2 and 1 at one-second steps with the close button gone, then 0
     * about three seconds in, which hides the count and shows the close button.
     */
    private void countdown(int secondsLeft) {
        render.renderCountdownTime(secondsLeft);
        render.getCloseBtn().setVisibility(secondsLeft > 0 ? View.GONE : View.VISIBLE);
        if (secondsLeft > 0) {
            handler.postDelayed(() -> countdown(secondsLeft - 1), 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending ticks so the handler does not keep the view and render alive after
        // detachment.
        handler.removeCallbacksAndMessages(null);
    }
}
