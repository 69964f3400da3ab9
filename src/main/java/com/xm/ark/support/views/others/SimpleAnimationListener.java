/*
 * Gives every Animation.AnimationListener callback an empty body, so a subclass overrides only the
 * callbacks it needs and the others do nothing.
 */
package com.xm.ark.support.views.others;

import android.view.animation.Animation;

/**
 * 只需覆盖关心的回调的动画监听
 */
public class SimpleAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
