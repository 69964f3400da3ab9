/*
 * Attaches a splash ad's click-eye view to an activity and removes it when the ad's click-eye
 * animation ends. checkAndShowSplashFinishingTouch asks SplashClickEyeManager to attach the view
 * to the window's decor view and content frame. It then cancels the transition animation and
 * registers a listener on the manager's stored TTSplashAd. When the animation finishes, the
 * listener hides and detaches the view and clears the manager's splash state. Nothing happens when
 * the manager reports click-eye as unsupported.
 */
package com.xm.ark.csjcore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.lang.ref.SoftReference;

import unnamed.SplashClickEyeManager;

public class TTSplashUtil {

    /**
     * The listener is built even when the view or ad is null. It is registered only on a non-null
     * ad, and with a null view its finish handler skips the view cleanup.
     */
    public static void checkAndShowSplashFinishingTouch(Activity activity) {
        SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
        if (!isSupportSplashClickEye()) {
            return;
        }
        View view = createClickEyeView(activity);
        if (view != null) {
            // Passing 0 for both resources turns off the enter and exit animations, and this
            // happens only when a view was attached.
            activity.overridePendingTransition(0, 0);
        }
        TTSplashAd sTSplashAd = splashClickEyeManager.getSplashAd();
        ClickEyeListener clickEyeListener = new ClickEyeListener(view, sTSplashAd);
        if (sTSplashAd != null) {
            sTSplashAd.setSplashClickEyeListener(clickEyeListener);
        }
    }

    public static boolean isSupportSplashClickEye() {
        return SplashClickEyeManager.getInstance().isSupportSplashClickEye();
    }

    private static View createClickEyeView(Activity activity) {
        SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
        TTSplashAd sTSplashAd = splashClickEyeManager.getSplashAd();
        // 16908290 is android.R.id.content, the activity's content frame. The ad is read from the
        // manager here and captured, so onAnimationFinish notifies the ad that was current at
        // attach time.
        return splashClickEyeManager.attachClickEyeView((ViewGroup) activity.getWindow().getDecorView(), (ViewGroup) activity.findViewById(16908290), new SplashClickEyeManager.SplashAnimationCallback() {
            @Override
            public void onAnimationFinish() {
                sTSplashAd.splashClickEyeAnimationFinish();
            }

            @Override
            public void onAnimationUpdate(int i) {
            }
        });
    }

    private static class ClickEyeListener implements ISplashClickEyeListener {
        /**
         * Soft references let the view and the ad be reclaimed under memory pressure while the
         * listener waits for the animation to end.
         */
        private SoftReference<View> clickEyeView;
        private SoftReference<TTSplashAd> splashAdRef;

        @Override
        public boolean isSupportSplashClickEye(boolean z) {
            return false;
        }

        @Override
        public void onSplashClickEyeAnimationStart() {
        }

        public ClickEyeListener(View view, TTSplashAd tTSplashAd) {
            this.clickEyeView = new SoftReference<>(view);
            this.splashAdRef = new SoftReference<>(tTSplashAd);
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
            // The view cleanup runs at most once because both references are cleared after
            // removal, while clearSplashState runs on every call.
            SoftReference<View> softReference = this.clickEyeView;
            if (softReference != null && softReference.get() != null) {
                // 8 is View.GONE, so the view is hidden before it is detached.
                this.clickEyeView.get().setVisibility(8);
                TTSplashUtil.removeFromParent(this.clickEyeView.get());
                this.clickEyeView = null;
                this.splashAdRef = null;
            }
            SplashClickEyeManager.getInstance().clearSplashState();
        }
    }

    /**
     * Detaches the view only when its parent is a ViewGroup. A null view or any other kind of
     * parent is ignored.
     */
    public static void removeFromParent(View view) {
        ViewParent parent;
        if (view != null && (parent = view.getParent()) != null && (parent instanceof ViewGroup)) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
