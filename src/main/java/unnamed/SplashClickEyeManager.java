/*
 * A single instance keeps the splash ad and a weak reference to its view, so a later screen can
 * take the view over. attachClickEye and attachClickEyeView move a view into a new parent at full
 * size and animate it down into a corner with shrink, reporting start or end through the listener
 * types. reset drops the view and the showing flag; clearSplashState also drops the ad.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.lang.ref.WeakReference;

/**
 * The splash "click eye": after a splash ad the ad view shrinks into a small window in a corner of the
 * next screen. Keeps the splash ad and its view between the two screens.
 */
public final class SplashClickEyeManager {

    private static final SplashClickEyeManager INSTANCE = new SplashClickEyeManager();

    /** Size of the small window, in a share of the screen width. */
    private static final float EYE_SCALE = 0.3f;

    private TTSplashAd ttSplashAd;
    /**
     * Weak, so the kept view doesn't hold the old screen in memory; get returns null once the view
     * is collected.
     */
    private WeakReference<View> splashView = new WeakReference<>(null);
    private boolean showing;

    private SplashClickEyeManager() {
    }

    public static SplashClickEyeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the kept view reference that attachClickEyeView later reads.
     */
    public void setTarget(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashView = new WeakReference<>(splashView);
    }

    public TTSplashAd getSplashAd() {
        return ttSplashAd;
    }

    /**
     * False once the view has been collected, even while the ad is still held.
     */
    public boolean isSupportSplashClickEye() {
        return ttSplashAd != null && splashView.get() != null;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void reset() {
        // After reset, isSupportSplashClickEye is false because the view reference is empty,
        // though the ad is still kept.
        showing = false;
        splashView = new WeakReference<>(null);
    }

    public void clearSplashState() {
        reset();
        ttSplashAd = null;
    }

    /** Moves the splash view into the container and shrinks it into the corner. */
    public void attachClickEye(View view, ViewGroup container, ClickEyeListener listener) {
        if (view == null || container == null) {
            return;
        }
        // A view can have only one parent, and addView throws IllegalStateException otherwise, so
        // the view is removed from its old parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The view starts out filling the container, so the shrink begins from full size.
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shrink(view, container, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    // Reports the view's Y before scaling, truncated to an int.
                    listener.onAnimationStart2((int) view.getY());
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationDone();
                }
            }
        });
    }

    /** Puts the kept splash view over the next screen's content and shrinks it; returns the view. */
    public View attachClickEyeView(ViewGroup decorView, ViewGroup content, SplashAnimationCallback callback) {
        View view = splashView.get();
        // Returns null without adding anything when the view has been collected or either
        // container is missing.
        if (view == null || decorView == null || content == null) {
            return null;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Added to the decor view so it sits above the content, while shrink takes the content's
        // size for its corner.
        decorView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shrink(view, content, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onAnimationFinish();
                }
            }
        });
        return view;
    }

    private static void shrink(View view, ViewGroup container, AnimatorListenerAdapter listener) {
        // The pivot sits at the container's bottom-right corner in the view's own coordinates, so
        // scaling pulls the view into that corner; a full-size view in a 1080 by 1920 container
        // ends as a 324 by 576 window in the bottom-right.
        view.setPivotX(container.getWidth());
        view.setPivotY(container.getHeight());
        // Runs for 300 ms on the view's property animator; the given listener hears the start and
        // end of this animation.
        view.animate().scaleX(EYE_SCALE).scaleY(EYE_SCALE).setDuration(300).setListener(listener).start();
    }

    public interface ClickEyeListener {
        void onAnimationStart2(int currentY);

        void onAnimationDone();
    }

    public interface SplashAnimationCallback {
        void onAnimationFinish();

        void onAnimationUpdate(int progress);
    }
}
